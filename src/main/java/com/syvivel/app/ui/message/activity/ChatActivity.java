/*
 * Shows one conversation and lets the user send text or images in it. The Friend parcelable passed
 * in the intent controls the title, the popup menu and which controls appear. Stored messages are
 * loaded page by page from XmppMsgDao into the shared messages list, and every change is pushed to
 * ChatMessageAdapter through setMessages. Each outgoing message is inserted through the DAO,
 * reloaded to get its autoId, appended with a two-minute handler message, then built into XML and
 * handed to XMPPService together with a result listener. The broadcast receiver registered in
 * initAdapter is unregistered in onDestroy.
 */
package com.syvivel.app.ui.message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.model.tool.Love;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.app.logic.message.utils.MessageXmlBuilder;
import com.syvivel.app.ui.common.activity.ShareActivity;
import com.syvivel.app.ui.common.emoji.EmojiSelectListener;
import com.syvivel.app.ui.common.emoji.ImageEmojiPanel;
import com.syvivel.app.ui.common.emoji.SpannableClickListener;
import com.syvivel.app.ui.common.emoji.TextEmojiPanel;
import com.syvivel.app.ui.common.view.IconItem;
import com.syvivel.app.ui.common.view.PopupItemListener;
import com.syvivel.app.ui.common.view.PopupMenu;
import com.syvivel.app.ui.destine.activity.ApplyForAnonymityActivity;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.message.adapter.ChatActionListener;
import com.syvivel.app.ui.message.adapter.ChatMessageAdapter;
import com.syvivel.app.ui.tools.activity.LoveContentActivity;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.ImageDirectories;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.syvivel.lib.util.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 对话详情界面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, PopupItemListener, ChatActionListener, OnRefreshListener {
  InputMethodManager inputMethodManager;
  EditText          messageEditText;
  ListView          messageListView;
  /**
   * Backing list for the adapter: older history pages are inserted at the front and new or
   * received messages are appended at the end.
   */
  List<XmppMsgInfo> messages = new ArrayList<XmppMsgInfo>();
  ChatMessageAdapter messageAdapter;
  /**
   * Filled by loadFriend from the "friend_msg_extra" parcelable; later code reads its fields
   * directly, so the activity expects that extra to be supplied.
   */
  Friend friend = null;
  private IntentFilter             intentFilter   = null;
  private PullToRefreshListView refreshListView;
  private ChatBroadcastReceiver chatReceiver;
  private TextView                sendButton;
  private ImageView               voiceButton;
  // 输入和表情面板选择
  private RadioGroup        tabGroup      = null;
  ViewPager         emojiPager    = null;
  ViewPager         morePager     = null;
  private ImageEmojiPanel   emojiPanelView;
  private TextEmojiPanel    morePanel     = null;
  private PopupMenu         moreMenu;
  /// 加号菜单
  LinearLayout      bottomMenu    = null;
  private LinearLayout             panelToggleLayout     = null;
  /**
   * View the popup menu is shown against, looked up in initTitleBar.
   */
  private View anchorView       = null;
  private Dialog            deleteDialog  = null;
  /**
   * Message the zone and delete buttons of deleteDialog act on; the zone branch clears it after
   * opening the profile.
   */
  XmppMsgInfo selectedMessage = null;
  /**
   * Receives every sent or resent message two minutes after it is queued, through
   * sendMessageDelayed.
   */
  private Handler mHandler = new SendStatusHandler(this);
  private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  private TextWatcher      textWatcher      = new ChatInputWatcher(this);
  SpannableClickListener emojiListener      = new EmojiPanelListener(this);
  EmojiSelectListener    morePanelListener  = new TextInsertListener(this);
  /// 表情面板已经显示
  private boolean            panelShown;
  /**
   * Used only for its window token when hiding the soft keyboard; peekDecorView can return null,
   * which toggleInputPanel checks before using it.
   */
  View decorView;
  /**
   * Container shared by both emoji panels; panelShown mirrors its visibility.
   */
  View emojiPanel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // must call
    setContentView(R.layout.chat_layout);

    // Must run first, because the title, views, popup menu and history loading all read friend's
    // fields.
    loadFriend();
    initTitleBar();
    initViews();
    initPopupMenu();
    initDeleteDialog();
    initAdapter();
    // Jumps to the last row so the newest loaded message is visible on open.
    messageListView.setSelection(messageAdapter.getCount() - 1);

    // Registered separately from the ChatActionListener that initAdapter sets on the same adapter.
    messageAdapter.setMessageActionListener(new ChatImageClickListener(this));
  }

  private void initPopupMenu() {
    ScreenUtil.resetDensity(this);
    // Sizes are scaled against a 540-pixel-wide reference screen: on a 1080-pixel-wide screen
    // scale is 2.0, so the menu is 400 pixels wide.
    float scale = (float) (ScreenUtil.screenWidth * 1.0 / 540.0);
    moreMenu = new PopupMenu();
    moreMenu.setWidth(((int) (scale * 200.0F)));
    moreMenu.setGravity(1);
    moreMenu.clearItems();
    String[] items = this.getResources().getStringArray(R.array.chat_more_items);
    int[] icons = new int[]{
        R.drawable.ui_more_information_tag_selector,
        R.drawable.ui_more_clean_tag_selector
    };
    int i;
    // When friend.lastTime is 10000, the loop adds only the entry at index 1 and stops, so the
    // menu has a single item; otherwise each string-array entry is paired with the icon at the
    // same index.
    for(i = 0; i < items.length; ++i) {
      if(friend.lastTime == 10000) {
        moreMenu.addItem(new IconItem(this, items[1], icons[1]));
        break;
      }
      moreMenu.addItem(new IconItem(this, items[i], icons[i]));
    }
    moreMenu.setItemListener(this);
  }

  private void loadFriend() {
    // Null when the extra is absent.
    friend = (Friend) this.getIntent()
        .getParcelableExtra("friend_msg_extra");
  }

  public void togglePopupMenu() {
    // moreMenu only exists after initPopupMenu has run.
    if(moreMenu != null) {
      if(moreMenu.isShowing()) {
        moreMenu.dismiss();
      } else {
        moreMenu.show(anchorView);
      }
    }
  }

  private void initDeleteDialog() {
    // Reuses the friend_dialog layout: the top button becomes "visit zone" and button_2 becomes
    // "delete", and the second row and bottom divider are hidden. Both buttons route to onClick by
    // their ids.
    deleteDialog = new Dialog(this, R.style.dialog_style);
    View dialogView = LayoutInflater.from(this)
        .inflate(R.layout.friend_dialog, null);
    deleteDialog.setContentView(dialogView);
    TextView zoneButton = (TextView) dialogView.findViewById(R.id.top);
    dialogView.findViewById(R.id.divider_top).setVisibility(View.VISIBLE);
    TextView deleteButton = (TextView) dialogView.findViewById(R.id.button_2);
    deleteButton.setText(this.getResources().getString(R.string.chat_delete_msg));
    deleteButton.setOnClickListener(this);
    dialogView.findViewById(R.id.divider2).setVisibility(View.GONE);
    dialogView.findViewById(R.id.top2).setVisibility(View.GONE);
    dialogView.findViewById(R.id.divider_bottom).setVisibility(View.GONE);
    zoneButton.setText(this.getResources().getString(R.string.chat_visit_zone));
    zoneButton.setOnClickListener(this);
  }

  private void initTitleBar() {
    TextView titleBar = (TextView) findViewById(R.id.title_text);
    // Resulting title: a non-blank groupName wins; otherwise the message_system_msg string when
    // lastTime is 10000, else the nickname.
    if(friend != null && friend.lastTime == 10000) {
      titleBar.setText(R.string.message_system_msg);
    } else {
      titleBar.setText(friend.nickname);
    }
    if(!MiscUtils.isBlank(friend.groupName)) {
      titleBar.setText(friend.groupName);
    }
    ImageView backContainer = (ImageView) findViewById(R.id.title_left_image);
    backContainer.setVisibility(View.VISIBLE);
    backContainer.setImageResource(R.drawable.ui_common_back_img_selector);
    backContainer.setOnClickListener(this);
    panelToggleLayout = (LinearLayout) findViewById(R.id.title_right_layout);
    panelToggleLayout.setVisibility(View.VISIBLE);
    panelToggleLayout.setOnClickListener(this);
    ImageView popupButton = (ImageView) findViewById(R.id.title_style_two_comment2);
    popupButton.setVisibility(View.VISIBLE);
    popupButton.setImageResource(R.drawable.ui_friend_more_selector);
    popupButton.setOnClickListener(this);
    // The titleBar variable is reused for a different title view, which is hidden.
    titleBar = (TextView) findViewById(R.id.title_style_two_comment3);
    titleBar.setVisibility(View.GONE);
    anchorView = findViewById(R.id.base_btn_gou);
  }

  public void initViews() {
    refreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
    // All pull modes start disabled; loadHistory turns pull-down on after the first page is
    // loaded.
    refreshListView.setScrollLoadEnabled(false);
    refreshListView.setPullRefreshEnabled(false);
    refreshListView.setPullLoadEnabled(false);
    messageListView = refreshListView.getRefreshableView();
    messageListView.setOnTouchListener(new ChatTouchListener(this));
    refreshListView.setOnRefreshListener(this);
    messageListView.setFooterDividersEnabled(false);
    messageListView.setHeaderDividersEnabled(false);
    messageListView.setDivider(getResources().getDrawable(R.drawable.ui_divider_default));
    // A divider drawable is set but given zero height, so rows touch.
    messageListView.setDividerHeight(0);
    // A transparent cache hint and a transparent selector keep rows from showing a background
    // flash while scrolling or a highlight when pressed.
    messageListView.setCacheColorHint(0x00000000);
    messageListView.setSelector(new ColorDrawable(0x00000000));
    resetRefreshLabel();

    sendButton = (TextView) findViewById(R.id.send_button);
    sendButton.setOnClickListener(this);
    voiceButton = (ImageView) findViewById(R.id.voice_button);
    voiceButton.setOnClickListener(this);

    messageEditText = (EditText) findViewById(R.id.message_editor);
    messageEditText.setOnTouchListener(new ChatTouchListener(this));
    messageEditText.addTextChangedListener(textWatcher);
    // Sets the initial send/voice button state from the editor's current text before any
    // text-change event has fired.
    updateSendButton(messageEditText.getText().toString());
    ((ImageView) findViewById(R.id.input_emoji)).setOnClickListener(this);
    emojiPanel = findViewById(R.id.emoji_panel);
    decorView = getWindow().peekDecorView();
    inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
    bottomMenu = (LinearLayout) findViewById(R.id.bottom_send_menu);
    ((ImageView) findViewById(R.id.send_menu_photo_pick)).setOnClickListener(this);
    ((ImageView) findViewById(R.id.send_menu_camera)).setOnClickListener(this);
    ImageView loveImage = ((ImageView) findViewById(R.id.chat_love));
    loveImage.setOnClickListener(this);
    LinearLayout loveLayout = (LinearLayout) findViewById(R.id.chat_love_layout);

    // INVISIBLE rather than GONE keeps the layout space; onClick also ignores chat_love for this
    // contact.
    if(friend != null && friend.lastTime == 10000) {
      loveImage.setVisibility(View.INVISIBLE);
      loveLayout.setVisibility(View.INVISIBLE);
    } else {
      loveImage.setVisibility(View.VISIBLE);
      loveLayout.setVisibility(View.VISIBLE);
    }
  }

  private void resetRefreshLabel() {
    refreshListView.setLastUpdatedLabel((CharSequence) null);
  }

  void updateSendButton(String text) {
    // Blank text shows voice_button and hides send_button, so sendText is reached only with
    // non-blank input; any text reverses this.
    if(MiscUtils.isBlank(text)) {
      voiceButton.setVisibility(View.VISIBLE);
      sendButton.setVisibility(View.GONE);
    } else {
      voiceButton.setVisibility(View.GONE);
      sendButton.setVisibility(View.VISIBLE);
    }
  }

  public void initAdapter() {
    messageAdapter = new ChatMessageAdapter(this);
    messageAdapter.setActionListener(this);
    messageListView.setAdapter(messageAdapter);
    chatReceiver = new ChatBroadcastReceiver(this);
    intentFilter = new IntentFilter();
    intentFilter.addAction("ed:client:chat:status");
    intentFilter.addAction("ed:client:chat");
    intentFilter.addAction("wall_detail_share_num_extra");
    // When called from onCreate the list is still empty, so the first page is read from the
    // database; otherwise the existing list is only rebound.
    if(messages == null || messages.size() == 0) {
      loadHistory(0);
    } else {
      messageAdapter.setMessages(messages, friend.unread);
    }
    // Registered for three actions; onDestroy unregisters it.
    registerReceiver(chatReceiver, intentFilter);
  }

  private void loadHistory(int size) {
    // size is the number of messages already shown and is passed to loadPage with the contact id;
    // 0 means the first load.
    if(friend.lastTime == 10000) {
      List xmppMsgInfos = XmppMsgDao.getInstance()
          .loadPage(String.valueOf(friend.lastTime), size);
      // Ends the pull indicator and enables pull-down now that a page has been requested.
      refreshListView.onPullDownRefreshComplete();
      refreshListView.setPullRefreshEnabled(true);
      if(xmppMsgInfos != null && xmppMsgInfos.size() > 0) {
        messages.addAll(0, xmppMsgInfos);
        messageAdapter.setMessages(messages, friend.unread);
      } else if(messages.size() == 0) {
        XmppMsgInfo xmppMsgInfo = new XmppMsgInfo();
        xmppMsgInfo.type = 1;
        xmppMsgInfo.crtime = friend.city;
        xmppMsgInfo.content = getResources().getString(
            R.string.chat_subscript);
        xmppMsgInfo.picture = friend.signature;
        xmppMsgInfo.target = String.valueOf(MePrefs.getInstance()
            .getMe().owner.userId);
        xmppMsgInfo.userid = String.valueOf(friend.lastTime);
        xmppMsgInfo.sex = friend.province;
        messages.clear();
        messages.add(0, xmppMsgInfo);
      }
      messageAdapter.setMessages(messages, friend.unread);
    } else {
      List xmppMsgInfos = XmppMsgDao.getInstance()
          .loadPage(String.valueOf(friend.lastTime), size);
      refreshListView.onPullDownRefreshComplete();
      refreshListView.setPullRefreshEnabled(true);
      // A null page leaves the list untouched; an empty page adds nothing.
      if(xmppMsgInfos != null) {
        messages.addAll(0, xmppMsgInfos);
        messageAdapter.setMessages(messages, friend.unread);
      }
    }
    // On later pages the view keeps its place. For example, with 20 messages shown and 15 older
    // ones prepended, the list has 35 and the selection is 35 - 20 = 15, the first previously
    // visible message.
    if(size == 0) {
      messageListView.setSelection(messageListView.getBottom());
    } else {
      messageListView.setSelection(messages.size() - size);
    }
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.title_left_image:
        this.finish();
        break;
      case R.id.title_right_layout:
      case R.id.title_style_two_comment2:
        /// 加号展开和收起
        this.togglePopupMenu();
        break;
      case R.id.input_emoji:
        /// 输入法切换
        this.toggleInputPanel();
        break;
      // Both panel tabs open ShareActivity with an empty url, share url and title.
      case R.id.tab_more:
      case R.id.tab_emoji:
        /// 表情切换，分享
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("shareUrl", "");
        intent.putExtra("title", "");
        intent.putExtra("from", 0);
        this.startActivity(intent);
        break;
      case R.id.chat_love:
        /// 测真心
        if(friend == null || friend.lastTime == 10000) {
          break;
        }
        // Built as a non-public entry from the friend's id and nickname and the current user's
        // nickname, with an empty phone.
        Love love = new Love();
        love.userid = friend.lastTime;
        love.otherName = friend.nickname;
        love.otherPhone = "";
        love.yourName = MePrefs.getInstance()
            .getMe().owner.nickname;
        love.username = friend.nickname;
        love.isPublic = 0;
        Intent intent2 = new Intent(this, LoveContentActivity.class);
        intent2.putExtra("wall_public_extra", love);
        this.startActivity(intent2);
        this.overridePendingTransition(R.anim.normal_enter, R.anim.activity_exit);
        break;
      case R.id.send_button:
        sendText();
        break;
      case R.id.send_menu_photo_pick:
        pickImage();
        break;
      case R.id.send_menu_camera:
        takePhoto();
        break;
      // voice_button opens the plus menu rather than recording.
      case R.id.voice_button:
        togglePlusMenu();
        break;
      case R.id.top:
        // Zone button
        if(selectedMessage != null && Long.parseLong(selectedMessage.userid) != 10000) {
          intent = new Intent(this, ZoneActivity.class);
          Destine destine = new Destine();
          // The profile is built from the selected message's sender fields and a random duration
          // remark.
          destine.user.userId = Long.parseLong(selectedMessage.userid);
          destine.user.nickname = selectedMessage.username;
          Photo photo = new Photo();
          photo.thumbUrl = selectedMessage.picture;
          destine.user.photos.add(photo);
          destine.user.sex = selectedMessage.sex;
          destine.remark = DeviceUtil.formatRandomDuration(this);
          intent.putExtra("zone_extra", destine);
          this.startActivity(intent);
          this.overridePendingTransition(R.anim.normal_enter, R.anim.activity_exit);
          selectedMessage = null;
          deleteDialog.dismiss();
        }
        break;
      case R.id.button_2:
        // delete button
        if(messages != null && messages.size() > 0) {
          // Stops after the first entry with the same autoId. The list removal uses the selected
          // object itself, while the database row is deleted by autoId.
          for(int i = 0; i < messages.size(); ++i) {
            if(messages.get(i).autoId
                == selectedMessage.autoId) {
              messages.remove(this.selectedMessage);
              XmppMsgDao.getInstance()
                  .deleteByAutoId(String.valueOf(selectedMessage.autoId));
              break;
            }
          }
          // The adapter is refreshed even when no entry matched.
          messageAdapter.setMessages(messages, friend.unread);
        }
        deleteDialog.dismiss();
        break;
    }
  }

  private void takePhoto() {
    // Both image sources use the same action; the MODE extra equals the request code (9003 here,
    // 9002 for picking), which onActivityResult uses to route the result.
    Intent cameraIntent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
    cameraIntent.putExtra("com.syvivel.app.lib.extra.MODE", 9003);
    this.startActivityForResult(cameraIntent, 9003);
  }

  private void pickImage() {
    Intent pickIntent = new Intent("com.syvivel.app.lib.action.SETTING_IMG");
    pickIntent.putExtra("com.syvivel.app.lib.extra.MODE", 9002);
    this.startActivityForResult(pickIntent, 9002);
  }

  private void togglePlusMenu() {
    // Opening the plus menu also closes the emoji panel; toggleInputPanel does the reverse, so at
    // most one of them is shown.
    if(bottomMenu.getVisibility() == View.GONE) {
      bottomMenu.setVisibility(View.VISIBLE);
      hidePanels();
    } else {
      bottomMenu.setVisibility(View.GONE);
    }
  }

  boolean isFromOther(XmppMsgInfo info) {
    // True for every message whose userid differs from the current user's id, compared as strings.
    return !MiscUtils.isEqual(info.userid, String.valueOf(MePrefs.getInstance()
        .getMe().owner.userId));
  }

  @Override
  protected void onPause() {
    super.onPause();
    // onPause and onResume report a matching pause and resume and a page end and start under the
    // same "ChatActivity" name, so the pairs must stay together.
    MobclickAgent.onPause(this);
    MobclickAgent.onPageEnd("ChatActivity");
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("ChatActivity");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Sets the custom-tips preference to true whenever the screen is destroyed.
    UserDataPrefs.getInstance(this)
        .setCustomTips(true);
    // Guarded because the receiver is only created in initAdapter.
    if(chatReceiver != null) {
      unregisterReceiver(chatReceiver);
    }
  }

  private void sendText() {
    String text = messageEditText.getText().toString();
    // Only empty text is skipped here; blank input is kept away because updateSendButton hides the
    // send button.
    if(text.length() > 0) {
      XmppMsgInfo xmppMsgInfo = new XmppMsgInfo();
      xmppMsgInfo.userid = String.valueOf(MePrefs.getInstance()
          .getMe().owner.userId);
      xmppMsgInfo.target = String.valueOf(friend.lastTime);
      xmppMsgInfo.contactid = xmppMsgInfo.target;
      xmppMsgInfo.targetname = friend.nickname;
      xmppMsgInfo.sex = friend.province;
      xmppMsgInfo.username = MePrefs.getInstance()
          .getMe().owner.nickname;
      xmppMsgInfo.picture = "";
      xmppMsgInfo.type = 1;
      xmppMsgInfo.content = text;
      xmppMsgInfo.sendType = 0;
      xmppMsgInfo.crtime = DeviceUtil.getCurrentDateTime();
      this.messageEditText.setText("");
      XmppMsgDao.getInstance()
          .insert(xmppMsgInfo);
      // Reloaded after insert so the object carries its database autoId, which is used in the XML
      // and later deletion. This relies on the newest row for the contact being the one just
      // inserted.
      xmppMsgInfo = XmppMsgDao.getInstance()
          .loadLatest(xmppMsgInfo.contactid);
      this.appendAndScheduleTimeout(xmppMsgInfo);
      sendMessageXml(1, text, xmppMsgInfo.contactid);
    }
  }

  private void sendImage(String imagePath) {
    String imageDir = ImageDirectories.getImageDirectory(this);
    // The stored content is a path in the app's image directory built from the picked file's last
    // segment, while the XML gets the original imagePath.
    File imageFile = new File(imageDir, MiscUtils.getLastPathSegment(imagePath));
    if(!MiscUtils.isBlank(imageFile.toString())) {
      XmppMsgInfo xmppMsgInfo = new XmppMsgInfo();
      xmppMsgInfo.userid = String.valueOf(MePrefs.getInstance().getMe().owner.userId);
      xmppMsgInfo.target = String.valueOf(friend.lastTime);
      xmppMsgInfo.contactid = xmppMsgInfo.target;
      xmppMsgInfo.targetname = friend.nickname;
      xmppMsgInfo.username = MePrefs.getInstance()
          .getMe().owner.nickname;
      xmppMsgInfo.picture = "";
      xmppMsgInfo.type = 2;
      xmppMsgInfo.content = imageFile.toString();
      xmppMsgInfo.sendType = 0;
      xmppMsgInfo.crtime = DeviceUtil.getCurrentDateTime();
      xmppMsgInfo.sex = friend.province;
      messageEditText.setText("");
      XmppMsgDao.getInstance().insert(xmppMsgInfo);
      xmppMsgInfo = XmppMsgDao.getInstance().loadLatest(xmppMsgInfo.contactid);
      this.appendAndScheduleTimeout(xmppMsgInfo);
      sendMessageXml(2, imagePath, xmppMsgInfo.contactid);
    }

  }

  private void sendMessageXml(int msgType, String content, String contactid) {
    // Reads the newest row for the contact again to get the autoId placed in the XML.
    XmppMsgInfo xmppMsgInfo = XmppMsgDao.getInstance()
        .loadLatest(contactid);
    String xml = MessageXmlBuilder.buildMessageXml(this,
        "ed:client:chat", String.valueOf(MePrefs.getInstance()
            .getMe().owner.userId), msgType,
        String.valueOf(friend.lastTime), content,
        friend.vipLevel, String.valueOf(xmppMsgInfo.autoId));
    Logger.info("devuser", "sendXML:" + xml);
    // The XML is not sent here; it is handed to XMPPService through static setters together with a
    // SendResultCallback for the outcome.
    XMPPService.setPendingXml(xml);
    XMPPService.setMessageListener(new SendResultCallback(this));
  }

  final void postMessage(XmppMsgInfo xmppMsgInfo) {
    // Runs the refresh task on the UI thread, so it can be called from non-UI threads.
    runOnUiThread(new RefreshMessageTask(this, xmppMsgInfo));
  }

  /**
   * 添加一条消息到列表中
   * @param xmppMsgInfo
   */
  void appendMessage(XmppMsgInfo xmppMsgInfo) {
    // Unlike appendAndScheduleTimeout, this queues no handler message.
    messages.add(xmppMsgInfo);
    messageAdapter.setMessages(messages, friend.unread);
    this.messageListView.setSelection(messageListView.getCount() - 1);
  }

  /// 两分钟后将该消息交给 handler
  private void appendAndScheduleTimeout(final XmppMsgInfo message) {
    messages.add(message);
    messageAdapter.setMessages(messages, friend.unread);
    this.messageListView.setSelection(messageListView.getCount() - 1);
    Message msg = new Message();
    msg.obj = message;
    // 1000 * 60 * 2 = 120000 ms; SendStatusHandler receives this message object after two minutes.
    mHandler.sendMessageDelayed(msg, 1000*60*2);
  }

  private void toggleInputPanel() {
    // A softInputMode of 0 (unspecified) is replaced through NetworkUtils.setSoftInputMode before
    // the panel is shown.
    if(getWindow().getAttributes().softInputMode == 0) {
      NetworkUtils.setSoftInputMode(this);
    }

    // The keyboard is hidden first so it does not cover the emoji panel.
    if(decorView != null) {
      inputMethodManager.hideSoftInputFromWindow(
          this.decorView.getWindowToken(), 0);
    }
    // Panels and pagers are created or looked up on the first toggle and then reused; both panels
    // share the emojiPanel container.
    if(emojiPanelView == null) {
      emojiPanelView = new ImageEmojiPanel(this,
          emojiPanel);
      emojiPanelView.setOnImageEmojiListener(emojiListener);
    }
    if(morePanel == null) {
      morePanel = new TextEmojiPanel(this, emojiPanel);
      morePanel.setOnEmojiSelectListener(morePanelListener);
    }

    if(tabGroup == null) {
      tabGroup = (RadioGroup) this.findViewById(R.id.panel_selector);
      tabGroup.setVisibility(View.VISIBLE);
    }

    if(morePager == null) {
      morePager = (ViewPager) findViewById(R.id.more_panel);
    }

    if(emojiPager == null) {
      emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
    }
    LinearLayout panelSwitcher = (LinearLayout) findViewById(R.id.tab_emoji);
    ((ImageView) this.findViewById(R.id.tab_more)).setOnClickListener(this);
    panelSwitcher.setOnClickListener(this);
    // The "more" tab shows the text panel and hides the share switcher; otherwise the emoji panel
    // is shown, and the switcher is hidden when emoticons are locked.
    if(tabGroup.getCheckedRadioButtonId() == R.id.panel_more) {
      panelSwitcher.setVisibility(View.GONE);
      this.findViewById(R.id.more_panel_layout)
          .setVisibility(View.VISIBLE);
      this.findViewById(R.id.emoji_panel_layout)
          .setVisibility(View.GONE);
    } else {
      this.findViewById(R.id.more_panel_layout)
          .setVisibility(View.GONE);
      this.findViewById(R.id.emoji_panel_layout)
          .setVisibility(View.VISIBLE);
      if(UserDataPrefs.getInstance(this)
          .isLockEmoticons()) {
        panelSwitcher.setVisibility(View.GONE);
      } else {
        panelSwitcher.setVisibility(View.VISIBLE);
      }
    }
    // Re-registered on every toggle with the current switcher view.
    tabGroup.setOnCheckedChangeListener(new ChatTypeSwitchListener(this, panelSwitcher));
    // The flag flips with the container's visibility, so repeated taps alternate open and closed.
    if(this.panelShown) {
      panelShown = false;
      emojiPanel.setVisibility(View.GONE);
    } else {
      panelShown = true;
      emojiPanel.setVisibility(View.VISIBLE);
    }
    messageListView.setSelection(130);
    // Closing the plus menu keeps only one bottom panel open.
    bottomMenu.setVisibility(View.GONE);
  }

  final void hidePanels() {
    // Clearing the flag together with the visibility means the next toggle opens the panel again.
    panelShown = false;
    emojiPanel.setVisibility(View.GONE);
    messageListView.setSelection(130);
  }

  @Override
  public void onBackPressed() {
    // The first back press only closes an open emoji panel; the plus menu is not checked here.
    if(panelShown) {
      panelShown = false;
      emojiPanel.setVisibility(View.GONE);
    } else {
      this.finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked; the handlers skip a null data intent, such as one from a
    // cancelled request.
    switch(requestCode) {
      case 9002:
        handleSettingResult(data);
        break;
      case 9003:
        this.handleCameraResult(data);
        break;
      default:
        break;
    }
  }

  private void handleSettingResult(Intent data) {
    // Without a network nothing is sent, even when an image path came back; the camera handler
    // below behaves the same way.
    if(!NetworkUtils.isAvailable()) {
      showToast(R.string.toast_network_error);
    } else if(data != null) {
      String imagePath = data.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
      if(!MiscUtils.isBlank(imagePath)) {
        this.sendImage(imagePath);
      }
    }
  }

  private void showToast(int toastId) {
    ToastHelper.showToast(this, this.getResources()
        .getString(toastId), Toast.LENGTH_SHORT);
  }

  private void handleCameraResult(Intent data) {
    if(!NetworkUtils.isAvailable()) {
      this.showToast(R.string.toast_network_error);
    } else if(data != null) {
      String imagePath = data.getStringExtra("com.syvivel.app.lib.extra.IMAGE_PATH");
      if(!MiscUtils.isBlank(imagePath)) {
        this.sendImage(imagePath);
      }
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // The number of shown messages becomes the history offset; for example, 20 shown rows give
    // loadHistory(20).
    int count = 0;
    if(messages != null && messages.size() > 0) {
      count = messages.size();
    }
    loadHistory(count);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
  }

  @Override
  public void onItemSelected(int id, String title) {
    switch(id) {
      case 0:// 个人资料
        // For the contact with lastTime 10000, id 0 clears the history the same way case 1 does;
        // otherwise it opens the profile.
        if(friend.lastTime == 10000) {
          XmppMsgDao.getInstance()
              .deleteByContact(String.valueOf(friend.lastTime));
          messages.clear();
          messageAdapter.setMessages(messages, friend.unread);
        } else {
          openProfile();
        }
        break;
      case 1:// 清空记录
        // Deletes every stored row for this contact, then empties the shown list.
        XmppMsgDao.getInstance()
            .deleteByContact(String.valueOf(friend.lastTime));
        messages.clear();
        messageAdapter.setMessages(messages, friend.unread);
        break;
    }
  }

  private void openProfile() {
    // unread equal to 3 opens ApplyForAnonymityActivity with only the contact id. Any other value
    // opens ZoneActivity with a Destine built from the friend's fields as they stand: avatar as
    // url, signature as thumbUrl, groupName as imageUrl and province as sex.
    if(friend.unread == 3) {
      Intent intent = new Intent(this, ApplyForAnonymityActivity.class);
      intent.putExtra("zone_extra",
          friend.lastTime);
      this.startActivity(intent);
      this.overridePendingTransition(R.anim.normal_enter, R.anim.activity_exit);
    } else {
      Intent intent = new Intent(this, ZoneActivity.class);
      Destine destine = new Destine();
      destine.user.userId = friend.lastTime;
      destine.user.nickname = friend.nickname;
      destine.remark = DeviceUtil.formatRandomDuration(this);
      destine.imageUrl = friend.groupName;
      Photo photo = new Photo();
      photo.url = friend.avatar;
      photo.thumbUrl = friend.signature;
      destine.user.photos.add(photo);
      destine.user.sex = friend.province;
      intent.putExtra("zone_extra", destine);
      this.startActivity(intent);
      this.overridePendingTransition(R.anim.normal_enter, R.anim.activity_exit);
    }
  }

  final void showDeleteDialog() {
    if(deleteDialog == null) {
      deleteDialog.show();
    } else if(!this.deleteDialog.isShowing()) {
      deleteDialog.show();
    }
  }

  @Override
  public void onResend(int msgIdx) {
    // sendType is reset to 0, the state a new message starts with, before the timeout is
    // rescheduled and the XML is rebuilt.
    messages.get(msgIdx % messages.size()).sendType = 0;
    scheduleResend(msgIdx);
    resendXml(messages.get(msgIdx));
  }

  /**
   * 重新发送消息
   * @param msgIdx
   */
  private void scheduleResend(final int msgIdx) {
    // Refreshes the adapter so the reset state shows, then queues the same two-minute handler
    // message used for new sends.
    messageAdapter.setMessages(messages, friend.unread);
    this.messageListView.setSelection(messageListView.getCount() - 1);
    Message msg = new Message();
    msg.obj = messages.get(msgIdx);
    mHandler.sendMessageDelayed(msg, 1000*60*2);
  }

  private void resendXml(XmppMsgInfo xmppMsgInfo) {
    // Rebuilt from the stored message's own type, content and autoId, and paired with
    // ChatResendListener instead of SendResultCallback.
    String content =  MessageXmlBuilder.buildMessageXml(this,
        "ed:client:chat", String.valueOf(MePrefs.getInstance().getMe().owner.userId),
        xmppMsgInfo.type.intValue(), String.valueOf(friend.lastTime),
        xmppMsgInfo.content, friend.vipLevel, String.valueOf(xmppMsgInfo.autoId));
    Logger.info("devuser", "sendXML:" + content);
    XMPPService.setPendingXml(content);
    XMPPService.setMessageListener(new ChatResendListener(this));
  }

  @Override
  public void onAvatarClick(int msgIdx) {
    // msgIdx is ignored: any avatar tap opens the profile of this conversation's friend.
    openProfile();
  }
}
