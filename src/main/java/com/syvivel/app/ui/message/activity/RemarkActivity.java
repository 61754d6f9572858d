/*
 * Lets the user type a remark and send it through ReMarkProcessor as request 2005, for the id
 * passed in the "remark_extra" intent extra. onCreate wires the title bar and the send button,
 * then builds the ReMark holding that id. A send click copies the text into it, shows the loading
 * view and issues the request. onResultReceived hides the loading view; on code 200 it broadcasts
 * "update_wall_extra" and closes the screen, and otherwise it shows an error or starts a re-login
 * through handleError.
 */
package com.syvivel.app.ui.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.user.ReMark;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.message.ReMarkProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

/**
 * 动态，我对某人的备注
 * 
 */
public class RemarkActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Overlay shown while a remark is being sent; it is hidden as soon as the 2005 reply arrives,
	 * whatever the outcome.
	 */
	private LinearLayout loadingView = null;

	/**
	 * Built once in loadRemarkFromIntent; each send overwrites its content, so repeated sends
	 * reuse the same object and id.
	 */
	private ReMark remark = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);

		initTitleBar();
		initViews();
		// Has to run in onCreate, because onClick writes into remark and would fail on null.
		loadRemarkFromIntent();
	}

	private void initTitleBar() {
		TextView txt = (TextView) findViewById(R.id.title_txt);
		txt.setText(R.string.remark_title);

		ImageView backView = (ImageView) findViewById(R.id.back_view);
		backView.setVisibility(View.VISIBLE);
		backView.setImageResource(R.drawable.skin_v3_ic_back);
		backView.setOnClickListener(this);
	}

	private void initViews() {
		TextView sendTxt = (TextView) findViewById(R.id.send_txt);
		sendTxt.setOnClickListener(this);

		loadingView = (LinearLayout) findViewById(R.id.base_loading_view);
	}

	private void loadRemarkFromIntent() {
		// A missing extra leaves the id at -1, which is sent as it is.
		long uniqueId = getIntent().getLongExtra("remark_extra", -1);
		remark = new ReMark();
		remark.id = uniqueId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_view :
				finish();
				break;
			case R.id.send_txt :
				EditText contentEdit = (EditText) findViewById(R.id.remark_content_edit);
				String content = contentEdit.getText().toString();
				// Blank input, as judged by MiscUtils.isBlank, only shows remark_tips and sends
				// nothing.
				if (MiscUtils.isBlank(content)) {
					ToastHelper.showToast(this,
							getResources().getString(R.string.remark_tips),
							Toast.LENGTH_SHORT);
				} else {
					loadingView.setVisibility(View.VISIBLE);
					TextView txt = (TextView) findViewById(R.id.txt);
					txt.setText(R.string.remark_sending_tips);
					remark.content = content;
					// The 2005 passed here is the same number onResultReceived switches on.
					createRequest(ReMarkProcessor.getInstance(this),
							2005, remark);
				}
				break;
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		switch (request.getPriority()) {
			case 2005 :
				// Hidden before the result is checked, so neither a failure nor a null response
				// leaves the overlay up.
				loadingView.setVisibility(View.GONE);
				if (null != responseData) {
					if (responseData.getCode() == 200) {
						// 刷新墙
						BroadcastHelper.getInstance().sendBroadcast(this,
								"update_wall_extra");
						finish();
					} else {
						// On failure the screen stays open with the typed text, so the user can
						// send again.
						handleError(responseData);
					}
				} else {
					ToastHelper.showToast(this,
							getResources().getString(R.string.error_info_0001),
							Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	/**
	 * A 401 code starts a re-login through LoginProcessor; 4002, 4006 and 4004 each show their own
	 * error string, and any other code shows error_info_0001, the same text shown for a null
	 * response.
	 */
	private void handleError(ResponseData responseData) {
		if (responseData.getCode() == 401) {
			LoginProcessor.getInstance(this).reLogin();
		} else if (responseData.getCode() == 4002) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.error_info_0002),
					Toast.LENGTH_SHORT);
		} else if (responseData.getCode() == 4006) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.error_info_0006),
					Toast.LENGTH_SHORT);
		} else if (responseData.getCode() == 4004) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.error_info_0004),
					Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(this,
					getResources().getString(R.string.error_info_0001),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		/* ----------------友盟统计用户停留时间--------------------- */
		MobclickAgent.onPause(this);
		// onPageEnd here and onPageStart in onResume must use the same page name to pair up.
		MobclickAgent.onPageEnd("RemarkActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		/* ----------------友盟统计用户停留时间--------------------- */
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RemarkActivity");
	}
}
