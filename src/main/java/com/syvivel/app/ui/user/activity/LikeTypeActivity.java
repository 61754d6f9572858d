/*
 * Lets the user pick liked types from a grid and hands the picks back as result 4015. initData
 * shows the loading panel, sends request 4021 through SelectProcessor and seeds selectedNames
 * straight away from the like_info extra. handleLikeList then loads the whole reply list into the
 * adapter and hides the panel. Taps toggle cells and edit selectedNames, and finishWithResult
 * turns it into a comma-joined list of matching PictureKey timestamps. Unlike InterestActivity, no
 * column count is set in code, and the reply list is kept in full.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.PictureKey;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.SelectProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.ui.user.choice.OptionAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class LikeTypeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout loadingLayout = null;
	private Me userInfo = null;
	private GridView hobbyGrid;
	private OptionAdapter tagAdapter;
	//所有选中cell的内容
	private StringBuffer selectedNames = null;
	private StringBuffer scratchNames = null;
	//所有选中cell的id
	private StringBuffer selectedIds = null;
	//喜欢的类型
	private List likeList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_type);
		// initViews must run first, since initData's setLoadingShown uses loadingLayout found
		// there.
		initViews();
		initData();

	}


	/**
	 * 初始化视图
	 */
	private void initViews() {
		ImageView actionImageView = (ImageView) findViewById(R.id.actionbar_back_btn);
		actionImageView.setVisibility(View.VISIBLE);
		actionImageView.setOnClickListener(this);
		actionImageView.setImageResource(R.drawable.back_btn_selector);
		TextView titleText = (TextView) findViewById(R.id.tv_actionbar_custom_title);
		titleText.setText(getResources().getString(R.string.edit_email_title_like));		
		loadingLayout = (LinearLayout) findViewById(R.id.progressLayout);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		setLoadingShown(false);
		likeList = new ArrayList();
		selectedNames = new StringBuffer();
		scratchNames = new StringBuffer();
		selectedIds = new StringBuffer();
		userInfo = new Me();
		createRequest(SelectProcessor.getInstance(this),
				4021, null);
		Intent intent = getIntent();
		if (null != intent) {
			userInfo.owner.likeInfo = (String) intent
					.getSerializableExtra("like_info");
		}

		// Preselected names go into selectedNames before the list loads. If the user leaves before
		// then, finishWithResult still returns nulls because the panel is visible.
		if (null != userInfo.owner.likeInfo) {
			selectedNames.append(userInfo.owner.likeInfo);
		}
		// 透明的选择器背景
		hobbyGrid = (GridView) findViewById(R.id.base_gridview);
		hobbyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tagAdapter = new OptionAdapter(this);
		hobbyGrid.setAdapter(tagAdapter);
		hobbyGrid.setOnItemClickListener(this);
	}

	/**
	 * 加载指示器控制
	 */
	private void setLoadingShown(boolean shown) {
		// true hides the panel (GONE) and false shows it; handleLikeList passes true only after a
		// non-null list arrives.
		if (shown) {
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 通过结果码返回数据
	 */
	private void finishWithResult() {
		// Stays null while loading, so both extras are null until the list has been shown.
		String selectedNamesBack = null;
		if (null != selectedNames) {
			// 获取所有选中cell
			collectSelectedIds();
			Intent resultIntent = new Intent();
			String selectedIdsBack = selectedIds.toString();
			String str = selectedNames.toString();
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				selectedIdsBack = null;
			} else {
				selectedNamesBack = str;
			}
			resultIntent.putExtra("like_info", selectedNamesBack);
			resultIntent.putExtra("up_like_info", selectedIdsBack);
			// This replaces the 4023 result set in onKeyDown, because selectedNames is always
			// non-null after initData.
			setResult(4015, resultIntent);
		}
		finish();
	}

	/**
	 * 获取所有选中cell所对应的id
	 */
	private void collectSelectedIds() {
		for (int i = 0, len = likeList.size(); i < len; i++) {
			// Substring test: a type is selected when its pictureUrl text occurs anywhere in
			// selectedNames.
			if (selectedNames.toString().contains(
					((PictureKey) likeList.get(i)).pictureUrl)) {
				selectedIds.append(((PictureKey) likeList.get(i)).timestamp);
				// 逗号分隔符
				selectedIds.append(",");
			}
		}

		// Removes the trailing comma, e.g. "3,8," becomes "3,8"; an empty buffer is left alone.
		if (selectedIds.length() > 1) {
			selectedIds.delete(selectedIds.length() - 1, selectedIds.length());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		CheckedTextView checkedView = (CheckedTextView) view
				.findViewById(R.id.tv_interest_List);
		if (scratchNames.length() > 0) {
			scratchNames.delete(0, scratchNames.length());
		}
		scratchNames.append(selectedNames);
		// 逗号分隔符
		String str = getResources().getString(R.string.comma_separating);
		while (-1 != scratchNames.toString().indexOf(str)) {
			scratchNames.delete(0, (scratchNames.toString().indexOf(str) + 1));
		}
		// Unchecking resets the colour, clears the check and removes the name from selectedNames.
		if (checkedView.isChecked()) {
			// 未选中时的文字颜色
			checkedView.setTextColor(getResources().getColor(2131165206));
			checkedView.setChecked(false);
			// 获取当前选中cell的名字，并去掉前段标签
			String name = checkedView.getText().toString()
					.replace(getResources().getString(R.string.flag_hobby), "")
					.trim();
			// The search uses the cell's displayed text with flag_hobby removed, not the list
			// entry.
			int nameIndex = selectedNames.toString().indexOf(name);

			// The length removed is the tapped entry's pictureUrl length plus one character. For
			// instance, "Cat" at index 4 in "Dog|Cat|" deletes 4 to 8 and leaves "Dog|".
			if (-1 != nameIndex) {
				// 获取到当前的cell,在字符串中删除
				selectedNames
						.delete(nameIndex,
								nameIndex + 1
										+ ((PictureKey) likeList.get(position)).pictureUrl
										.length());
			}

		} else {
			checkedView.setChecked(true);
			checkedView.setTextColor(getResources().getColor(
					R.color.black_yuandian));
			// Each appended name is followed by the separator, so later deletes and substring
			// tests see one name per segment.
			selectedNames.append(((PictureKey) likeList.get(position)).pictureUrl
					.toString().trim());
			// 逗号分隔符
			selectedNames.append(getResources().getString(
					R.string.comma_separating));
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData result) {
		super.onResultReceived(request, result);
		// Branches on the request's priority, matched against the numbers given to createRequest.
		switch (request.getPriority()) {
		// Reissues the type list request and request 11002 when a 4003 result arrives.
		case 4003:
			// 登录结果返回后重新请求
			createRequest(SelectProcessor.getInstance(this),
					4021, null);
			createRequest(VipResultProcessor.getInstance(this),
					11002, null);
			break;
		case 4021:
			handleLikeList(request, result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_btn:
			finishWithResult();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理"喜欢类型"数据
	 */
	private void handleLikeList(Request request, ResponseData result) {
		if (null != result) {
			if (result.getCode() == 200) {
				List data = (List) result.getData();
				// Any non-null list is accepted, even an empty one, and hides the panel.
				if (null != data) {
					likeList = data;
					tagAdapter.setData(likeList, 1);
					setLoadingShown(true);
				}
			} else {
				handleErrorResponse(result);
			}
		} else {
			ToastHelper.showToast(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT);
		}
	}

	private void handleErrorResponse(ResponseData result) {
		// Code 401 calls LoginProcessor.reLogin without a toast; the other codes each show a
		// toast.
		if (result.getCode() == 401) {
			LoginProcessor.getInstance(LikeTypeActivity.this).reLogin();
		} else if (result.getCode() == 4002) {
			// 请求失败
			ToastHelper.showToast(this, getResources().getString(R.string.requestFailed), Toast.LENGTH_SHORT);
		} else if (result.getCode() == 4006) {
			// 接口故障
			ToastHelper.showToast(LikeTypeActivity.this, getResources().getString(R.string.interfacelFailure), Toast.LENGTH_SHORT);
		} else if (result.getCode() == 4004) {
			ToastHelper.showToast(LikeTypeActivity.this, getResources().getString(R.string.userOtherPlace), Toast.LENGTH_SHORT);
		} else {
			// 其他异常
			ToastHelper.showToast(LikeTypeActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 捕捉返回键
			// Only the key-down action is handled, so one back press sets the result once.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// The null userInfo goes into the 4023 extra, and finishWithResult then replaces
				// that result with 4015.
				userInfo = null;
				setResult(
						4023,
						new Intent()
								.putExtra(
										"update_info_extra",
										userInfo));
				finishWithResult();
			}
			break;
			default:
				break;
		}
		// The superclass still receives the key event.
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking; onPageEnd here pairs with onPageStart in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("LikeTypeActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LikeTypeActivity");
	}
}
