/*
 * Hosts the app's main screen: a title bar, a side drawer of tab entries and a content area that
 * shows one of nine fragments at a time. onCreate wires the views, starts a chain of server
 * requests and registers a broadcast receiver, and onResume re-reads stored user, message, VIP and
 * avatar data into the views. Tab switches run through switchTab, which sets currentTab, the title
 * bar and the visible fragment through showFragment. Server replies come back in onResultReceived
 * keyed by request priority, and messages from fragments arrive in onFragmentMessage; both store
 * data and refresh the badges and red dots. initViews must run before initFragments, because the
 * default tab selection at the end of initFragments writes to the title-bar views.
 */
package com.syvivel.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.bulletin.BulletinDao;
import com.syvivel.app.db.dao.destine.DestineDao;
import com.syvivel.app.db.history.HistoryStore;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.result.GeoLocation;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.bulletin.BulletinProcessor;
import com.syvivel.app.logic.feeling.HaveFeelingProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.logic.visitor.VisitorListProcessor;
import com.syvivel.app.ui.bulletin.activity.BulletinActivity;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.app.ui.common.view.MarqueeTextView;
import com.syvivel.app.ui.destine.face.FaceFragment;
import com.syvivel.app.ui.destine.face.MapFragment;
import com.syvivel.app.ui.message.notification.FriendFragment;
import com.syvivel.app.ui.message.activity.ApplyProcessDailogActivity;
import com.syvivel.app.ui.message.activity.MessageActivity;
import com.syvivel.app.ui.say.feed.SayFragment;
import com.syvivel.app.ui.say.view.ChoiceListener;
import com.syvivel.app.ui.say.view.ChoicePopup;
import com.syvivel.app.ui.setting.main.SettingFragment;
import com.syvivel.app.ui.tools.fragment.ToolsFragment;
import com.syvivel.app.ui.user.activity.EditUserInfoActivity;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.app.ui.user.zone.MyZoneFragment;
import com.syvivel.app.ui.vip.home.VipFragment;
import com.syvivel.app.ui.visitor.fragment.VisitorFragment;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, ChoiceListener {
	/** 侧边栏 */
	DrawerLayout drawerLayout = null;
	/**
	 * Drawer panel holding the tab entries; opened by the menu button and closed after each tab
	 * choice.
	 */
	FrameLayout drawerContent = null;
	/** 当前tab */
	private int currentTab = 0;
	/** 头像栏 */
	private LinearLayout avatarLayout = null;
	private ImageView leftButton = null;
	private ImageView menuButton = null;
	private TextView titleView = null;
	private ImageView rightButton = null;

	/** fragments */
	private List<BaseFragment> fragments = null;
	private MainNotificationReceiver pushReceiver;
	/** 头像 */
	private DisplayImageOptions displayOptions = null;

	/** 发言模式选择菜单 */
	private ChoicePopup sayPopup = null;
	/**
	 * Post filter chosen in the say popup; switchTab reads it to title the say tab, and
	 * notifySayFragment passes it to the say fragment.
	 */
	private int sayMode = AnonymityType.ALL;

	/** 红点*/
	private ImageView redDot;
	
	/** 广播 */
	private IntentFilter actionFilter = null;
	
	/** 公告*/
	private MarqueeTextView bulletinText = null;
	private LinearLayout bulletinLayout = null;
	
	/**
	 * Order matters here: initViews binds the title-bar views that the default-tab logic in
	 * initFragments writes to. setupReceiver builds displayOptions, which refreshAvatar in
	 * onResume needs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 注册标签
		Set<String> tags = new HashSet<String>();
		// Tags this install with its persisted device id, so pushes can be aimed at this one
		// device.
		tags.add(String.valueOf(NetworkUtils.getPersistedDeviceId(this)));
		JPushInterface.setTags(this, tags, new TagAliasResultHandler(this));
		
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.setChannel(NetworkUtils.readRawResourceText(this));

		UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也提醒更新
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateUIStyle(1);
		
		initViews();
		setupReceiver();
		initFragments();

		// A stored apply-zone user id takes priority over the launch extras, so neither the
		// welcome dialog nor the delayed task runs in that case.
		if (!MiscUtils.isBlank(UserDataPrefs.getInstance(this).getApplyZoneUserid())) {
			Intent intent = new Intent(this, ApplyProcessDailogActivity.class);
			startActivity(intent);
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// With no extra the value defaults to 9011, which matches neither branch, so a
				// plain launch does nothing more here.
				int fromExtra = intent.getIntExtra("from_extra", 9011);
				if (fromExtra == 11) {
					showWelcomeDialog();
				} else if (fromExtra == 9010) {
					// Runs the task two seconds after creation on the main thread, without
					// blocking onCreate.
					new Handler().postDelayed(new MainActivityTask(this), 2000L);
				}
			}
		}
	}

	/**
	 * Runs after onCreate and again on every return to this screen, so the drawer header, badges
	 * and VIP line follow changes made in other screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainActivity");
		// 未读消息
		refreshMineBadge();
		// 红点
		refreshRedDot();
		// 刷新头像
		refreshAvatar();
		// 刷新昵称
		refreshUserName();
		// 刷新VIP信息
		refreshVip();
	}

	/** 广播*/
	private void setupReceiver() {
		// 初始化头像配置
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar_circle)
				.showImageForEmptyUri(R.drawable.default_avatar_circle).showImageOnFail(R.drawable.default_avatar_circle).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// 同步资料
		if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
			// Only a logged-in user (non-blank token) gets a re-login request. Its 4003 reply in
			// onResultReceived fires the follow-up fetches for feelings, notices, user detail and
			// VIP status.
			createRequest(LoginProcessor.getInstance(this), 4003, MePrefs
					.getInstance().getMe());
		}

		/*
		 * 注册广播
		 */
		pushReceiver = new MainNotificationReceiver(this);
		// One receiver covers all these push and chat actions. onDestroy unregisters it, so the
		// register and unregister calls must stay paired.
		actionFilter = new IntentFilter();
		actionFilter.addAction("ed:client:chat");
		actionFilter.addAction("connect_to_me_extra");
		actionFilter.addAction("love_to_me_extra");
		actionFilter.addAction("system_nofication_extra");
		actionFilter.addAction("pair_to_me_extra");
		actionFilter.addAction("avatar_no_pass_extra");
		actionFilter.addAction("fell_extra");
		actionFilter.addAction("visitor_extra");
		actionFilter.addAction("agree_in_zone_extra");
		actionFilter.addAction("apply_in_zone_extra");
		actionFilter.addAction("new_friend_extra");
		actionFilter.addAction("offline_extra");
		registerReceiver(pushReceiver, actionFilter);
	}

	/** 开始定位*/
	private LocationManagerProxy locationManager;

	/**
	 * Results come back in onLocationChanged(AMapLocation). The manager stays alive until
	 * stopLocation runs in onDestroy.
	 */
	private void startLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData("lbs", -1L, 10.0F, this);
		locationManager.setGpsEnable(true);
	}

	/**
	 * 
	 * 初始化视图
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_textView);
		titleView.setText(R.string.text_zone_default_title);
		titleView.setOnClickListener(this);
		
		// The right button and the title both open the say-mode popup, but onClick acts on them
		// only while the say tab (2) is current.
		rightButton = (ImageView) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		// 标题栏
		avatarLayout = (LinearLayout) findViewById(R.id.left_part_layout);
		avatarLayout.setVisibility(View.VISIBLE);
		
		leftButton = (ImageView) findViewById(R.id.avatar_imageView);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(R.drawable.default_avatar_normal);
		
		avatarLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.menu_imageView);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setImageResource(R.drawable.venus_db_contact_switch);
		menuButton.setOnClickListener(this);
		
		redDot = (ImageView) findViewById(R.id.top_reddot);

		// redDot has just been bound, so the null guard in refreshRedDot passes from here on.
		refreshRedDot();
		// 刷新感受
		refreshDestineBadge();
		// 刷新二界通知
		refreshNoticeBadge();
	}

	/** 初始化界面*/
	private void initFragments() {
		// A fragment's list index is the value passed to showFragment, and notifySayFragment
		// relies on index 2 being the SayFragment. Keep this order when adding fragments.
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new MapFragment());
		fragments.add(new SettingFragment());
		fragments.add(new SayFragment());
		fragments.add(new ToolsFragment());
		fragments.add(new FaceFragment());
		fragments.add(new FriendFragment());
		fragments.add(new VisitorFragment());
		fragments.add(new MyZoneFragment());
		fragments.add(new VipFragment());
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_view);
		drawerLayout.setRight(ScreenUtil.dpToPx(42.0F));
		
		bulletinText = (MarqueeTextView) findViewById(R.id.bulletin_text);
		bulletinLayout = (LinearLayout) findViewById(R.id.bulletin_layout);
		bulletinLayout.setOnClickListener(this);
		// Shows the bar with the title of the latest unread bulletin if any is stored. The same
		// check runs again when the 10003 sync below replies.
		if (BulletinDao.getInstance().countUnread() > 0) {
			bulletinLayout.setVisibility(View.VISIBLE);
			Bulletin bulletin = BulletinDao.getInstance().getLatestUnread();
			if (bulletin != null && !MiscUtils.isBlank(bulletin.title)) {
				bulletinText.setText(bulletin.title);
			}
		} else {
			bulletinLayout.setVisibility(View.GONE);
		}
		// 同步公告
		createRequest(BulletinProcessor.getInstance(this), 10003, null);
		
		drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
		drawerContent.setOnClickListener(this);
		// The touch listener is attached alongside the click listener.
		drawerContent.setOnTouchListener(new ConsumeTouchListener(this));
		
		// 注册点击事件
		findViewById(R.id.zone_switch_layout).setOnClickListener(this);
		findViewById(R.id.top_nearby).setOnClickListener(this);
		findViewById(R.id.top_say).setOnClickListener(this);
		findViewById(R.id.top_tools).setOnClickListener(this);
		findViewById(R.id.top_my_friends).setOnClickListener(this);
		findViewById(R.id.top_visitor).setOnClickListener(this);
		findViewById(R.id.top_destine).setOnClickListener(this);
		findViewById(R.id.top_vip).setOnClickListener(this);
		// 选择默认的tab
		Intent intent = getIntent();
		if (intent != null) {
			// Launch extras choose the first tab. For example, 14, 16, 17 or 18 opens the say tab,
			// 15 opens tools, 19 opens the user's zone, and anything else, including the 9011
			// default, falls back to selectDefaultTab.
			int fromExtra = intent.getIntExtra("from_extra", 9011);
			if (fromExtra == 14
					|| fromExtra == 16
					|| fromExtra == 17
					|| fromExtra == 18) {
				switchTab(R.id.top_say);
			} else if (fromExtra == 15) {
				switchTab(R.id.top_tools);
			} else if (fromExtra == 19) {
				switchTab(R.id.zone_switch_layout);
			} else {
				selectDefaultTab();
			}
		} else {
			selectDefaultTab();
		}
	}

	/** 选择默认tab，无法定位时直接切换附近*/
	private void selectDefaultTab() {
		// Tab 0 is the map view. Setting it first makes the switchTab call below enter search mode
		// (tab 1), because the nearby entry toggles between 0 and 1.
		currentTab = 0;
		if (NetworkUtils.isLocationDisabled(this)) {
			switchTab(R.id.top_nearby);
		} else {
			// With location available, no fragment is shown yet. The first successful fix in
			// onLocationChanged shows fragment 0.
			startLocation();
		}
	}

	/** VIP*/
	private void refreshVip() {
		// The VIP views are changed only when a logged-in user has a stored VIP record with a
		// non-blank expiry. Otherwise their visibility stays as it was.
		TextView vipText = (TextView) findViewById(R.id.top_vip_desc);
		ImageView vipIcon = (ImageView) findViewById(R.id.top_vip_green);
		Me me = MePrefs.getInstance().getMe();
		if (me != null) {
			if (!MiscUtils.isBlank(me.token)) {
				User user = me.owner;
				if (user != null) {
					String userId = String.valueOf(user.userId);
					if (!MiscUtils.isBlank(userId)) {
						VipResult result = VipDao.getInstance().findByUserId(userId);
						if (result != null) {
							if (!MiscUtils.isBlank(result.vip_over)) {
								int days = 0;
								try {
									// The day count comes from the stored expiry string. If
									// parsing fails, days stays 0 and the VIP views are hidden.
									days = DeviceUtil.getDaysSince(result.vip_over);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (days > 0) {
									vipText.setVisibility(View.VISIBLE);
									vipIcon.setVisibility(View.VISIBLE);
									SpannableStringBuilder sp = new SpannableStringBuilder(String.format(
											getResources().getString(R.string.text_vip_desc), days));
									// Colors the number, assuming the formatted string puts the
									// day count at character 4. For days = 15 the span covers
									// characters 4 to 6, the two digits.
									sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)),
											4, String.valueOf(days).length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
									vipText.setText(sp);
								} else {
									vipIcon.setVisibility(View.GONE);
									vipText.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/** 感受数*/
	private void refreshDestineBadge() {
		// The badge shows how many feeling records are stored locally, e.g. 3 rows show "3". It is
		// hidden when logged out or when none are stored.
		TextView badgeView = (TextView) findViewById(R.id.top_destine_badge);
		if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
			badgeView.setVisibility(View.GONE);
		} else {
			List<DestineDetail> list = DestineDao.getInstance().loadAll();
			if (list != null && list.size() > 0) {
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setText(list.size() + "");
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}
	}
	
	/** 二界数*/
	private void refreshNoticeBadge() {
		TextView badgeView = (TextView) findViewById(R.id.top_visitor_badge);
		if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
			badgeView.setVisibility(View.GONE);
		} else {
			// The count comes from the history store's pending entries, not from a server call.
			int size = HistoryStore.getInstance().countPending();
			if (size > 0) {
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setText(size + "");
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}
	}

	/** 顶部红点*/
	final void refreshRedDot() {
		// The guard covers calls that arrive before initViews has bound the view.
		if (redDot != null) {
			// The dot follows the stored counts only for a logged-in user whose approval status is
			// not 3 or whose finish tip is unset. When logged out, or when status is 3 with the
			// tip set, both dots are always shown.
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)
					&& (UserDataPrefs.getInstance(this).getApprovalStatus() != 3
					|| !UserDataPrefs.getInstance(this).isMyzoneFinishMsgTips())) {
				List<DestineDetail> list = DestineDao.getInstance().loadAll();
				int size = HistoryStore.getInstance().countPending();
				if ((list != null && list.size() > 0) || size > 0) {
					redDot.setVisibility(View.VISIBLE);
				} else {
					redDot.setVisibility(View.GONE);
				}
				findViewById(R.id.top_mine_reddot).setVisibility(View.GONE);
			} else {
				redDot.setVisibility(View.VISIBLE);
				findViewById(R.id.top_mine_reddot).setVisibility(View.VISIBLE);
			}
		}
	}

	/** 消息角标*/
	final void refreshMineBadge() {
		// When logged out the icon is always shown. When logged in it shows if any chat message is
		// unread or any of the stored notice flags is set.
		ImageView messageView = (ImageView) findViewById(R.id.mine_message_icon);
		if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			int pendingCount = XmppMsgDao.getInstance().countAllUnread();
			if (pendingCount > 0
					|| UserDataPrefs.getInstance(this).isConnectToMeRed()
					|| UserDataPrefs.getInstance(this).isPairMeToRed()
					|| UserDataPrefs.getInstance(this).isLoveToRed()
					|| UserDataPrefs.getInstance(this).isAggreInZoneTips()
					|| UserDataPrefs.getInstance(this).isNewFriendTips()
					|| UserDataPrefs.getInstance(this).isImFinishMsgTips()
					|| UserDataPrefs.getInstance(this).isSystemToRed()) {
				messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);
			}
		}
	}

	/** 提示*/
	final void showWelcomeDialog() {
		// The dialog cannot be dismissed by back or by an outside touch, so one of its two buttons
		// must be used.
		Dialog welcomeDialog = new Dialog(this, R.style.MeDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.common_confirm_cancel_layout, null);
		TextView doneView = (TextView) dialogView.findViewById(R.id.dialog_confirm);
		doneView.setText(getResources().getString(R.string.text_got_it));
		TextView notDoneView = (TextView) dialogView.findViewById(R.id.dialog_cancel);
		notDoneView.setText(getResources().getString(R.string.text_not_got_it));
		TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		messageView.setText(getResources().getString(R.string.text_login_holder_title));
		TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		titleView.setText(getResources().getString(R.string.text_tip));
		welcomeDialog.setContentView(dialogView);
		welcomeDialog.setCancelable(false);
		welcomeDialog.setCanceledOnTouchOutside(false);
		doneView.setOnClickListener(new DialogDismissLogoutListener(this, welcomeDialog));
		notDoneView.setOnClickListener(new LogoutClickListener(this, welcomeDialog));
		welcomeDialog.show();
	}
	
	/** CLICK*/
	@Override
	public void onClick(View v) {
		// Entries whose tab is already current only close the drawer. The nearby entry instead
		// always calls switchTab, which toggles between the map and search modes.
		int vid = v.getId();
		if ((vid == R.id.title_textView) || (vid == R.id.right_btn)) {
			if (currentTab == 2) { // 说
				showSayPopup();
			}
		} else if ((vid == R.id.avatar_imageView) || (vid == R.id.left_part_layout)) {
			// On the zone tab (7) the avatar button opens profile editing with the stored Me. On
			// every other tab it leads to messages, gated on login and on a birthday being set.
			if (currentTab == 7) { // 我 --> 编辑资料
				Intent intent = new Intent(MainActivity.this, EditUserInfoActivity.class);
				intent.putExtra("update_info_extra", MePrefs.getInstance().getMe());
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			} else {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
					// This is the gate used throughout: no token leads to the login tips screen, a
					// token without a birthday leads to the finish-info screen, and only then does
					// the requested page open.
					if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
						// go to message
						Intent intent = new Intent(this, MessageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("from_extra", 9011);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
					} else {
						// go to baseinfo
						Intent intent = new Intent(this, FinishInfoActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
					}
				} else { // go to login
					Intent intent = new Intent(this, LoginTipsActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			}
		} else if (vid == R.id.menu_imageView) {
			// 侧边栏
			drawerLayout.openDrawer(drawerContent);
		} else if (vid == R.id.drawer_content) {
			drawerLayout.closeDrawer(drawerContent);
		} else if (vid == R.id.zone_switch_layout) {
			if (currentTab != 7) {
				switchTab(R.id.zone_switch_layout);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.top_nearby) {
			switchTab(R.id.top_nearby);
		} else if (vid == R.id.top_say) {
			if (currentTab != 2) {
				switchTab(R.id.top_say);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.top_tools) {
			if (currentTab != 3) {
				switchTab(R.id.top_tools);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.top_my_friends) {
			if (currentTab != 5) {
				switchTab(R.id.top_my_friends);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.top_visitor) {
			if (currentTab != 6) {
				switchTab(R.id.top_visitor);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.top_vip) {
			if (currentTab != 8) {
				switchTab(R.id.top_vip);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.top_destine) {
			if (currentTab != 4) {
				switchTab(R.id.top_destine);
			} else {
				drawerLayout.closeDrawer(drawerContent);
			}
		} else if (vid == R.id.bulletin_layout) {
			drawerLayout.closeDrawer(drawerContent);
			Intent intent = new Intent(this, BulletinActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
		}
	}
	
	/** 切换 */
	private void switchTab(int id) {
		// Drawers are closed both before and after the switch, so the drawer is shut even when a
		// branch only starts another activity.
		drawerLayout.closeDrawers();
		switch (id) {
		case R.id.zone_switch_layout:
			// The zone tab needs a stored Me, a token and an owner. A missing Me or token leads to
			// login tips, and a missing owner leads to finish-info.
			Me me = MePrefs.getInstance().getMe();
			if (me != null) {
				if (!MiscUtils.isBlank(me.token)) {
					if (me.owner != null) {
						currentTab = 7;
						titleView.setText(MePrefs.getInstance().getMe().owner.nickname);
						leftButton.setImageDrawable(getResources().getDrawable(R.drawable.zone_header_add));
						rightButton.setVisibility(View.GONE);
						showFragment(7);
						updateBottomText();
					} else {
						Intent intent = new Intent(this, FinishInfoActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
					}
				} else {
					Intent intent = new Intent(this, LoginTipsActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			} else {
				Intent intent = new Intent(this, LoginTipsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			}
			break;
		case R.id.top_nearby:
			leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
			rightButton.setVisibility(View.GONE);
			// Nearby toggles the map between modes. From tab 0 it enters search mode (tab 1,
			// fragment 4). From tab 1, or from any other tab, it returns to the map through
			// resetTab.
			if (currentTab != 1) {
				if (currentTab == 0) {
					showSearchMode();
				} else {
					resetTab();
				}
			} else {
				resetTab();
			}
			break;
		case R.id.top_say:
			currentTab = 2;
			if (sayMode == AnonymityType.ALL) {
				titleView.setText(R.string.venus_say_part_all);
			} else if (sayMode == AnonymityType.FRIENDS) {
				titleView.setText(R.string.venus_say_part_friends);
			} else if (sayMode == AnonymityType.ANONYMOUS) {
				titleView.setText(R.string.venus_say_part_anonymous);
			}
			leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
			rightButton.setVisibility(View.VISIBLE);
			showFragment(2);
			updateBottomText();
			break;
		case R.id.top_tools:
			currentTab = 3;
			titleView.setText(R.string.venus_tools);
			leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
			rightButton.setVisibility(View.GONE);
			showFragment(3);
			updateBottomText();
			break;
		case R.id.top_my_friends:
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
					currentTab = 5;
					titleView.setText(R.string.text_friend_select_title);
					leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
					rightButton.setVisibility(View.GONE);
					showFragment(5);
					updateBottomText();
				} else {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			} else {
				Intent intent = new Intent(this, LoginTipsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			}
			break;
		case R.id.top_visitor:
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
					currentTab = 6;
					titleView.setText(R.string.text_visitor_select_title);
					leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
					rightButton.setVisibility(View.GONE);
					showFragment(6);
					updateBottomText();
				} else {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			} else {
				Intent intent = new Intent(this, LoginTipsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			}
			break;
		case R.id.top_vip:
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
					currentTab = 8;
					titleView.setText(R.string.venus_vip);
					leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
					rightButton.setVisibility(View.GONE);
					showFragment(8);
					updateBottomText();
				} else {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			} else {
				Intent intent = new Intent(this, LoginTipsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			}
			break;
		case R.id.top_destine:
			currentTab = 4;
			titleView.setText(R.string.venus_destine);
			leftButton.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_normal));
			rightButton.setVisibility(View.GONE);
			// The feelings tab (4) shows fragment index 1 rather than index 4, because index 4 is
			// used by search mode.
			showFragment(1);
			updateBottomText();
			break;
		default:
			break;
		}
		drawerLayout.closeDrawer(drawerContent);
	}
	
	/** 底部说*/
	private void updateBottomText() {
		// Only tab 0 gets the "enable" wording. Every tab switched to through switchTab other than
		// nearby sets a non-zero currentTab first, so it gets the "disable" wording.
		if (currentTab == 0) {
			((TextView) findViewById(R.id.bottom_nearby_textView)).setText(R.string.venus_bottom_nearby_enable);
		} else {
			((TextView) findViewById(R.id.bottom_nearby_textView)).setText(R.string.venus_bottom_nearby_disable);
		}
	}

	/**
	 * Commits one transaction per fragment. The chosen fragment is added to the content view on
	 * first use and then shown, and every other fragment is hidden. Fragment indices match
	 * currentTab except that tab 1 shows 4 and tab 4 shows 1.
	 */
	private void showFragment(int tag) {
		for (int i = 0; i < fragments.size(); i++) {
			BaseFragment f = fragments.get(i);
			FragmentTransaction t = newFragmentTransaction();
			if (tag == i) {
				if (!f.isAdded()) {
					t.add(R.id.content_view, f);
				}
				t.show(f);
			} else {
				t.hide(f);
			}
			t.commit();
		}
	}
	
	/** 显示动画*/
	private FragmentTransaction newFragmentTransaction() {
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Every tab switch uses the same slide-in animation pair as the activity transitions.
		transaction.setCustomAnimations(R.anim.intent_in_left, R.anim.intent_stay);
		return transaction;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean ret = true;
		// Back on any tab other than the map (tab 0) returns to the map through
		// switchTab(top_nearby), which calls resetTab from tabs 1 to 8, and consumes the key. On
		// tab 0 the key goes to the default handling.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (currentTab == 3 || currentTab == 4
						|| currentTab == 2 || currentTab == 5
						|| currentTab == 6 || currentTab == 7
						|| currentTab == 1 || currentTab == 8) {
					switchTab(R.id.top_nearby);
					return ret;
				}
				break;
			default:
				break;
			}
		}
		ret = super.onKeyDown(keyCode, e);
		return ret;
	}
	
	/**
	 * Required by the platform location-listener interface that AMapLocationListener extends;
	 * locations are handled in the AMapLocation overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only fixes with error code 0 are used. Each one overwrites the saved location and shows
		// the map fragment.
		if (location != null) {
			if (location.getAMapException().getErrorCode() == 0) {
				// 保存定位信息
				Double latitude = location.getLatitude();
				Double longitude = location.getLongitude();
				String address = location.getAddress();
				String province = location.getProvince();
				String city = location.getCity();
				GeoLocation l = new GeoLocation();
				l.latitude = latitude;
				l.longitude = longitude;
				l.district = address;
				// Province is stored as cityName, city as street and the full address as district.
				l.cityName = province;
				l.street = city;
				LocationPrefs.getInstance(this).saveLocation(l);
				// 显示第一个fragment
				showFragment(0);
			}
		}
	}
	
	private void stopLocation() {
		// Removes this listener before destroying the manager. The field is nulled afterwards, so
		// a second call does nothing.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	/** 生命周期*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and unregisters the receiver from setupReceiver, so neither is
		// delivered to a destroyed activity.
		stopLocation();
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
		}
	}

	private void refreshUserName() {
		TextView nickname = (TextView) findViewById(R.id.eweibao_nickname);
		TextView birthday = (TextView) findViewById(R.id.eweibao_birthday);
		Me me = MePrefs.getInstance().getMe();
		// Placeholders are set first, then replaced only for a logged-in user. A stored nickname
		// replaces the name, and any token replaces the birthday prompt.
		nickname.setText(R.string.text_no_name);
		birthday.setText(R.string.text_set_birthday_plz);
		if (me != null) {
			User user = me.owner;
			if (user != null && !MiscUtils.isBlank(me.token) && !MiscUtils.isBlank(user.nickname)) {
				nickname.setText(user.nickname);
			}
			if (!MiscUtils.isBlank(me.token)) {
				birthday.setText(R.string.text_set_profile_of_theme);
			}
		}
	}

	private void fetchUserInfo() {
		if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
			Me me = MePrefs.getInstance().getMe();
			// The 4006 reply goes to handleSaveResponse, which stores the returned Me and
			// refreshes the drawer header.
			createRequest(UserDetailProcessor.getInstance(this), 4006, me);
		}
	}

	private void saveUser(ResponseData resp) {
		// The reply data is cast to Me. A null payload leaves the stored user unchanged.
		Me me = (Me) resp.getData();
		if (me != null) {
			MePrefs.getInstance().saveMe(me);
		}
	}

	private void refreshAvatar() {
		CircleImageView headerView = (CircleImageView) findViewById(R.id.eweibao_avatar);
		ImageView maleView = (ImageView) findViewById(R.id.eweibao_male);
		Me me = MePrefs.getInstance().getMe();
		if (me != null) {
			User user = me.owner;
			if (user != null) {
				if (!MiscUtils.isBlank(me.token)) {
					// Only the first stored photo is used, and only its thumbnail URL. With no
					// photo, a blank URL, no login or no owner, the fallback icon is shown
					// instead.
					List<Photo> avatars = PhotoDao.getInstance().queryByParent(user.userId);
					if (avatars != null && avatars.size() > 0) {
						if (!MiscUtils.isBlank(avatars.get(0).thumbUrl)) {
							maleView.setVisibility(View.GONE);
							headerView.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(avatars.get(0).thumbUrl, headerView, displayOptions);
							headerView.setBorderColor(getResources().getColor(R.color.common_header_background_blue));
							headerView.setBorderWidth(2);
						} else {
							maleView.setVisibility(View.VISIBLE);
							headerView.setVisibility(View.GONE);
						}
					} else {
						maleView.setVisibility(View.VISIBLE);
						headerView.setVisibility(View.GONE);
					}
				} else {
					maleView.setVisibility(View.VISIBLE);
					headerView.setVisibility(View.GONE);
				}
			} else {
				maleView.setVisibility(View.VISIBLE);
				headerView.setVisibility(View.GONE);
			}
		} else {
			maleView.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.GONE);
		}
	}

	private void showSayPopup() {
		if (sayPopup != null) {
			if (sayPopup.isShowing()) {
				sayPopup.dismiss();
			} else {
				RelativeLayout parent = (RelativeLayout) this.findViewById(R.id.title_layout);
				sayPopup.showDropDownCentered(parent);
			}
		} else {
			sayPopup = new ChoicePopup(MainActivity.this);
			// The width is scaled from a 540-pixel-wide design, e.g. a 1080-pixel screen gives 200
			// × 2 = 400 pixels.
			float screenPopScale = (float) (ScreenUtil.screenWidth * 1.0 / 540);
			sayPopup.setWidth((int) (200 * screenPopScale));
			sayPopup.setListener(this);
			// Now that sayPopup exists, this second call goes to the first branch and shows the
			// popup. Later calls toggle it open or shut.
			showSayPopup();
		}
	}

	@Override
	public void onSelected(int option) {
		// The option is stored before the login checks, so a redirected choice still sets the mode
		// that switchTab later uses for the say title.
		sayMode = option;
		if (option == AnonymityType.ALL) {
			titleView.setText(R.string.venus_say_part_all);
			notifySayFragment();
		} else if (option == AnonymityType.FRIENDS) {
			// Choosing "all" needs no login. Friends and anonymous modes go through the same login
			// and birthday gate as the tabs.
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
					titleView.setText(R.string.venus_say_part_friends);
					notifySayFragment();
				} else {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			} else {
				Intent intent = new Intent(this, LoginTipsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			}
		} else if (option == AnonymityType.ANONYMOUS) {
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
					titleView.setText(R.string.venus_say_part_anonymous);
					notifySayFragment();
				} else {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
				}
			} else {
				Intent intent = new Intent(this, LoginTipsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
			}
		}
	}

	private void notifySayFragment() {
		if (fragments != null) {
			if (fragments.size() > 2) {
				// The cast depends on the list order built in initFragments.
				SayFragment fragment = (SayFragment) fragments.get(2);
				fragment.setCategory(sayMode);
			}
		}
	}

	/** FragmentMessage*/
	@Override
	public void onFragmentMessage(String tag, int msg, Object obj) {
		super.onFragmentMessage(tag, msg, obj);
		// Every fragment message refreshes the red dot, then the codes below add more: 4029
		// toggles nearby, 6004 refreshes the notice badge and 8001 the feelings badge.
		refreshRedDot();
		switch (msg) {
		case 4028:
			refreshRedDot();
			break;
		case 4029:
			switchTab(R.id.top_nearby);
			break;
		case 6004:
			refreshNoticeBadge();
			break;
		case 8001:
			refreshDestineBadge();
			break;
		default:
			break;
		}
	}

	/** 服务器返回时*/
	@Override
	protected void onResultReceived(Request req, ResponseData resp) {
		super.onResultReceived(req, resp);
		// The request priority doubles as the request code given to createRequest, so each case
		// matches one request sent from this class.
		switch (req.getPriority()) {
		case 4003:
			// A finished re-login (4003) starts four follow-up requests: feelings 1005, notices
			// 6001 or 6003, user detail 4006 and VIP 11002.
			fetchDestineList();
			fetchNoticeList();
			fetchUserInfo();
			createRequest(VipResultProcessor.getInstance(this), 11002, null);
			break;
		case 4006:
			handleSaveResponse(req, resp);
			break;
		case 1005:
			if (resp != null) {
				if (resp.getCode() == 200) {
					if (resp.getData() != null) {
						List<DestineDetail> list = (List<DestineDetail>) resp.getData();
						if (list != null && list.size() > 0) {
							List<DestineDetail> storeList = DestineDao.getInstance().loadAll();
							// The stored count is taken before merging, so the badges refresh only
							// when the merge adds rows.
							int storeSize = 0;
							if (storeList != null && storeList.size() > 0) {
								storeSize = storeList.size();
							}
							// Rows with the same endTime key are deleted first, so re-sent records
							// replace older copies instead of duplicating them. For example, with
							// 3 stored rows and 2 received, one of them already stored, 1 row is
							// deleted and 2 are saved, giving 4 > 3 and a refresh.
							for (int i = 0; i < list.size(); i++) {
								DestineDao.getInstance()
										.deleteByKey(list.get(i).endTime + "");
							}
							DestineDao.getInstance().saveAll(list);
							List<DestineDetail> newList = DestineDao.getInstance().loadAll();
							int newSize = 0;
							if (newList != null && newList.size() > 0) {
								newSize = newList.size();
							}
							if (newSize > storeSize) {
								// 刷新红点
								refreshRedDot();
								// 刷新缘分
								refreshDestineBadge();
							}
						}
					}
				}
			}
			break;
		// All three notice request codes share one handler. The non-empty list is saved and both
		// the notice badge and the red dot are refreshed.
		case 6001:
		case 6002:
		case 6003:
			if (resp != null) {
				if (resp.getCode() == 200) {
					if (resp.getData() != null) {
						List list = (List) resp.getData();
						if (list != null && list.size() > 0) {
							HistoryStore.getInstance().saveList(list);
							refreshNoticeBadge();
							refreshRedDot();
						}
					}
				}
			}
			break;
		case 10003: {
			if (resp != null && resp.getCode() == 200) {
				// This repeats the unread check from initFragments against the store after the
				// sync reply.
				if (BulletinDao.getInstance().countUnread() > 0) {
					bulletinLayout.setVisibility(View.VISIBLE);
					Bulletin bulletin = BulletinDao.getInstance().getLatestUnread();
					if (bulletin != null && !MiscUtils.isBlank(bulletin.title)) {
						bulletinText.setText(bulletin.title);
					}
				} else {
					bulletinLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
		case 11002: {
			if (resp != null && resp.getCode() == 200) {
				// The reply only triggers a reread, so refreshVip must find the VIP record in
				// VipDao to change the views.
				refreshVip();
			}
			break;
		}
		default:
			break;
		}
	}

	final void fetchDestineList() {
		// Sends the newest stored key so the server can return only newer records. An empty string
		// is sent when none is stored; both cases share code 1005.
		String lastKey = DestineDao.getInstance().refreshLatestKey();
		if (!MiscUtils.isBlank(lastKey)) {
			createRequest(HaveFeelingProcessor.getInstance(this), 1005, lastKey);
		} else {
			createRequest(HaveFeelingProcessor.getInstance(this), 1005, "");
		}
	}

	final void fetchNoticeList() {
		// Unlike feelings, notices use separate codes for an incremental fetch (6001, with the
		// latest stored time) and a full fetch (6003, with an empty key).
		String lastKey = HistoryStore.getInstance().updateMaxTime();
		if (!MiscUtils.isBlank(lastKey)) {
			createRequest(VisitorListProcessor.getInstance(this), 6001, lastKey);
		} else {
			createRequest(VisitorListProcessor.getInstance(this), 6003, "");
		}
	}

	private void handleSaveResponse(Request req, ResponseData resp) {
		if (resp != null) {
			// Only a 200 reply is stored. The refreshes run after saveUser so they read the new
			// Me.
			if (resp.getCode() == 200) {
				saveUser(resp);
				refreshMineBadge();
				refreshAvatar();
				refreshUserName();
				refreshRedDot();
			}
		}
	}

	private void showRemindDialog() {
		Dialog remindDialog = new Dialog(this, R.style.MeDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.common_confirm_cancel_layout, null);
		TextView doneView = (TextView) dialogView.findViewById(R.id.dialog_confirm);
		doneView.setText(getResources().getString(R.string.text_open_location));
		TextView notDoneView = (TextView) dialogView.findViewById(R.id.dialog_cancel);
		notDoneView.setText(getResources().getString(R.string.text_close_now));
		TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		messageView.setText(getResources().getString(R.string.text_open_location_message));
		TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		titleView.setText(getResources().getString(R.string.text_tip));
		remindDialog.setContentView(dialogView);
		// Unlike the welcome dialog this one stays cancelable by back; only outside touches are
		// ignored.
		remindDialog.setCanceledOnTouchOutside(false);
		doneView.setOnClickListener(new LocationSettingsClickListener(this, remindDialog));
		notDoneView.setOnClickListener(new LocationCheckClickListener(this, remindDialog));
		remindDialog.show();
	}

	/**
	 * Search mode is tab 1 and shows fragment index 4. currentTab is set last, after the views are
	 * updated.
	 */
	private void showSearchMode() {
		((TextView) findViewById(R.id.bottom_nearby_textView)).setText(R.string.venus_bottom_nearby_enable);
		showFragment(4);
		titleView.setText(R.string.venus_bottom_nearby_disable);
		currentTab = 1;
	}

	private void resetTab() {
		((TextView) findViewById(R.id.bottom_nearby_textView)).setText(R.string.venus_bottom_nearby_disable);
		// Returns to the map fragment. If location is off, the remind dialog is shown on top of
		// it.
		showFragment(0);
		if (NetworkUtils.isLocationDisabled(this)) {
			showRemindDialog();
		}
		titleView.setText(R.string.venus_bottom_nearby_enable);
		currentTab = 0;
	}

	/**
	 * Pairs with onResume so the push and analytics sessions end when the screen leaves the
	 * foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainActivity");
	}

	final void restartActivity() {
		// A new MainActivity is started without finishing this one.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.intent_in_left, R.anim.intent_stay);
	}

	/**
	 * Closes this user's database and forgets the user's data prefs.
	 */
	final void clearUserSession() {
		DatabaseHelperManager.getInstance().closeDatabase();
		UserDataPrefs.getInstance(this).clearInstance();
	}

	final void syncAccount() {
		// Only the name and avatarUrl of the stored user are copied into a fresh Me, which becomes
		// the body of the re-login request.
		Me u = new Me();
		u.name = MePrefs.getInstance().getMe().name;
		u.avatarUrl = MePrefs.getInstance().getMe().avatarUrl;
		// Both fields must be non-blank. Otherwise nothing is cleared and no request is sent.
		if (!MiscUtils.isBlank(u.name) && !MiscUtils.isBlank(u.avatarUrl)) {
			DatabaseHelperManager.getInstance().closeDatabase();
			UserDataPrefs.getInstance(MainActivity.this).clearInstance();
			// The 4003 reply in onResultReceived runs the same fetch chain as the re-login started
			// at creation.
			createRequest(LoginProcessor.getInstance(this), 4003, u);
		}
	}
}
