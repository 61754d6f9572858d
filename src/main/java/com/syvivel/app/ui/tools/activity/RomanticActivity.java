/*
 * Collects a date and a location and asks RomanticProcessor for a hint. The date field opens a
 * DatePickerDialog with a RomanticDateListener, and the location comes from RomanticDialogActivity
 * through onActivityResult. The gender radio group sets romanticModel.code. go_btn copies the two
 * texts into romanticModel and sends it with number 5006, and onResultReceived shows the returned
 * hint in pair_note.
 */
package com.syvivel.app.ui.tools.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.LinkInfo;
import com.syvivel.app.logic.baibao.RomanticProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

/** 告白约会 */
public class RomanticActivity extends BaseActivity implements OnClickListener {

	TextView firstNameView = null;
	private TextView secondNameView = null;

	/**
	 * Request payload: code holds the gender ("m"/"w"), text the date, link the location, and hint
	 * the server's reply.
	 */
	LinkInfo romanticModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_romantic);

		initModel();
		initTitle();
		bindViews();
	}

	private void initModel() {
		romanticModel = new LinkInfo();
		// Matches the default gender, so a request sent without touching the radio group still
		// carries a code.
		romanticModel.code = "m";
	}

	private void bindViews() {
		firstNameView = (TextView) findViewById(R.id.first_name);
		firstNameView.setOnClickListener(this);
		secondNameView = (TextView) findViewById(R.id.second_name);
		secondNameView.setOnClickListener(this);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
		radioGroup.setOnCheckedChangeListener(new RomanticRadioListener(this));

		((TextView) findViewById(R.id.go_btn)).setOnClickListener(this);
	}

	private void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getResources().getString(R.string.romantic_title));

		((TextView) findViewById(R.id.title_right_btn)).setVisibility(View.GONE);
		ImageView titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleLeftBtn.setOnClickListener(this);
		titleLeftBtn.setImageResource(R.drawable.default_btn_back_style);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.title_left_btn: {
			finish();
		}
			break;
		case R.id.first_name: {
			showDatePicker();
		}
			break;
		case R.id.second_name: {
			Intent intent = new Intent(this, RomanticDialogActivity.class);
			startActivityForResult(intent, 5003);
		}
			break;

		case R.id.go_btn:
			// Hides any earlier result before validating, so a failed check leaves no stale hint
			// visible.
			findViewById(R.id.pair_result_v).setVisibility(View.GONE);
			String toastMessage = "";
			String info = firstNameView.getText().toString();
			if (MiscUtils.isBlank(info))
				toastMessage = getResources().getString(R.string.please_select_date);
			else
				romanticModel.text = info;

			// Both fields are checked; when both are blank, the location message is assigned last
			// and is the one shown.
			info = secondNameView.getText().toString();
			if (MiscUtils.isBlank(info))
				toastMessage = getResources().getString(R.string.please_select_location);
			else
				romanticModel.link = info;

			// Any blank field stops here with the toast and no request.
			if (MiscUtils.isBlank(romanticModel.text)
					|| MiscUtils.isBlank(romanticModel.link)) {
				ToastHelper.showToast(this, toastMessage, Toast.LENGTH_SHORT);
				return;
			}

			// onResultReceived reads 5006 back through request.getPriority() to route the reply.
			createRequest(
					RomanticProcessor.getInstance(this),
					5006, romanticModel);
			break;

		default:
			break;
		}
	}

	private void showDatePicker() {
		// Month 0 is January, so the picker opens on 1 January 1994.
		DatePickerDialog dateDlg = new DatePickerDialog(RomanticActivity.this,
				new RomanticDateListener(this), 1994, 0, 1);
		dateDlg.show();
	}

	// 请求回调
	@Override
	protected void onResultReceived(Request request, ResponseData rd) {
		super.onResultReceived(request, rd);
		if (rd == null)
			return;
		// Non-200 replies end here; only 5012 (need_login) and 5013 (no_enough_credits) show a
		// toast, and other codes are silent.
		if (rd.getCode() != 200) {
			if (rd.getCode() == 5012) {
				ToastHelper.showToast(this, getResources().getString(R.string.need_login),
						Toast.LENGTH_SHORT);
			} else if (rd.getCode() == 5013) {
				ToastHelper.showToast(this, getResources().getString(R.string.no_enough_credits),
						Toast.LENGTH_SHORT);
			}
			return;
		}
		switch (request.getPriority()) {
		case 5006: {
			// Only hint is copied from the reply; the date, location and gender that were sent
			// stay as the user set them.
			LinkInfo romanticModelTemp = (LinkInfo) rd.getData();
			romanticModel.hint = romanticModelTemp.hint;
			findViewById(R.id.pair_result_v).setVisibility(View.VISIBLE);
			// A blank hint still reveals the result panel but leaves pair_note unchanged.
			if (!MiscUtils.isBlank(romanticModel.hint)) {
				TextView resultView = (TextView)findViewById(R.id.pair_note);
				resultView.setText(romanticModel.hint);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null returned intent fills the location, whatever the request or result code; a
		// null intent changes nothing.
		if (data != null) {
			String resultData = data.getStringExtra("pair_result_extra");
			secondNameView.setText(resultData);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RomanticActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RomanticActivity");
	}

}
