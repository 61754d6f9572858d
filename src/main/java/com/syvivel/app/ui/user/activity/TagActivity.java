/*
 * Lets the user pick style tags from a grid that is filled by a tag request answered under
 * priority 4020. The chosen tag texts live in one string buffer, each followed by the space string
 * resource, seeded from the style_info extra. Leaving by the back image or the back key runs
 * saveAndFinish. It maps those texts to the timestamps of the matching PictureKey items and
 * returns both strings under result 4014. A progress view that is still visible marks the list as
 * not loaded, and in that case both returned values are null.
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

public class TagActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private OptionAdapter tagAdapter;
	private GridView tagGrid;
	/**
	 * Texts of the checked tags, each followed by the space string resource.
	 */
	private StringBuffer selectedTags;
	/**
	 * Comma-joined timestamps of the tags found in selectedTags; only saveAndFinish fills it.
	 */
	private StringBuffer selectedIds;
	/**
	 * Scratch buffer rebuilt from selectedTags on every item click.
	 */
	private StringBuffer tempTags;
	/**
	 * PictureKey items from the 4020 response. pictureUrl is matched against selectedTags, and
	 * timestamp is what gets returned as the id.
	 */
	private List tagList = null;
	/**
	 * Only owner.styleInfo is used, to carry the incoming extra.
	 */
	private Me userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag);
		initTitleBar();
		initData();
	}

	private void initTitleBar() {
		ImageView titleImageView = (ImageView) findViewById(R.id.btn_back_iv);
		titleImageView.setVisibility(View.VISIBLE);
		titleImageView.setImageResource(R.drawable.back_iv_default);
		titleImageView.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title_name_tv);
		titleTextView.setText(getResources().getString(R.string.select_title_string));
	}

	// true hides the progress view, false shows it
	private void setProgressVisible(boolean visible){
		if(visible){
			findViewById(R.id.progress).setVisibility(View.GONE);
		}else{
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The progress view is shown before the tag request and stays visible until a 200 response
	 * with data arrives; saveAndFinish reads this to tell whether tags loaded.
	 */
	private void initData() {
		setProgressVisible(false);
		tagList = new ArrayList();
		selectedTags = new StringBuffer();
		tempTags = new StringBuffer();
		selectedIds = new StringBuffer();

		userInfo = new Me();
		SelectProcessor sp = SelectProcessor.getInstance(this);
		// The reply is handled by the 4020 case in onResultReceived.
		createRequest(sp, 4020, null);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves selectedTags empty; an extra that is not a String throws
			// ClassCastException.
			userInfo.owner.styleInfo =  (String) intent.getSerializableExtra("style_info");
			if (userInfo.owner.styleInfo != null) {
				selectedTags.append(userInfo.owner.styleInfo);
			}
		}

		tagGrid = (GridView) findViewById(R.id.tag_grid);
		tagGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tagAdapter = new OptionAdapter(this);
		tagGrid.setAdapter(tagAdapter);
		tagGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		// Dispatches on the request priority. Case 4003 resends the tag request together with an
		// 11002 request to VipResultProcessor.
		switch (request.getPriority()) {
			case 4020:
				handleTagResponse(request, response);
				break;
			case 4003:
				SelectProcessor 	sp	= SelectProcessor.getInstance(this);
				VipResultProcessor	np	= VipResultProcessor.getInstance(this);
				createRequest(sp, 4020, null);
				createRequest(np, 11002, null);
				break;
			default:
				break;
		}
	}

	private void saveAndFinish(){
		if (selectedTags != null) {
			// collect the ids of the selected tags, comma separated
			int tagSize = tagList.size();
			for (int j = 0; j < tagSize; j++) {
				// Matching is by substring, so any tag whose pictureUrl appears anywhere inside
				// the selected text counts. For example, selected "ab " matches both "a" and "ab".
				if (selectedTags.toString().contains(((PictureKey)tagList.get(j)).pictureUrl)) {
					selectedIds.append(((PictureKey)tagList.get(j)).timestamp);
					selectedIds.append(",");
				}
			}
			// Drops the trailing comma, so ids 3 and 7 give "3,7," and then "3,7". With no match
			// the buffer stays empty.
			if (selectedIds.length() > 1) {
				selectedIds.delete(selectedIds.length() - 1, selectedIds.length());
			}
			Intent intent = new Intent();
			String styleInfos = selectedTags.toString();
			String upIds = selectedIds.toString();
			// If the tag list never loaded, both extras are sent as null.
			if (findViewById(R.id.progress).getVisibility()== View.VISIBLE) {
				styleInfos = null;
				upIds = null;
			}
			intent.putExtra("style_info", styleInfos);
			intent.putExtra("up_style_info",upIds);
			setResult(4014, intent);
		}
		finish();
	}

	/**
	 * Only a 200 response with non-null data replaces tagList and hides the progress view. A 200
	 * with null data changes nothing, other codes go to handleError, and a null response shows the
	 * no-connection toast.
	 */
	private void handleTagResponse(Request request, ResponseData response) {
		if (response != null) {
			if (response.getCode() == 200) {
				if (response.getData() != null) {
					tagList = (List) response.getData();
					tagAdapter.setData(tagList, 0);
					setProgressVisible(true);
				}
			} else {
				handleError(response);
			}
		} else {
			ToastHelper.showToast(this, getResources().getString(R.string.can_not_link_server), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 401 starts a re-login. 4002, 4006 and 4004 each show their own toast, and any other code
	 * falls back to the no-connection message.
	 */
	private void handleError(ResponseData response) {
		if (response.getCode() == 401) {
			LoginProcessor.getInstance(this).reLogin();
		} else if (response.getCode() == 4002) {
			ToastHelper.showToast(this, getResources().getString(R.string.user_not_login), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4006) {
			ToastHelper.showToast(this, getResources().getString(R.string.info_upload_failed), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4004) {
			ToastHelper.showToast(this, getResources().getString(R.string.params_not_correct), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(this, getResources().getString(R.string.can_not_link_server), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		// The title back image saves and finishes the same way the back key does.
		switch (v.getId()) {
		case R.id.btn_back_iv:
			saveAndFinish();
			break;
		default:
			break;
		}
	}


	/**
	 * Toggles one tag. Checking it appends its trimmed pictureUrl plus the space string to
	 * selectedTags; unchecking it cuts that entry out again.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CheckedTextView checkTextV = (CheckedTextView) view.findViewById(R.id.tv_interest_List);
		tempTags.delete(0, tempTags.length());
		tempTags.append(selectedTags);
		// Each pass deletes up to and including the first separator, so tempTags ends up with only
		// the text after the last one.
		while (tempTags.toString().indexOf(getResources().getString(R.string.space)) != -1) {
			tempTags.delete(0, tempTags.toString().indexOf(getResources().getString(R.string.space)) + 1);
		}
		// The view's current checked state decides the direction, and each branch sets the item's
		// kind to match: 1 for checked, 0 for not.
		if (checkTextV.isChecked()) {
			checkTextV.setTextColor(getResources().getColor(R.color.general_font_color));
			checkTextV.setChecked(false);
			((PictureKey)tagList.get(position)).kind = 0;
			// The entry is found by the displayed text with delete_ml removed and trimmed, and the
			// +1 covers a one-character separator. With a one-character separator, unchecking
			// "red" in "blue red " finds index 5 and deletes 5 to 9, leaving "blue ".
			int index = selectedTags.indexOf(checkTextV.getText().toString()
					.replace(getResources().getString(R.string.delete_ml), "").trim());
			if (index != -1) {
				selectedTags.delete(index,
						index + ((PictureKey)tagList.get(position)).pictureUrl.length() + 1);
			}
		} else {
			checkTextV.setChecked(true);
			((PictureKey)tagList.get(position)).kind = 1;
			checkTextV.setTextColor(getResources().getColor(R.color.white));
			selectedTags.append(((PictureKey)tagList.get(position)).pictureUrl.toString().trim());
			selectedTags.append(getResources().getString(R.string.space));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // saveAndFinish's 4014 result replaces the 4023 set first, so back keeps the chosen tags.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
			 // Because userInfo is nulled first, the 4023 intent carries a null update_info_extra.
			 userInfo = null;
			 setResult(4023,
					 new Intent().putExtra("update_info_extra", userInfo));
			 saveAndFinish();
		 }
	     return super.onKeyDown(keyCode, event);
	}

	/**
	 * onPause and onResume bracket this screen as "TagActivity" for Umeng session and page
	 * tracking.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TagActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TagActivity");
	}

}
