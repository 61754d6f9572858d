/*
 * Shows a pull-to-refresh list of bulletins, filled first from the rows cached by BulletinDao and
 * then updated by network requests sent through BulletinProcessor. A pull-down sends request 10001
 * and a pull-up sends 10002. Their answers arrive in onResultReceived, which routes them by
 * request priority to handleBulletinResponse. The activity and BulletinAdapter share one List
 * object, so every merge into bulletins is followed by setBulletins to redraw the rows. Tapping a
 * row marks it read, stores that status through the DAO and opens BulletinDetailActivity with the
 * bulletin as a serializable extra.
 */
package com.syvivel.app.ui.bulletin.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.app.R;
import com.syvivel.app.db.bulletin.BulletinDao;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.app.logic.bulletin.BulletinProcessor;
import com.syvivel.app.ui.bulletin.adapter.BulletinAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BulletinActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnRefreshListener {

	private PullToRefreshListView refreshListView = null;

	private ListView listView = null;

	private BulletinAdapter adapter = null;

	/**
	 * Pattern used by formatTime for the last-updated label shown in the refresh header.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	/** 消息内容 */
	private List bulletins = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletin);
		initTitleBar();
		initListView();
	}

	private void initTitleBar() {
		TextView title = (TextView) this.findViewById(R.id.commbar_title_tv);
		title.setText(R.string.bulletin_title);
		ImageView backBtn = (ImageView) this.findViewById(R.id.commbar_back_ib);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageResource(R.drawable.v2_icon_back);
		backBtn.setOnClickListener(this);
	}

	private void initListView() {
		adapter = new BulletinAdapter(this);
		bulletins = new ArrayList();
		refreshListView = (PullToRefreshListView) this.findViewById(R.id.bulletin_list);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);

		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(this);
		listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		listView.setDivider(this.getResources().getDrawable(R.color.grey_b1));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Labels the header with the time the screen opened, in the form yyyy-MM-dd HH:mm.
		updateRefreshTime();
		// Cached bulletins are shown at once so the list is not empty while the network answer is
		// pending; this replaces the empty ArrayList created above.
		bulletins = BulletinDao.getInstance().getAllBulletins();
		if (null != bulletins && bulletins.size() > 0) {
			adapter.setBulletins(bulletins);
		}
		// Puts the view into the pull-down refreshing state, with argument 500; the refresh
		// listener registered above is where request 10001 is issued.
		refreshListView.doPullRefreshing(true, 500);
	}

	private void updateRefreshTime() {
		String date = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(date);
	}

	private String formatTime(long time) {
		// A time of 0 yields an empty label instead of the epoch date.
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commbar_back_ib:
			// Sets the slide animation used for leaving this screen before it finishes.
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Priority 10001 marks a pull-down request; onResultReceived uses the same number to route
		// the answer.
		this.createRequest(BulletinProcessor.getInstance(this),
				10001, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Priority 10002 marks a pull-up request, whose results are appended after the existing
		// rows.
		this.createRequest(BulletinProcessor.getInstance(this),
				10002, null);
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		((Bulletin)bulletins.get(position)).status=true;//已读
		adapter.setBulletins(bulletins);
		// Persists the read status so it survives the next load from BulletinDao.
		BulletinDao.getInstance().updateStatus((Bulletin)bulletins.get(position));
		Intent intent = new Intent(BulletinActivity.this,BulletinDetailActivity.class);
		// This key must match the one BulletinDetailActivity.readIntent reads.
		intent.putExtra("bulletine_extra", (Serializable)bulletins.get(position));
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		// The request priority doubles as the request kind; answers with any other priority are
		// ignored here.
		switch (request.getPriority()) {
		case 10001:
		case 10002:
		case 10003:
			handleBulletinResponse(request, response);
			break;
		default:
			break;
		}
	}

	private void handleBulletinResponse(Request request, ResponseData response) {
		if (response != null) {
			if (response.getCode() == 200) {
				List result = (List) response.getData();
				// Both refresh indicators are stopped whichever kind of request finished.
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				if (null != result && result.size() > 0) {
					// Any non-empty page re-enables further loading.
					refreshListView.setHasMoreData(true);
					if (request.getPriority() == 10002) {
						bulletins.addAll(result);
						adapter.setBulletins(bulletins);
					} else if (request.getPriority() == 10003) {
						if (null != bulletins && bulletins.size() > 0) {
							// Priority 10003 replaces the whole list with the result.
							bulletins.clear();
						}
						bulletins.addAll(result);
						adapter.setBulletins(bulletins);
					} else {
						// Pull-down results go in front, keeping their own order: 3 cached rows
						// plus 2 new ones give new1, new2, old1, old2, old3. The list then scrolls
						// back to the top.
						bulletins.addAll(0, result);
						adapter.setBulletins(bulletins);
						listView.setSelection(0);
					}
				} else {
					// On an empty result, a pull-down only redraws the cached list, while an empty
					// pull-up page turns off loading more data.
					switch (request.getPriority()) {
					case 10001:
						if (null != bulletins && bulletins.size() > 0) {
							adapter.setBulletins(bulletins);
						}
						break;
					case 10002:
						refreshListView.setHasMoreData(false);
						break;
					default:
						break;
					}
				}
			} else {
				// A non-200 code shows a toast chosen in showErrorMessage and leaves loading
				// enabled so the user can retry.
				showErrorMessage(response);
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setHasMoreData(true);
			}
		} else {
			// A null response is treated as having no network connection.
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setHasMoreData(true);
			ToastHelper.showToast(BulletinActivity.this, this
					.getResources().getString(R.string.tip_no_network), Toast.LENGTH_SHORT);
		}
	}

	private void showErrorMessage(ResponseData response) {
		// Known codes 4002, 4006, 4004 and 406 each get their own tip; any other code falls back
		// to a string resource referenced by its numeric id.
		if (response.getCode() == 4002) {
			ToastHelper.showToast(BulletinActivity.this, this
					.getResources().getString(R.string.tip_network_error), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4006) {
			ToastHelper.showToast(BulletinActivity.this, this
					.getResources().getString(R.string.tip_server_error), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4004) {
			ToastHelper.showToast(BulletinActivity.this, this
					.getResources().getString(R.string.tip_server_data_error), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 406) {
			ToastHelper.showToast(BulletinActivity.this, this
					.getResources().getString(R.string.tip_unconnected), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(BulletinActivity.this, this
					.getResources().getString(2131427375), Toast.LENGTH_SHORT);
		}
	}


}
