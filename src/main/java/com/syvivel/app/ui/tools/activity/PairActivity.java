/*
 * Lets the user pair two people by names, birthdays or picked choices, and shows a score and note
 * returned by PairProcessor. PairRadioListener sets pairModel.type and the visible input section.
 * The date views open a DatePickerDialog whose PairDateListener fills them, and the choice views
 * open PairDialogActivity, whose answer comes back through onActivityResult. go_btn copies the two
 * inputs for the current type into pairModel.label and note and sends the request, and
 * onResultReceived fills the rating bar and note.
 */
package com.syvivel.app.ui.tools.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.ItemSummary;
import com.syvivel.app.logic.baibao.PairProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

//配对
public class PairActivity extends BaseActivity implements OnClickListener {

	/**
	 * Shared with the listeners: type selects the mode (1 names, 2 birthdays, 3 choices), label
	 * and note carry the two inputs, and level and detail carry the reply.
	 */
	ItemSummary pairModel = null;
	TextView firstDateView = null;
	TextView secondDateView = null;
	private TextView firstResultView = null;
	private TextView secondResultView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pair);

		initModel();
		initViews();
		bindListeners();
	}

	private void initModel() {
		pairModel = new ItemSummary();

		// Starts in names mode, the same mode PairRadioListener falls back to for an unknown
		// button.
		pairModel.type = 1;
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getResources().getString(R.string.pair));

		((TextView) findViewById(R.id.title_right_btn)).setVisibility(View.GONE);
		ImageView titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleLeftBtn.setOnClickListener(this);
		titleLeftBtn.setImageResource(R.drawable.default_btn_back_style);
	}

	private void bindListeners() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg);
		radioGroup.setOnCheckedChangeListener(new PairRadioListener(this));

		((TextView) findViewById(R.id.go_btn)).setOnClickListener(this);

		firstDateView = (TextView) findViewById(R.id.birthday_date_first);
		firstDateView.setOnClickListener(this);

		secondDateView = (TextView) findViewById(R.id.birthday_date_second);
		secondDateView.setOnClickListener(this);

		firstResultView = (TextView) findViewById(R.id.pair_first_result);
		firstResultView.setOnClickListener(this);

		secondResultView = (TextView) findViewById(R.id.pair_second_result);
		secondResultView.setOnClickListener(this);
	}

	private void showDatePicker(int type) {
		DatePickerDialog dateDlg = new DatePickerDialog(PairActivity.this,
				new PairDateListener(this, type), 1994, 0, 1);
		dateDlg.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;

		case R.id.birthday_date_first:
			showDatePicker(1);
			break;
		case R.id.birthday_date_second:
			showDatePicker(2);
			break;

		case R.id.pair_first_result:
			Intent intent = new Intent(this, PairDialogActivity.class);
			// pair_type_extra tells PairDialogActivity which field asked; it sends the value back
			// so onActivityResult can fill the right view.
			intent.putExtra("pair_type_extra", 1);
			startActivityForResult(intent, 5003);
			break;
		case R.id.pair_second_result:
			Intent intent2 = new Intent(this, PairDialogActivity.class);
			intent2.putExtra("pair_type_extra", 2);
			startActivityForResult(intent2, 5003);
			break;

		case R.id.go_btn:
			// Hides the previous result so a failed check does not leave an old score visible.
			findViewById(R.id.pair_result_v).setVisibility(View.GONE);
			String toastMessage = "";
			if (pairModel.type == 1) {
				EditText myNameInput = (EditText) findViewById(R.id.my_name);
				EditText otherNameInput = (EditText) findViewById(R.id.orther_name);
				String name1 = myNameInput.getText().toString();
				String name2 = otherNameInput.getText().toString();
				// Both names must be non-blank; otherwise label and note are cleared so the check
				// below fails and the toast is shown.
				if (!MiscUtils.isBlank(name1) && !MiscUtils.isBlank(name2)) {
					pairModel.label = name1;
					pairModel.note = name2;
				} else {
					toastMessage = getResources().getString(R.string.input_name);
					pairModel.label = "";
					pairModel.note = "";
				}
			} else if (pairModel.type == 2) {
				String date1 = firstDateView.getText().toString();
				String date2 = secondDateView.getText().toString();
				if (!MiscUtils.isBlank(date1) && !MiscUtils.isBlank(date2)) {
					pairModel.label = date1;
					pairModel.note = date2;
				} else {
					toastMessage = getResources().getString(
							R.string.input_birthday);
					pairModel.label = "";
					pairModel.note = "";
				}
			} else if (pairModel.type == 3) {
				String note1 = firstResultView.getText().toString();
				String note2 = secondResultView.getText().toString();
				if (!MiscUtils.isBlank(note1) && !MiscUtils.isBlank(note2)) {
					pairModel.label = note1;
					pairModel.note = note2;
				} else {
					pairModel.label = "";
					pairModel.note = "";
					toastMessage = getResources().getString(
							R.string.input_pair_choice);
				}
			}

			// One check covers every type, because each branch above either stored both values or
			// cleared them.
			if (!MiscUtils.isBlank(pairModel.label)
					&& !MiscUtils.isBlank(pairModel.note)) {
				// 5002 comes back as request.getPriority() in onResultReceived and selects the
				// pairing branch there.
				createRequest(PairProcessor.getInstance(this), 5002, pairModel);
			} else {
				ToastHelper.showToast(this, toastMessage, Toast.LENGTH_SHORT);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData rd) {
		super.onResultReceived(request, rd);
		if (rd == null)
			return;
		// Any non-200 reply stops here; 5012 and 5013 get the need_login and no_enough_credits
		// toasts, and other codes show nothing.
		if (rd.getCode() != 200) {
			if (rd.getCode() == 5012) {
				ToastHelper.showToast(this, getResources().getString(
						R.string.need_login), Toast.LENGTH_SHORT);
			} else if (rd.getCode() == 5013) {
				ToastHelper.showToast(this, getResources().getString(
						R.string.no_enough_credits), Toast.LENGTH_SHORT);
			}
			return;
		}
		// Shown for every 200 reply, before the switch on the request number.
		findViewById(R.id.pair_result).setVisibility(View.VISIBLE);
		switch (request.getPriority()) {
		case 5002: {
			ItemSummary pairResultModel = (ItemSummary) rd.getData();
			pairModel.level = pairResultModel.level;
			pairModel.detail = pairResultModel.detail;
			findViewById(R.id.pair_result_v).setVisibility(View.VISIBLE);
			// The 0-100 level is mapped onto the bar by dividing by 20, so level 85 gives rating
			// 4.25. A level outside that range leaves the bar unchanged.
			if (pairModel.level >= 0 && pairModel.level <= 100) {
				RatingBar ratingBar = (RatingBar)findViewById(R.id.ratingBar);
				ratingBar.setRating((float) (pairModel.level * 1.00 / 20.00));
			}
			if (!MiscUtils.isBlank(pairModel.detail)) {
				TextView resultView = (TextView)findViewById(R.id.pair_note);
				resultView.setText(pairModel.detail);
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
		// Only a non-null intent updates a field, and request and result codes are not checked. A
		// missing type defaults to 1, and any type other than 1 fills the second view.
		if (data != null) {
			int type = data.getIntExtra("pair_type_extra", 1);
			String resultData = data
					.getStringExtra("pair_result_extra");
			if (type == 1)
				firstResultView.setText(resultData);
			else
				secondResultView.setText(resultData);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PairActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PairActivity");
	}

}
