/*
 * Shows a selectable list of professions fetched from the server and returns the chosen one to the
 * caller. onCreate binds the views, then loadData shows the loading panel, issues request 4019
 * through SelectProcessor and builds a ChoiceAdapter seeded with the profession passed in
 * "profession_info". The response reaches onResultReceived, which hands 4019 to onProfessionResult
 * to fill the adapter and swap the loading panel for the list. Tapping an unchecked row sends that
 * row's name and id back with result code 4012 and closes the screen.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.PictureKey;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.SelectProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.ui.user.choice.ChoiceAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;

import java.util.List;

public class OccupationActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LinearLayout contentLayout = null;
	private LinearLayout loadingLayout = null;
	private StringBuffer selectedBuffer = null;

	private Me userInfo = null;

	private List professions = null;

	private ListView listView;
	private ChoiceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.occupation_activity);
		// initViews must run before loadData, because loadData calls setLoadingVisible, which uses
		// the two layouts that initViews looks up.
		initViews();
		loadData();
	}

	private void initViews() {
		ImageView returnButton = (ImageView) findViewById(R.id.titlebar_backBtn);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);
		returnButton.setImageResource(R.drawable.icons_returnlogo);

		TextView titleView = (TextView) findViewById(R.id.titlebar_titleText);
		titleView
				.setText(getResources().getString(R.string.settings_occupation));

		contentLayout = (LinearLayout) findViewById(R.id.profession_list);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
	}

	// true hides the loading layout and shows the list
	private void setLoadingVisible(boolean isVisible) {
		if (isVisible) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	private void loadData() {

		// Passing false shows the loading panel and hides the list until the 4019 response
		// arrives.
		setLoadingVisible(false);

		selectedBuffer = new StringBuffer();
		userInfo = new Me();

		// The reply is delivered to onResultReceived and matched by its 4019 priority.
		// onProfessionResult then calls adapter.setItems, so it relies on the adapter assigned
		// below being in place by then.
		createRequest(SelectProcessor.getInstance(this),
				4019, null);

		Intent getIntent = getIntent();
		if (getIntent != null) {
			// The cast yields null when the caller put no "profession_info" extra. In that case
			// nothing is appended to selectedBuffer and the adapter gets null as its current
			// choice.
			userInfo.owner.profession = (String) getIntent
					.getSerializableExtra("profession_info");
		} else {
			userInfo.owner.profession = getResources().getString(
					R.string.common_choose);
		}
		if (userInfo != null && userInfo.owner.profession != null) {
			selectedBuffer.append(userInfo.owner.profession);
		}

		listView = (ListView) findViewById(R.id.listView);
		adapter = new ChoiceAdapter(OccupationActivity.this,
				userInfo.owner.profession);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Toggles the row's radio button by hand, swapping its drawable along with the checked
		// state; unchecking a row just stays on this screen.
		RadioButton radioButton = (RadioButton) view
				.findViewById(R.id.sex_radiobtn);
		if (radioButton.isChecked()) {
			radioButton
					.setButtonDrawable(R.drawable.platform_game_match_radiobtn_normal);
			radioButton.setChecked(false);
		} else {
			radioButton
					.setButtonDrawable(R.drawable.platform_game_match_radiobtn_checked);
			radioButton.setChecked(true);

			Intent toIntent = new Intent();
			// The row's profession name comes from pictureUrl and its id from timestamp of the
			// PictureKey at the tapped position, so professions must hold PictureKey items in the
			// adapter's order.
			String profession = ((PictureKey) professions.get(position)).pictureUrl
					.toString();
			// While the loading panel is still visible, the name is sent back as null.
			toIntent.putExtra("profession_info", loadingLayout
					.getVisibility() == View.VISIBLE ? null : profession);
			toIntent.putExtra("profession_id",
					((PictureKey) professions.get(position)).timestamp);

			setResult(4012, toIntent);
			finish();
		}
	}

	private void onProfessionResult(Request request, ResponseData responseData) {
		// A null response shows the generic request-error toast, and a non-200 code goes to
		// showErrorMessage. In both cases the loading panel stays up, and it also stays up when a
		// 200 carries no data.
		if (responseData != null) {
			if (responseData.getCode() == 200) {
				professions = (List) responseData.getData();
				if (professions != null) {
					adapter.setItems(professions);
					setLoadingVisible(true);
				}
			} else {
				showErrorMessage(responseData);
			}
		} else {
			ToastHelper.showToast(OccupationActivity.this, getResources()
					.getString(R.string.request_error), Toast.LENGTH_SHORT);
		}
	}

	private void showErrorMessage(ResponseData responseData) {
		// A 401 starts a fresh login through LoginProcessor instead of showing a toast. Codes
		// 4002, 4006 and 4004 get their own messages, and every other code gets the generic error.
		if (responseData.getCode() == 401) {
			LoginProcessor.getInstance(OccupationActivity.this).reLogin();
		} else if (responseData.getCode() == 4002) {
			ToastHelper.showToast(OccupationActivity.this, getResources()
					.getString(R.string.wrong_verification_code),
					Toast.LENGTH_SHORT);
		} else if (responseData.getCode() == 4006) {
			ToastHelper.showToast(OccupationActivity.this, getResources()
					.getString(R.string.user_reset_unauth), Toast.LENGTH_SHORT);
		} else if (responseData.getCode() == 4004) {
			ToastHelper.showToast(OccupationActivity.this, getResources()
					.getString(R.string.expired_verification_code),
					Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(OccupationActivity.this, getResources()
					.getString(R.string.request_error), Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		switch (request.getPriority()) {

		case 4019:
			onProfessionResult(request, responseData);
			break;

		// A 4003 result reissues the 4019 list request together with a VipResultProcessor request
		// keyed 11002.
		case 4003:
			createRequest(SelectProcessor.getInstance(this),
					4019, null);
			createRequest(VipResultProcessor.getInstance(this),
					11002, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_backBtn:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent's pause and page-end calls pair with the resume and page-start calls
		// in onResume under the same page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("OccupationActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("OccupationActivity");
	}
}
