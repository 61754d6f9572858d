package com.syvivel.app.ui.vip.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.app.ui.vip.activity.VipIntegralActivity;
import com.syvivel.app.ui.vip.activity.VipPrivilegeActivity;
import com.syvivel.app.ui.vip.activity.VipSignActivity;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.ParseException;

/**
 * VIP home: the user's VIP state as VipDao keeps it (VIP or not, days left) and the ways into the
 * daily sign-in, points and rewards, privileges and buying screens.
 */
public class VipFragment extends BaseFragment implements View.OnClickListener {
	private TextView stateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vip_home_fragment, null);
		stateView = (TextView) view.findViewById(R.id.vip_home_state);
		view.findViewById(R.id.vip_home_sign).setOnClickListener(this);
		view.findViewById(R.id.vip_home_integral).setOnClickListener(this);
		view.findViewById(R.id.vip_home_privilege).setOnClickListener(this);
		view.findViewById(R.id.vip_home_buy).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 刷新VIP状态, 同MainActivity.refreshVip: VIP while days are left before vip_over
		int days = 0;
		VipResult result = VipDao.getInstance().findByUserId(String.valueOf(MePrefs.getInstance().getMe().owner.userId));
		if (result != null && !MiscUtils.isBlank(result.vip_over)) {
			try {
				days = DeviceUtil.getDaysSince(result.vip_over);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		stateView.setText(days > 0 ? String.format(getResources().getString(R.string.text_vip_desc), days)
				: getResources().getString(R.string.vip_home_not_vip));
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.vip_home_sign:
			screen = VipSignActivity.class;
			break;
		case R.id.vip_home_integral:
			screen = VipIntegralActivity.class;
			break;
		case R.id.vip_home_privilege:
			screen = VipPrivilegeActivity.class;
			break;
		default:
			screen = BuyActivity.class;
			break;
		}
		startActivity(new Intent(getActivity(), screen));
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
	}
}
