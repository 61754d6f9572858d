/*
 * Shows the stored visitor history in a scrolling list. onCreate loads the history from
 * HistoryStore, marks each entry read and registers a receiver that reloads the list later.
 * onCreateView builds the list, its adapter and a dialog with a buy button. Pulling down requests
 * newer visitors, or a full reload when the list is empty; scrolling up requests older visitors
 * for VIP users only and shows the dialog to others who have ten or more stored visitors. Replies
 * reach onResultReceived, where the request priority decides how handleResult merges them into the
 * visitors list that the adapter shares.
 */
package com.syvivel.app.ui.visitor.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.history.HistoryStore;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.account.Visitor;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.visitor.VisitorListProcessor;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.visitor.adapter.VisitorAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VisitorFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	/**
	 * Shared by reference with the adapter. handleResult edits this list in place, while
	 * RefreshRunnable replaces it with a fresh HistoryStore list and passes that to the adapter.
	 */
	List visitors = new ArrayList();
	/**
	 * Stays null until onCreateView runs; RefreshRunnable checks it to learn whether the views
	 * exist yet.
	 */
	VisitorAdapter adapter = null;
	private LinearLayout emptyLayout = null;
	private LinearLayout listLayout = null;
	private TextView emptyText = null;
	private VisitorReceiver receiver;
	private IntentFilter receiverFilter = null;
	/**
	 * Built in onCreateView and closed by DismissClickListener or BuyClickListener.
	 */
	Dialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the list is ready when initViews hands it to the adapter.
		loadVisitors();
	}

	// 从数据库加载历史数据
	private void loadVisitors() {
		visitors = HistoryStore.getInstance().listAll();
		// The receiver stays registered from here until onDestroy unregisters it from the same
		// activity.
		receiver = new VisitorReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("visitor_extra");
		getActivity().registerReceiver(receiver, receiverFilter);
		// Every stored visitor is flagged read and written back, then message 6004 is sent.
		// Nothing happens for a null or empty list.
		if (visitors != null && visitors.size() > 0) {
			// 更新本地数据
			for (int i = 0; i < visitors.size(); i++) {
				((Visitor) visitors.get(i)).isRead = true;
			}
			HistoryStore.getInstance().updateList(visitors);
			sendMessage(6004, null);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.visitor_layout, null);
		initViews(view);
		// Runs after initViews; showDialog depends on the dialog built here.
		createDialog();
		return view;
	}

	private void showDialog() {
		if (dialog == null) {
			dialog.show();
		} else {
			// Skips show when the dialog is already visible, so repeated scroll-ups leave a single
			// dialog up.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

	}

	private void createDialog() {
		dialog = new Dialog(getActivity(), R.style.Theme_CustomDialog_Alert);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_quick, null);
		dialog.setContentView(view);
		// Neither the back key nor an outside touch closes the dialog, so only its two buttons
		// dismiss it.
		dialog.setCancelable(false);
		dialog.getWindow().setWindowAnimations(
				R.style.Theme_CustomDialog_NoTitle);
		dialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView) view.findViewById(R.id.titleTextView);
		title.setText(getResources().getString(R.string.init_visitor_dialog_content));
		TextView msg = (TextView) view.findViewById(R.id.msgTextView);
		msg.setText(getResources().getString(R.string.dialog_view_title));
		TextView acceptBtn = (TextView) view.findViewById(R.id.acceptTextView);
		acceptBtn.setText(getResources().getString(R.string.dialog_view_cancel));
		// The accept view carries the cancel label and only dismisses. The refuse view below
		// carries the buy label and opens BuyActivity.
		acceptBtn.setOnClickListener(new DismissClickListener(this));
		TextView refuseBtn = (TextView) view.findViewById(R.id.refuseTextView);
		refuseBtn.setText(getResources().getString(R.string.dialog_view_buy));
		refuseBtn.setOnClickListener(new BuyClickListener(this));

	}

	private void initViews(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.visitorListView);
		// Only scroll-triggered loading is enabled; pulling at either end is turned off.
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(false);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(this);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setVerticalScrollBarEnabled(false);
		adapter = new VisitorAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The adapter keeps this same list object, so later in-place edits in handleResult show up
		// once setItems notifies again.
		adapter.setItems(visitors);
		listLayout = (LinearLayout) view.findViewById(R.id.ll);
		emptyLayout = (LinearLayout) view.findViewById(R.id.info_layout);
		emptyText = (TextView) view.findViewById(R.id.info_text_view);
		// Needs the three layout fields found just above; calling it any earlier would dereference
		// nulls.
		updateEmptyState();

	}

	// 更新空视图状态
	void updateEmptyState() {
		// A null or empty list shows the empty layout with its message and hides the list.
		if (visitors == null || visitors.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.no_visitor_msg);
			listLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	// ----------------------响应返回结果
	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		// The request priority encodes the request kind: 6001 asks for newer visitors, 6002 for
		// older ones and 6003 for a full reload. Any other priority only reaches the base class.
		switch (request.getPriority()) {
		case 6001:
		case 6002:
		case 6003:
			handleResult(request, response);
			break;
		}
	}

	private void handleResult(Request request, ResponseData response) {
		if (response != null) {
			if (response.getCode() == 200) {
				List resultList = (List) response.getData();
				// Both refresh indicators are completed, whatever the direction of the request.
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				if (resultList != null && resultList.size() > 0) {
					refreshListView.setHasMoreData(true);
					if (request.getPriority() == 6002) {
						// Older page: the result is appended after the current rows.
						visitors.addAll(resultList);
						adapter.setItems(visitors);
					} else if (request.getPriority() == 6003) {
						// Full reload: the result replaces the current rows.
						if (visitors != null && visitors.size() > 0) {
							visitors.clear();
						}
						visitors.addAll(resultList);
						adapter.setItems(visitors);
					} else {
						// Newer page: the result is prepended and the list scrolls to the top.
						// With rows [a, b] and result [x, y], the list becomes [x, y, a, b].
						visitors.addAll(0, resultList);
						adapter.setItems(visitors);
						listView.setSelection(0);
					}
					// 保存到历史数据库
					HistoryStore.getInstance().saveList(resultList);
				} else {
					// An empty result only re-notifies the adapter for 6001 and 6003; for 6002 it
					// marks that no older data remains.
					switch (request.getPriority()) {
					case 6001:
					case 6003:
						adapter.setItems(visitors);
						break;
					case 6002:
						refreshListView.setHasMoreData(false);
						break;
					default:
						break;
					}
					// Same toggle as updateEmptyState, applied inline.
					if (visitors == null || visitors.size() == 0) {
						listLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyText.setText(R.string.no_visitor_msg);
					} else {
						listLayout.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
					}

				}

			} else {
				// A failure keeps hasMoreData true so a later scroll can send the request again.
				handleError(response);
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setHasMoreData(true);
			}
		} else {
			// A null response resets the indicators the same way but shows no message.
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
			refreshListView.setHasMoreData(true);
		}

	}

	/**
	 * 401 starts a re-login, and 4002, 4006 and 4004 each show their own toast. Any other code
	 * shows the generic data error.
	 */
	private void handleError(ResponseData response) {
		if (response.getCode() == 401) {
			// 重新登录
			LoginProcessor.getInstance(getActivity()).reLogin();
		} else if (response.getCode() == 4002) {
			ToastHelper.showToast(getActivity(),
					getResources().getString(R.string.user_not_exist), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4006) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.pwd_err), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4004) {
			ToastHelper.showToast(getActivity(),
					getResources().getString(R.string.account_not_exist), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(getActivity(),
					getResources().getString(R.string.get_data_err), Toast.LENGTH_SHORT);
		}
	}

	// ---------umeng数据统计
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume for page tracking.
		MobclickAgent.onPageEnd("VisitorFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VisitorFragment"); // 统计页面
	}

	// -------------下拉刷新和上拉刷新------
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		if (visitors == null || visitors.size() == 0) {
			// An empty list asks for a full reload with an empty time.
			createRequest(VisitorListProcessor.getInstance(getActivity()),
					6003, "");
		} else {
			// Otherwise newer visitors are requested from the stored maximum time; a blank time
			// sends no request.
			String maxTime = HistoryStore.getInstance().updateMaxTime();
			if (!MiscUtils.isBlank(maxTime)) {
				createRequest(VisitorListProcessor.getInstance(getActivity()),
						6001, maxTime);
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉刷新
		if (VipDao.getInstance().isVip()) {
			// VIP users page back from the stored minimum time. A blank time ends loading and
			// shows the empty state.
			String minTime = HistoryStore.getInstance().updateMinTime();
			if (!MiscUtils.isBlank(minTime)) {
				createRequest(VisitorListProcessor.getInstance(getActivity()),
						6002, minTime);
			} else {
				refreshListView.setHasMoreData(false);
				listLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.no_visitor_msg);
			}
		} else {
			// Non-VIP users never load older pages. With 10 or more stored visitors they also see
			// the dialog; with 9 stored, no dialog appears.
			if (HistoryStore.getInstance().countAll() >= 10) {
				showDialog();
			}
			refreshListView.setHasMoreData(false);
			refreshListView.refreshFooter();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MobclickAgent.onEvent(getActivity(), "visitor_click");
		if (visitors != null && visitors.size() > 0) {
			Intent intent = new Intent(getActivity(), ZoneActivity.class);
			Destine destine = new Destine();
			// Visitor fields are copied into a Destine for ZoneActivity: age goes into user.level,
			// sex into user.title, and both avatar URLs into a single Photo.
			destine.user.userId = ((Visitor) visitors.get(position)).userId;
			destine.user.level = ((Visitor) visitors.get(position)).age;
			destine.user.nickname = ((Visitor) visitors.get(position)).nickname;
			// The double distance is truncated to a long, so 123.9 becomes 123.
			destine.timestamp = (long) ((Visitor) visitors.get(position)).distance;
			Photo photo = new Photo();
			photo.url = ((Visitor) visitors.get(position)).avatar;
			photo.thumbUrl = ((Visitor) visitors.get(position)).avatarThumb;
			destine.user.photos.add(photo);
			destine.user.title = ((Visitor) visitors.get(position)).sex;
			destine.remark = DeviceUtil.formatRandomDuration(getActivity());
			intent.putExtra("zone_extra", destine);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in loadVisitors.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

}
