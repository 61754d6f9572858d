/*
 * Loads records in pages with request 2007 into a pull-to-refresh list, lets the user mark
 * records, and deletes the marked ones in one 2010 request. ToolAdapter reports taps to
 * onItemSelected, which flips the deleted flag of the record whose date equals the given id. The
 * title-bar side button removes marked records from selectedList, joins their date values with
 * commas and sends them. A successful 2010 response redraws the adapter from the trimmed list.
 * pageIndex is shared by the refresh callbacks and onResultReceived, which reads it to decide
 * whether a result replaces or extends the list.
 */
package com.syvivel.app.ui.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.MessageRecord;
import com.syvivel.app.logic.message.LoveToMeProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.message.adapter.OnItemSelectListener;
import com.syvivel.app.ui.message.adapter.ToolAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 爱我的通知界面
 *
 */
public class LoveToMeActivity extends BaseActivity implements
		View.OnClickListener,OnItemSelectListener, OnRefreshListener {
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm");
	
	/**
	 * Page number sent with 2007. Pull-down resets it to the first page and pull-up advances it.
	 */
	private int pageIndex = 0;
	private ToolAdapter toolAdapter = null;
	/**
	 * Holds every loaded record, not only chosen ones. A record's deleted flag marks it for
	 * removal. New pages are appended, and a first-page result replaces the list.
	 */
	private List selectedList = new ArrayList();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(2130903120);

		initTitleBar();
		initViews();
	}

	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
		refreshListView.setPullRefreshEnabled(true);
		// Only pull-down loading is switched on; pull-up and load-on-scroll are both off.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(false);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(this);
		
		listView.setDivider(getResources().getDrawable(2131165227));
        listView.setDividerHeight(20);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setFooterDividersEnabled(false);
		toolAdapter = new ToolAdapter(this);
		toolAdapter.setSelectListener(this);
		listView.setAdapter(toolAdapter);
		refreshTime();
		// Starts a pull-down refresh when the screen opens, after the refresh listener and adapter
		// are in place.
		refreshListView.doPullRefreshing(true, 500L);
	}
	
	private void refreshTime() {
		String str = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(str);
	}

	private String formatTime(long milSeconds) {
		return 0L == milSeconds ? "" : dateFormat
				.format(new Date(milSeconds));
	}

	private void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.title_bar_back_button);
		back.setImageResource(2130837659);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		TextView titleView = (TextView) findViewById(R.id.title_bar_text);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(2131427708);
		
		// This side button starts deletion through onClick.
		TextView deleteBtn = (TextView) findViewById(R.id.title_bar_other_btn);
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setText(2131427711);
		deleteBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back_button:
			finish();
			break;
		case R.id.title_bar_other_btn:
			String ids="";
			List idsList = new ArrayList();
			// remove the marked records and collect their ids
			if(selectedList!=null && selectedList.size()>0){
				int j=0;
				while(selectedList.size()>0){
					if(((MessageRecord)selectedList.get(j)).deleted){
						idsList.add(((MessageRecord)selectedList.get(j)).date);
						selectedList.remove(selectedList.get(j));
					}else
						j++;
					// Stops once every remaining record has been checked; when all were removed,
					// the size and j are both 0.
					if(j==selectedList.size())
						break;
				}
			}
			if(idsList!=null&&idsList.size()>0){
				// Joins the ids with commas and no trailing comma, so dates 11 and 12 give
				// "11,12".
				for(int i=0;i<idsList.size();i++){
					ids +=idsList.get(i);
					if(i!=idsList.size()-1){
						ids +=",";
					}
				}
			}
			// Nothing is sent when no record was marked.
			if(!MiscUtils.isBlank(ids))
				createRequest(LoveToMeProcessor.getInstance(this), 2010, ids);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down always restarts from the first page.
		pageIndex = 0;
		createRequest(LoveToMeProcessor.getInstance(this), 2007, pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageIndex++;
		createRequest(LoveToMeProcessor.getInstance(this), 2007, pageIndex);
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		switch (request.getPriority()) {
		case 2007:
			if (response != null) {
				if(response.getCode()==200){
					refreshListView.onPullDownRefreshComplete();
					refreshListView.onPullUpRefreshComplete();
					List list = (List) response.getData() ;
					// pageIndex is read when the response arrives, and clearing and redrawing here
					// first means an empty first page leaves an empty list.
					if(pageIndex == 0){
						selectedList.clear();
						toolAdapter.setTools(selectedList);
					}
					if(list != null && list.size()>0){
						selectedList.addAll(list);
						toolAdapter.setTools(selectedList);
						refreshListView.setHasMoreData(true);
					}else{
						refreshListView.setHasMoreData(false);
					}
				} else{
					handleError(response);
					refreshListView.onPullDownRefreshComplete();
					refreshListView.onPullUpRefreshComplete();
					// On a failure code or a null response, hasMoreData stays true so the user can
					// try again.
					refreshListView.setHasMoreData(true);
				}
			} else {
				ToastHelper.showToast(this, getResources().getString(2131427375), Toast.LENGTH_SHORT);
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setHasMoreData(true);
			}
			break;
		case 2010:
			if(response!=null){
				if(response.getCode()==200){
					// The marked records were already taken out of selectedList in onClick; the
					// screen is redrawn from that list only when the server returns 200.
					toolAdapter.setTools(selectedList);
				} else{
					handleError(response);
				}
			}
			break;
		default:
			break;
		}
	}

	private void handleError(ResponseData response) {
		// 401 triggers a re-login; 4002, 4006 and 4004 each show their own message, and every
		// other code shows the generic error string.
		if (response.getCode() == 401) {// 用户的Token过期了，重新登录下。
			LoginProcessor.getInstance(this).reLogin();
		} else if (response.getCode() == 4002) {
			ToastHelper.showToast(this, getResources().getString(
							2131427382), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4006) {
			ToastHelper.showToast(this, getResources().getString(
							2131427386), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4004) {
			ToastHelper.showToast(this, getResources().getString(
							2131427384), Toast.LENGTH_SHORT);
		}else {
			ToastHelper.showToast(this, getResources().getString(
							2131427375), Toast.LENGTH_SHORT);
		}
	}	
	@Override
	public void onItemSelected(long id) {
		if(selectedList!=null&&selectedList.size()>0){
			for(int i=0;i<selectedList.size();i++){
				// Matches on date, the same field onClick sends as ids, so a second tap on a
				// record unmarks it; all other records keep their flags.
				if(((MessageRecord)selectedList.get(i)).date == id){
					((MessageRecord)selectedList.get(i)).deleted = !((MessageRecord)selectedList.get(i)).deleted;
				}else{
					((MessageRecord)selectedList.get(i)).deleted = ((MessageRecord)selectedList.get(i)).deleted;
				}
			}
			toolAdapter.setTools(selectedList);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("LoveToMeActivity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LoveToMeActivity");
	}
}
