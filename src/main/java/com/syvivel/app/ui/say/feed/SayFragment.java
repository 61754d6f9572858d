/*
 * Shows a category-filtered, pull-to-refresh list of posts and lets the user like, share, open or
 * publish them. initViews first shows cached posts from SuiSuiNianDao, then starts a refresh.
 * Pull-down calls requestData, which sends 7005 on the first load and 7007 afterwards, while
 * scrolling to the end sends 7006. Results return through onResultReceived to onLoadResult, which
 * replaces, appends or prepends posts. Like and share actions update counts locally and store
 * pendingItem, which SayBroadcastReceiver, registered in onCreate, later turns into a share
 * request.
 */
package com.syvivel.app.ui.say.feed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.prefs.SayPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.say.SuiSuiNianDao;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.say.IdPair;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.nag.WallLikeProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianListProcessor;
import com.syvivel.app.ui.common.activity.ShareActivity;
import com.syvivel.app.ui.say.adapter.OnActionListener;
import com.syvivel.app.ui.say.adapter.SayAdapter;
import com.syvivel.app.ui.say.activity.SayDetailActivity;
import com.syvivel.app.ui.say.activity.SayPublicActivity;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.MiscUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SayFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnActionListener, OnRefreshListener{
	
	/**
	 * Package-private so SayBroadcastReceiver can start refreshes.
	 */
	PullToRefreshListView refreshList;
	private ListView listView;
	SayAdapter adapter;
	/**
	 * Shared with SayBroadcastReceiver; every change made to it is followed by adapter.setData so
	 * the list shows the new state.
	 */
	List<SuiSuiNian> items = null;
	private int category = AnonymityType.ALL;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * When true, the next pull-down sends 7005, which replaces the list, instead of 7007, which
	 * prepends to it; initViews and setCategory set it back to true.
	 */
	private boolean firstLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("suisuinian_detail_processor_extra"); 
		filter.addAction("suisuinian_send_extra"); 
		filter.addAction("wall_detail_share_num_extra"); 
		BroadcastHelper.getInstance().registerReceiver(getActivity(), filter, receiver);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SayFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SayFragment");
	}

	/**
	 * Before the view exists this only stores the category, which initViews later reads.
	 * Afterwards it clears the shown posts, re-enables load-more and forces a 7005 load, so the
	 * new category's posts replace the old ones instead of being prepended to them.
	 */
	public void setCategory(int category) {
		this.category = category;
		
		if (refreshList != null) {
			if (items != null && items.size() > 0) {
				items.clear();
				adapter.setData(items);
			}
			
			refreshList.setHasMoreData(true);
			firstLoad = true;
			refreshList.doPullRefreshing(true, 500L);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.say, null);
		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
        adapter = new SayAdapter(getActivity(), 3004);
        adapter.setOnActionListener(this);
        
        items = new ArrayList<SuiSuiNian>();

		refreshList = (PullToRefreshListView) view.findViewById(R.id.say_list);
		refreshList.setScrollLoadEnabled(true);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setPullLoadEnabled(false);
		
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(this);
		
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		firstLoad = true;
		updateRefreshTime();
		
		// Replaces the empty list made above with cached posts for the category, so something
		// shows before the refresh below completes.
		items = SuiSuiNianDao.getInstance().queryByType(category);
		if (items != null && items.size() > 0) {
			adapter.setData(items);
		}
		
		refreshList.doPullRefreshing(true, 500L);
		
		view.findViewById(R.id.add_btn).setOnClickListener(this);
	}
	


	@Override
	protected void onResultReceived(Request request, ResponseData data) {
		super.onResultReceived(request, data);

		// list load requests: 7005 first load, 7006 load more, 7007 refresh
		switch (request.getPriority()) {
		case 7005:
		case 7006:
		case 7007:
			onLoadResult(request, data);
			break;
		}
	}
	
	/**
	 * A 200 response ends both refresh indicators. Non-empty results are merged by request code:
	 * 7006 appends, 7005 clears and refills, and anything else prepends and scrolls to the top.
	 * For example, 20 shown posts and a 7007 result of 3 give 23 posts, with the new ones at
	 * positions 0 to 2.
	 */
	private void onLoadResult(Request request, ResponseData data) {
		if (data != null) {
			if (data.getCode() == 200) {
		        List<SuiSuiNian> newItems = (List<SuiSuiNian>) data.getData();
		        refreshList.onPullDownRefreshComplete();
		        refreshList.onPullUpRefreshComplete();
			        
			    if (newItems != null && newItems.size() > 0) {
			    	refreshList.setHasMoreData(true);
			    	if (request.getPriority() == 7006) {	
			    		items.addAll(newItems);
			    		adapter.setData(items);
				    } else if (request.getPriority() == 7005) {
				    	if (items != null && items.size() > 0) {
				    		items.clear();
				    	}
				    	
				    	items.addAll(newItems);
				    	adapter.setData(items);
				    } else {
				    	items.addAll(0, newItems);
				    	adapter.setData(items);
				    	listView.setSelection(0);
				    }
		        } else {
		        	// An empty first load or load-more result means there are no further pages, so
		        	// load-more is switched off.
		        	switch (request.getPriority()) {
		        	case 7002:
		        		if (items != null && items.size() > 0) {
				    		adapter.setData(items);
				    	}
		        		refreshList.setHasMoreData(false);
		        		break;
		        	case 7005:
		        		refreshList.setHasMoreData(false);
		        		break;
		        	case 7006:
		        		refreshList.setHasMoreData(false);
		        		break;
		        	}
		        }
			} else {
				// On an error code, or on a null response below, load-more stays enabled so the
				// user can scroll again to retry.
				showRequestError(data);
				
				refreshList.onPullDownRefreshComplete();
				refreshList.onPullUpRefreshComplete();
				refreshList.setHasMoreData(true);
			}
		} else {
			refreshList.onPullDownRefreshComplete();
			refreshList.onPullUpRefreshComplete();
			refreshList.setHasMoreData(true);
			
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.request_busy), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Maps the 4002, 4006, 4004 and 406 codes to specific messages; any other code gets the
	 * generic server-error message.
	 */
	private void showRequestError(ResponseData data) {
		if (data.getCode() == 4002) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.tips_error_remain_money), Toast.LENGTH_SHORT);
		} else if (data.getCode() == 4006) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.tips_error_no_privilege), Toast.LENGTH_SHORT);
		} else if (data.getCode() == 4004) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.tips_error_record_no_found), Toast.LENGTH_SHORT);
		} else if (data.getCode() == 406) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.tips_error_suggest_update), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.request_server_error), Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestData();
	}
	
	protected void requestData() {
		// firstLoad is cleared at once, so every later pull-down is a 7007 refresh until
		// setCategory or initViews sets it again.
		if (firstLoad) {
			createRequest(WallSuiSuiNianListProcessor.getInstance(getActivity()), 7005, category);
			firstLoad = false;
		} else {
			createRequest(WallSuiSuiNianListProcessor.getInstance(getActivity()), 7007, category);
		}
	}
	
	private void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(label);
	}
	
	private String formatTime(long time) {
		// A time of 0 gives an empty label instead of the epoch date.
		return (0L == time ? "" : dateFormat.format(new Date(time)));
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase listView) {
		// Load-more sends the same processor and category as a refresh; only the 7006 code makes
		// onLoadResult append the results.
		createRequest(WallSuiSuiNianListProcessor.getInstance(getActivity()), 7006, category);
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		SayPrefs.getInstance(getActivity()).setMaxTime("");
		SayPrefs.getInstance(getActivity()).setMinTime("");
		
		if (receiver != null) {
			// The receiver field is set at construction, so this unregisters the same object that
			// onCreate registered.
			BroadcastHelper.getInstance().unregisterReceiver(getActivity(), receiver);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), SayDetailActivity.class);
		// position indexes items directly; the post goes out under the same extra key that
		// SayBroadcastReceiver reads back from detail broadcasts.
		intent.putExtra("suisuinian_detail_extra", (Serializable) items.get(position));
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}


	@Override
	public void onSayAction(IdPair item, int actionType) {
		// Stored for every action type, so a later share-count broadcast can send the share
		// request for this post.
		pendingItem = item;
		switch (actionType) {
		case 7009:
			// Without a network, nothing is sent and the count is left unchanged.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				createRequest(WallLikeProcessor.getInstance(getActivity()), 7009, item);
				
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						if (item.fromId == items.get(i).id) {
			    			// The like count rises locally right away, for example from 4 to 5,
			    			// without waiting for the response.
			    			items.get(i).dingnum += 1;
			    			adapter.setData(items);
			    		}
					}
				}
			}
			break;
		case 7010:
			// These stay empty if no post matches fromId, and ShareActivity still opens with the
			// empty values.
			String chirpThumbUrl = "";
			String chirpShareUrl = "";
			String text = "";
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).id == item.fromId) {
						// The share count rises locally before the share is made; the server
						// request is sent only when the share-count broadcast arrives.
						items.get(i).shareNum += 1;
						chirpThumbUrl = items.get(i).userPictureThumb;
						chirpShareUrl = items.get(i).share_url;
						text = String.format(getResources().getString(R.string.suisuinian_share_content), items.get(i).userName, items.get(i).content);
					}
				}
			}
			
			Intent intent = new Intent(getActivity(), ShareActivity.class);
			intent.putExtra("url", chirpThumbUrl);
			intent.putExtra("shareUrl", chirpShareUrl);
			intent.putExtra("title", text);
			intent.putExtra("from", 1);
			getActivity().startActivity(intent);
			break;
		}
	}
	
	private BroadcastReceiver receiver = new SayBroadcastReceiver(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_btn:
			// A blank token leads to LoginTipsActivity. A token with a blank nickname leads to
			// FinishInfoActivity. Only a user with both reaches SayPublicActivity.
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.nickname)) {
					startActivity(new Intent(getActivity(), SayPublicActivity.class));
					getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				} else {
					startActivity(new Intent(getActivity(), FinishInfoActivity.class));
					getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			} else {
				startActivity(new Intent(getActivity(), LoginTipsActivity.class));
				getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		}
	}
	
	/**
	 * Written by onSayAction and read, then cleared, by SayBroadcastReceiver when a share-count
	 * broadcast arrives.
	 */
	IdPair pendingItem = null;
}
