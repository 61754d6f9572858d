/*
 * Shows the user's friends in a pull-to-refresh list, filled first from the local FriendDao and
 * then from the server through FriendListProcessor. Each request goes through createRequest with a
 * priority code, and onResultReceived switches on it: 2001 reloads the list, 2004 deletes a
 * friend, and 4003 refreshes the list and VIP state. FriendChatReceiver and FriendRefreshReceiver
 * keep the list current from broadcasts. A long press stores the chosen friend and opens an action
 * dialog, whose actions use that friend and then clear it.
 */
package com.syvivel.app.ui.message.notification;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.tool.Love;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.message.DeleteFriendProcessor;
import com.syvivel.app.logic.message.FriendListProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.ui.destine.activity.ApplyForAnonymityActivity;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.message.adapter.FriendAdapter;
import com.syvivel.app.ui.message.activity.ChatActivity;
import com.syvivel.app.ui.message.activity.RemarkActivity;
import com.syvivel.app.ui.tools.activity.LoveContentActivity;
import com.syvivel.app.ui.user.activity.EditUserInfoActivity;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FriendFragment extends com.syvivel.lib.ui.fragment.BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		OnRefreshListener
{
	private PullToRefreshListView refreshList;
	private ListView listView;
	/**
	 * Package-visible so FriendTipRunnable can reveal it after a delay.
	 */
	RelativeLayout bannerLayout;
	/**
	 * The adapter and friends are package-visible so FriendChatReceiver and FriendNotifyRunnable
	 * can reach them.
	 */
	FriendAdapter adapter = null;
	/**
	 * Raw list of Friend objects. It is null until loaded and is replaced wholesale by each reload
	 * rather than edited, except when a deletion succeeds.
	 */
	List friends = null;
	private FriendChatReceiver chatReceiver;
	private IntentFilter filter = null;
	private Dialog actionDialog = null;
	/**
	 * Set by a long press, read by the dialog actions, and set back to null after each action.
	 */
	private Friend selectedFriend = null;
	/**
	 * Formats the "last updated" label of the pull-to-refresh list.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private TextView statusText = null;
	/**
	 * Created with the fragment so onDestroyView can unregister the same instance.
	 */
	private BroadcastReceiver wallReceiver = new FriendRefreshReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cached friends are loaded here so initViews can show them at once, before any server
		// reply.
		registerReceivers();
		this.friends = FriendDao.getInstance().loadAll();
	}

	/**
	 * Only the wall receiver is registered here. The chat receiver and its four-action filter are
	 * just prepared, and onCreateView registers them.
	 */
	private void registerReceivers()
	{
		BroadcastHelper.getInstance().registerReceiver(getActivity(),
				"update_wall_extra",
				this.wallReceiver);
		this.chatReceiver = new FriendChatReceiver(this);
		this.filter = new IntentFilter();
		this.filter.addAction("ed:client:chat:status");
		this.filter.addAction("ed:client:chat");
		this.filter.addAction("delete_friend_extra");
		this.filter.addAction("new_friend_extra");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Closes the analytics page span opened in onResume.
		MobclickAgent.onPageEnd("FriendFragment");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("FriendFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved)
	{
		View view = inflater.inflate(R.layout.message_friend, null);
		// Registering here and unregistering in onDestroyView ties the chat receiver to the view's
		// lifetime, so it is registered once per created view.
		getActivity().registerReceiver(this.chatReceiver, this.filter);
		initViews(view);
		// The action dialog is built once per created view, before any long press can ask for it.
		initActionDialog();
		return view;
	}

	private void initViews(View view)
	{
		this.adapter = new FriendAdapter(getActivity());
		this.refreshList = ((PullToRefreshListView) view.findViewById(R.id.write_on_list));
		// Only pull-down refresh is enabled. Scroll and pull-up loading are off, which is why
		// onPullUpToRefresh is empty.
		this.refreshList.setScrollLoadEnabled(false);
		this.refreshList.setPullRefreshEnabled(true);
		this.refreshList.setPullLoadEnabled(false);
		this.listView = this.refreshList.getRefreshableView();
		this.refreshList.setOnRefreshListener(this);
		this.listView.setFooterDividersEnabled(true);
		this.listView.setDivider(getResources().getDrawable(R.drawable.transparent));
		this.listView.setDividerHeight(1);
		this.listView.setCacheColorHint(0);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		refreshTime();
		// An empty cache starts an animated pull refresh after 500 ms, which leads to
		// onPullDownToRefresh and request 2001. Otherwise the cached friends are shown and the
		// server reload runs behind them.
		if ((this.friends == null) || (this.friends.size() == 0))
		{
			this.refreshList.doPullRefreshing(true, 500L);
		}
		else
		{
			this.adapter.setFriends(this.friends);
			createRequest(FriendListProcessor.getInstance(getActivity()), 2001, null);
		}
		this.bannerLayout = ((RelativeLayout) view.findViewById(R.id.message_friend_tip_container));
		this.bannerLayout.setOnClickListener(this);
		this.statusText = ((TextView) view.findViewById(R.id.message_friend_tip));
		((ImageView) view.findViewById(R.id.message_friend_banner_close)).setOnClickListener(this);
		// The status banner is only considered while the tips flag is set. Closing the banner
		// clears that flag.
		if (UserDataPrefs.getInstance(getActivity()).isImFinishMsgTips()) {
			showDelayedTip();
		}
		RelativeLayout mFriendslimit = (RelativeLayout) view.findViewById(R.id.message_friend_limit_container);
		// The friend-limit strip shows only when the more-friends flag is set and the user is not
		// a VIP. When it shows, it replaces the status banner.
		if (UserDataPrefs.getInstance(getActivity()).isMoreFriend())
		{
			if (!VipDao.getInstance().isVip())
			{
				mFriendslimit.setVisibility(View.VISIBLE);
				this.bannerLayout.setVisibility(View.GONE);
			}
			else
			{
				mFriendslimit.setVisibility(View.GONE);
			}
		}
		else
		{
			mFriendslimit.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.message_friend_limit)).setOnClickListener(this);
	}

	/**
	 * 显示banner
	 * */
	private void showDelayedTip()
	{
		// The banner appears when the approval status is 3 or the profile is incomplete. Status 3
		// takes precedence for the text. FriendTipRunnable makes the banner visible one second
		// later.
		if ((UserDataPrefs.getInstance(getActivity()).getApprovalStatus() == 3|| !MePrefs.getInstance().isProfileComplete()))
		{
			if (UserDataPrefs.getInstance(getActivity()).getApprovalStatus() == 3)
			{
				this.statusText.setText(R.string.message_friend_tip_audit);
			}
			else
			{
				this.statusText.setText(R.string.message_friend_tip_before);
			}
			new Handler().postDelayed(new FriendTipRunnable(this), 1000L);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped position is used directly as an index into friends.
		if ((this.friends != null) && (this.friends.size() > 0))
		{
			// An entry whose lastTime is 10000 is opened unchanged.
			if (((Friend) this.friends.get(position)).lastTime == 10000L)
			{
				Intent mIntent = new Intent(getActivity(), ChatActivity.class);
				mIntent.putExtra("friend_msg_extra", (Parcelable) this.friends.get(position));
				startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
			}
			else
			{
				Intent mIntent = new Intent(getActivity(), ChatActivity.class);
				Friend friend = (Friend) this.friends.get(position);
				// For gender 2 the same Friend object held in the list gets its country replaced
				// by the system identity string. That change is also written by the update below.
				if (((Friend) this.friends.get(position)).gender == 2) {
					friend.country = this.getResources().getString(R.string.identity_system);
				}
				mIntent.putExtra("friend_msg_extra", friend);
				startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
			}
			((Friend) this.friends.get(position)).remark = "y";
			FriendDao.getInstance().update((Friend) this.friends.get(position));
			XmppMsgDao.getInstance().deleteByFriend((Friend) this.friends.get(position));
			new Handler().postDelayed(new FriendNotifyRunnable(this), 500L);
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response)
	{
		super.onResultReceived(request, response);
		// The priority given to createRequest identifies which request this result belongs to.
		switch (request.getPriority())
		{
		// Whatever the outcome, both refresh indicators are completed so the list never stays in
		// its refreshing state. An empty or null result is handed to the adapter as null.
		case 2001:
			if (response != null)
				if (response.getCode() == 200)
				{
					this.refreshList.onPullDownRefreshComplete();
					this.refreshList.onPullUpRefreshComplete();
					this.refreshList.setHasMoreData(true);
					this.friends = ((List) response.getData());
					if ((this.friends != null) && (this.friends.size() > 0))
						this.adapter.setFriends(this.friends);
					else
						this.adapter.setFriends(null);
				}
				else
				{
					handleError(response);
					this.refreshList.onPullDownRefreshComplete();
					this.refreshList.onPullUpRefreshComplete();
					this.refreshList.setHasMoreData(true);
				}
		
			else
			{
				ToastHelper.showToast(getActivity(), getResources().getString(R.string.network_app_error), Toast.LENGTH_SHORT);
				this.refreshList.onPullDownRefreshComplete();
				this.refreshList.onPullUpRefreshComplete();
				this.refreshList.setHasMoreData(true);
			}
			break;
		// The request tag is the Friend that deleteFriend passed in. Entries with the same
		// lastTime are removed, and success is only announced when the list was non-empty.
		case 2004:
			if (response != null)
				if (response.getCode() == 200)
				{
					Friend temp = (Friend) request.getTag();
					if ((this.friends != null) && (this.friends.size() > 0))
					{
						for (int i = 0; i < this.friends.size(); i++) {
							if (((Friend) this.friends.get(i)).lastTime == temp.lastTime) {
								this.friends.remove(i);
							}
						}
						this.adapter.setFriends(this.friends);
						ToastHelper.showToast(getActivity(), getResources().getString(R.string.message_friend_delete_success), Toast.LENGTH_SHORT);
					}
				}
				else
				{
					ToastHelper.showToast(getActivity(),
							getResources().getString(R.string.message_friend_delete_fail), Toast.LENGTH_SHORT);
				}
			break;
		// Reloads the friend list and asks for the VIP result. This is the last case, so it needs
		// no break.
		case 4003:
			createRequest(FriendListProcessor.getInstance(getActivity()), 2001, null);
			createRequest(VipResultProcessor.getInstance(getActivity()), 11002, null);
		}
	}

	private void handleError(ResponseData response)
	{
		// 401 triggers a new login. 4002, 4006 and 4004 each show their own message, and any other
		// code shows the generic application error.
		if (response.getCode() == 401) {
			LoginProcessor.getInstance(getActivity()).reLogin();
		} else if (response.getCode() == 4002) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.network_connect_fail), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4006) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.network_balance_error), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4004) {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.network_extra_error), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.network_app_error), Toast.LENGTH_SHORT);
		}
	}

	private void refreshTime()
	{
		String upTime = formatTime(System.currentTimeMillis());
		this.refreshList.setLastUpdatedLabel(upTime);
	}

	private String formatTime(long timestamp)
	{
		// A timestamp of 0 yields an empty label. refreshTime always passes the current time, for
		// example "2020-01-02 13:45" in the yyyy-MM-dd HH:mm pattern.
		return 0L == timestamp ? "" : this.dateFormat.format(new Date(timestamp));
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the registration in onCreateView. The wall receiver pairs with
		// registerReceivers.
		if (this.chatReceiver != null) {
			getActivity().unregisterReceiver(this.chatReceiver);
		}
		if (this.wallReceiver != null) {
			BroadcastHelper.getInstance().unregisterReceiver(getActivity(),
					this.wallReceiver);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		boolean isConsumed = false;
		// A long press on the lastTime 10000 entry is consumed without opening the dialog, so that
		// entry has no actions. With an empty list the press is not consumed.
		if ((this.friends != null) && (this.friends.size() > 0))
		{
			if (((Friend) this.friends.get(position)).lastTime == 10000L) {
				isConsumed = true;
			} else {
				this.selectedFriend = ((Friend) this.friends.get(position));
				showActionDialog();
				isConsumed = true;
			}
		}
		else {
			isConsumed = false;
		}
		return isConsumed;
	}

	/**
	 * The dialog is built by initActionDialog in onCreateView. It is only shown when it is not
	 * already showing.
	 */
	private void showActionDialog()
	{
		if (this.actionDialog == null)
		{
			this.actionDialog.show();
		}
		else if (!this.actionDialog.isShowing())
		{
			this.actionDialog.show();
		}
	}

	private void initActionDialog()
	{
		// The four dialog labels route through onClick to delete, zone, love and remark. Each of
		// those actions reads selectedFriend.
		this.actionDialog = new Dialog(getActivity(), R.style.MessageDialogStyle);
		View messageDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.message_friend_dialog, null);
		this.actionDialog.setContentView(messageDialogView);
		TextView deleteActionText = (TextView) messageDialogView.findViewById(R.id.dialog_action1_label);
		View deleteActionLine = messageDialogView.findViewById(R.id.dialog_action1_container);
		deleteActionLine.setVisibility(View.VISIBLE);
		deleteActionText.setText(getResources().getString(R.string.friend_delete_title));
		deleteActionText.setOnClickListener(this);
		TextView zoneActionText = (TextView) messageDialogView.findViewById(R.id.dialog_action2_label);
		zoneActionText.setText(getResources().getString(R.string.friend_zone_title));
		zoneActionText.setOnClickListener(this);
		TextView actionText3 = (TextView) messageDialogView.findViewById(R.id.dialog_action3_label);
		actionText3.setText(getResources().getString(R.string.love_friend_title));
		actionText3.setVisibility(View.VISIBLE);
		actionText3.setOnClickListener(this);
		TextView actionText4 = (TextView) messageDialogView.findViewById(R.id.dialog_action4_label);
		actionText4.setText(getResources().getString(R.string.remark_title));
		actionText4.setVisibility(View.VISIBLE);
		actionText4.setOnClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		// Every list reload uses priority 2001, so onResultReceived handles them all alike.
		createRequest(FriendListProcessor.getInstance(getActivity()), 2001, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches the banner, limit strip and dialog action clicks by view id. Any other id is
		// ignored.
		switch (v.getId())
		{
		case R.id.message_friend_tip_container:
		{
			Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
			break;
		}
		case R.id.message_friend_banner_close:
		{
			this.bannerLayout.setVisibility(View.GONE);
			// Clearing the flag stops showDelayedTip from being scheduled for later views.
			UserDataPrefs.getInstance(getActivity()).setImFinishMsgTips(false);
			break;
		}
		case R.id.message_friend_limit:
		{
			 Intent intent = new Intent(getActivity(), BuyActivity.class);
			 getActivity().startActivity(intent);
			 getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
			 break;
		}
		case R.id.dialog_action1_label:
		{
			deleteFriend();
			break;
		}
		case R.id.dialog_action2_label:
		{
			openZone();
			break;
		}
		case R.id.dialog_action3_label:
		{
			sendLove();
			break;
		}
		case R.id.dialog_action4_label:
		{
			openRemark();
			break;
		}
		default:
			break;
		}
	}

	private void sendLove()
	{
		// Prefills a Love from the selected friend: its lastTime as userid, its nickname for both
		// the other name and username, and the user's own nickname. The Love is marked not public.
		Love love = new Love();
		love.userid = this.selectedFriend.lastTime;
		love.otherName = this.selectedFriend.nickname;
		love.otherPhone = "";
		love.yourName = MePrefs.getInstance().getMe().owner.nickname;
		love.username = this.selectedFriend.nickname;
		love.isPublic = 0;
		Intent intent = new Intent(getActivity(), LoveContentActivity.class);
		intent.putExtra("wall_public_extra", love);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
		this.selectedFriend = null;
		this.actionDialog.dismiss();
	}

	private void openRemark()
	{
		Intent intent = new Intent(getActivity(), RemarkActivity.class);
		// The remark screen receives the friend's createTime as its extra.
		intent.putExtra("remark_extra", this.selectedFriend.createTime);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
		this.selectedFriend = null;
		this.actionDialog.dismiss();
	}

	private void deleteFriend()
	{
		// The selected friend travels as the request tag, which case 2004 reads. Clearing the
		// field right after does not affect the tag's reference.
		createRequest(DeleteFriendProcessor.getInstance(getActivity()), 2004, this.selectedFriend);
		this.selectedFriend = null;
		this.actionDialog.dismiss();
	}

	private void openZone()
	{
		Intent intent;
		// A friend with unread 3 opens ApplyForAnonymityActivity with only its lastTime. Others
		// open ZoneActivity with a Destine built from the friend's fields and a random duration
		// remark.
		if (this.selectedFriend.unread == 3)
		{
			intent = new Intent(getActivity(), ApplyForAnonymityActivity.class);
			intent.putExtra("zone_extra", this.selectedFriend.lastTime);
		}
		else
		{
			intent = new Intent(getActivity(), ZoneActivity.class);
			Destine destine = new Destine();
			destine.user.userId = this.selectedFriend.lastTime;
			destine.user.nickname = this.selectedFriend.nickname;
			destine.imageUrl = this.selectedFriend.groupName;
			destine.remark = DeviceUtil.formatRandomDuration(getActivity());
			Photo photo = new Photo();
			photo.url = this.selectedFriend.avatar;
			photo.thumbUrl = this.selectedFriend.signature;
			destine.user.photos.add(photo);
			destine.user.province = this.selectedFriend.province;
			intent.putExtra("zone_extra", destine);
		}
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.keep);
		this.selectedFriend = null;
		this.actionDialog.dismiss();
	}
}
