/*
 * Shows a paged list of PairMe entries loaded through PairMeProcessor with request 2011, and opens
 * a ZoneActivity profile for a tapped row. onCreate sets up the title bar and the list, then
 * starts a pull refresh; the pull-down handler resets to page 0, while the pull-up handler resends
 * the current page. handleListResult takes each 2011 reply, replaces or extends the shared items
 * list, hands it to PairAdapter and advances pageIndex after a non-empty page. onItemClick reads
 * the tapped PairMe back out of items, builds a Destine from it and starts ZoneActivity with it
 * under the "zone_extra" extra.
 */
package com.syvivel.app.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.message.PairMe;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.logic.message.PairMeProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.message.adapter.PairAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 缘分对我
 * 
 */
public class PairMeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener {

	/**
	 * Used only by formatTime for the last-updated label, at minute precision in the default
	 * locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	private PullToRefreshListView refreshList;
	private ListView listView;

	private PairAdapter adapter = null;

	/**
	 * The page to ask for next: 0 after a pull-down, then one higher after each non-empty page, so
	 * a pull-up asks for the page after the last one received.
	 */
	private int pageIndex = 0;

	/**
	 * Holds the PairMe rows of every loaded page in order; onItemClick indexes it by list
	 * position, so it has to match what PairAdapter shows.
	 */
	private List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pair_me);

		initTitleBar();

		initListView();
	}

	private void initListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.setPullRefreshEnabled(true);
		// Only pull-down is switched on; pull-up and scroll loading are turned off.
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(false);

		/**
		 * 这里需要注意的是PullToRefreshListView是ListView的外包层，实现了下拉刷新操作，ListView的一些设置需要通过refreshList的getRefreshableView()
		 * 得到，如设置分割线等都需经过ListView来完成操作
		 **/
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(this);

		// The divider is 1 pixel high, and a cache color hint of 0 makes the scroll cache
		// transparent.
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(false);

		adapter = new PairAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		/** 设置刷新 */
		refreshList.doPullRefreshing(true, 500);

		// The label is set once, to the time the screen is built.
		updateRefreshTime();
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

	private void initTitleBar() {
		ImageView backView = (ImageView) findViewById(R.id.back_view);
		backView.setImageResource(R.drawable.skin_v3_ic_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setVisibility(View.VISIBLE);
		// This title bar has no right-hand action, so onClick handles only the back view.
		titleTxt.setText(R.string.notification_pair_me_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_view :
				finish();
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads from the first page; the counter advances only in
		// handleListResult.
		pageIndex = 0;
		createRequest(PairMeProcessor.getInstance(this),
				2011, pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Sends pageIndex unchanged; e.g. after pages 0 and 1 have arrived it is 2, and after a
		// failed request the same page is asked for again.
		createRequest(PairMeProcessor.getInstance(this),
				2011, pageIndex);
	}

	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		// Only replies to 2011 are handled; any other priority is ignored.
		switch (request.getPriority()) {
			case 2011 :
				handleListResult(request, responseData);
				break;
		}
	}

	private void handleListResult(Request request, ResponseData responseData) {
		if (null != responseData) {
			if (responseData.getCode() == 200) {
				List dataList = (List) responseData.getData();

				refreshList.onPullDownRefreshComplete();
				refreshList.onPullUpRefreshComplete();

				if (null != dataList && dataList.size() > 0) {
					refreshList.setHasMoreData(true);
					// Clearing happens only when page 0 comes back with rows, so an empty page-0
					// reply leaves the earlier rows in place.
					if (pageIndex == 0) {
						items.clear();
					}
					items.addAll(dataList);
					adapter.setItems(items);
					// E.g. a pull-down returning 20 rows leaves 20 items and pageIndex 1, so the
					// next pull-up asks for page 1.
					pageIndex = pageIndex + 1;
				} else {
					// A null or empty page ends loading and leaves pageIndex where it was.
					refreshList.setHasMoreData(false);
				}
			} else {
				handleError(responseData);
				refreshList.onPullDownRefreshComplete();
				refreshList.onPullUpRefreshComplete();
				refreshList.setHasMoreData(true);
			}
		} else {
			// A null response closes both indicators and keeps more data available, with no
			// message shown.
			refreshList.onPullDownRefreshComplete();
			refreshList.onPullUpRefreshComplete();
			refreshList.setHasMoreData(true);
		}
	}

	/**
	 * A 401 code starts a re-login through LoginProcessor; 4002, 4006 and 4004 each show their own
	 * error string, and any other code shows error_info_0001.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while items is empty; otherwise position is used directly as the index
		// into items.
		if (null != items && items.size() > 0) {
			Intent intent = new Intent(this, ZoneActivity.class);

			// Copies userid, age, username (as nickname), userpicture (as the only photo URL) and
			// sex from the tapped PairMe; this relies on a new Destine already holding a user with
			// a photos list.
			Destine d = new Destine();
			d.user.userId = ((PairMe) items.get(position)).userid;
			d.user.age = ((PairMe) items.get(position)).age;
			d.user.nickname = ((PairMe) items.get(position)).username;
			Photo p = new Photo();
			p.url = ((PairMe) items.get(position)).userpicture;
			d.user.photos.add(p);
			d.user.sex = ((PairMe) items.get(position)).sex;
			String remark = DeviceUtil.formatRandomDuration(this);
			// The remark field carries a made-up time since the user was last seen, from DeviceUtil.
			d.remark = remark;
			// The key must match the one ZoneActivity reads the Destine from.
			intent.putExtra("zone_extra", d);
			startActivity(intent);
			// Replaces the default transition with the move_in and move_out animations.
			overridePendingTransition(R.anim.move_in, R.anim.move_out);
		}
	}

}
