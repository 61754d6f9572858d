/*
 * Shows a pull-to-refresh list of notification conversations, loaded page by page through
 * NotificationProcessor, and lets the user clear it. onCreate builds the title bar and the list,
 * then starts a pull refresh on the list, whose listener is this activity; the pull handlers send
 * request 2008 with pageIndex. onResultReceived switches on request.getPriority(): 2008 replies
 * replace or extend the shared items list and hand it to ConversationAdapter, and a successful
 * 2009 reply (sent by the title's right text) empties that list. Failed replies go through
 * handleError, which starts a re-login or shows a toast.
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
import com.syvivel.app.logic.message.NotificationProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.message.adapter.ConversationAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知界面
 */
public class NotificationToActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	/**
	 * Used only by formatTime for the last-updated label, at minute precision in the default
	 * locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**
	 * Wrapper around listView; each path of the 2008 reply closes both of its refresh indicators,
	 * since either gesture could have started the request.
	 */
	private PullToRefreshListView refreshList;
	private ListView listView;

	/**
	 * Sent as the page number with every 2008 request; a pull-down sets it back to the first page.
	 */
	private int pageIndex = 0;

	/**
	 * Built in initListView; after every change to items the whole list is passed to it again
	 * through setItems.
	 */
	private ConversationAdapter adapter = null;

	/**
	 * Raw list holding the rows of all loaded pages in order; a page-0 reply clears it first, and
	 * a successful 2009 reply empties it.
	 */
	private List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notification);

		initTitleBar();

		initListView();
	}

	private void initTitleBar() {
		ImageView backView = (ImageView) findViewById(R.id.back_view);
		backView.setImageResource(R.drawable.skin_v3_ic_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(R.string.notification_reply_me_title);

		TextView rightTxt = (TextView) findViewById(R.id.right_txt);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText(R.string.notification_reply_me_clear);
		rightTxt.setOnClickListener(this);
	}

	private void initListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down is switched on here; pull-up and scroll loading are turned off.
		refreshList.setPullRefreshEnabled(true);
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(false);

		/**
		 * 这里需要注意的是PullToRefreshListView是ListView的外包层，实现了下拉刷新操作，ListView的一些设置需要通过refreshList的getRefreshableView()
		 * 得到，如设置分割线等都需经过ListView来完成操作
		 **/
		listView = refreshList.getRefreshableView();
		// Set before doPullRefreshing at the end of this method, so the first refresh already has
		// a listener.
		refreshList.setOnRefreshListener(this);

		listView.setDivider(getResources()
				.getDrawable(2131165210));
		// Height 0 hides the divider set just above; a cache color hint of 0 makes the list's
		// scroll cache transparent.
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setFooterDividersEnabled(false);

		adapter = new ConversationAdapter(this);
		listView.setAdapter(adapter);

		// The label is stamped once, with the time the screen is built, not when data arrives.
		updateRefreshTime();

		/** 设置刷新 */
		refreshList.doPullRefreshing(true, 500);
	}

	/**
	 * 设置刷新时间
	 */
	private void updateRefreshTime() {
		// 设置上次刷新时间
		String time = formatTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(time);
	}

	/**
	 * Utility method to format time
	 */
	private String formatTime(long time) {
		// A time of 0 gives an empty label instead of a formatted 1970 date.
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_view :
				finish();
				break;
			// The clear action sends 2009 with no payload; the rows are removed only once the
			// reply reports code 200.
			case R.id.right_txt :
				createRequest(NotificationProcessor.getInstance(this),
						2009, null);
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 0;
		// The pull-down and pull-up handlers both send 2008; the reply is told apart only by
		// pageIndex at the moment it arrives.
		createRequest(NotificationProcessor.getInstance(this),
				2008, pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Advanced before sending, so a pull-up made after the first page asks for page 1.
		pageIndex = pageIndex + 1;
		createRequest(NotificationProcessor.getInstance(this),
				2008, pageIndex);
	}

	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		// The number given to createRequest also identifies the reply: 2008 is a page load and
		// 2009 the clear, and any other value is ignored.
		switch (request.getPriority()) {
			case 2008 :
				if (null != responseData) {
					if (responseData.getCode() == 200) {
						refreshList.onPullDownRefreshComplete();
						refreshList.onPullUpRefreshComplete();

						List dataList = (List) responseData.getData();
						// When pageIndex is 0 the old rows are dropped before appending, so a
						// pull-down replaces the list; e.g. 10 rows on screen and a page-0 reply
						// of 5 rows leaves 5.
						if (pageIndex == 0) {
							items.clear();
							adapter.setItems(items);
						}
						// A null or empty page sets setHasMoreData(false); a page with rows keeps
						// more data available.
						if (null != dataList && dataList.size() > 0) {
							items.addAll(dataList);
							adapter.setItems(items);

							refreshList.setHasMoreData(true);
						} else {
							refreshList.setHasMoreData(false);
						}
					} else {
						handleError(responseData);
						refreshList.onPullDownRefreshComplete();
						refreshList.onPullUpRefreshComplete();
						// After an error or a null response, more data stays available so the user
						// can pull again.
						refreshList.setHasMoreData(true);
					}
				} else {
					ToastHelper.showToast(this,
							getResources().getString(R.string.error_info_0001),
							Toast.LENGTH_SHORT);
					refreshList.onPullDownRefreshComplete();
					refreshList.onPullUpRefreshComplete();
					refreshList.setHasMoreData(true);
				}
				break;
			case 2009 :
				if (null != responseData) {
					if (responseData.getCode() == 200) {
						// The adapter is touched only when there are rows to remove.
						if (null != items && items.size() > 0) {
							items.clear();
							adapter.setItems(items);
						}
					} else {
						handleError(responseData);
					}
				}
				break;
		}
	}

	/**
	 * A 401 code starts a re-login through LoginProcessor; 4002, 4006 and 4004 each show their own
	 * error string, and any other code shows error_info_0001, the same text shown for a null 2008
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
		// onPageEnd here and onPageStart in onResume bracket each visible period under the same
		// page name, so the two strings must stay identical.
		MobclickAgent.onPageEnd("NotificationToActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		/* ----------------友盟统计用户停留时间--------------------- */
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("NotificationToActivity");
	}
}
