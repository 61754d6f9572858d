/*
 * Shows messages that mention the user in a pull-to-refresh list and lets the user reply to one of
 * them. A pull-down sends request 2006 with the page index, and onResultReceived appends each
 * non-empty page to dataList and hands it to MessageAdapter. Tapping an item reaches
 * onItemClick(MessageBundle) through the adapter callback, which fills the shared sayRequest and
 * sets the reply hint. The send button then posts it as request 7011. A successful reply clears
 * most of sayRequest and starts a new pull-down refresh.
 */
package com.syvivel.app.ui.message.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.say.SayReq;
import com.syvivel.app.logic.message.RelatedMeProcessor;
import com.syvivel.app.logic.nag.WallReviewProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.common.emoji.ImageEmojiPanel;
import com.syvivel.app.ui.common.emoji.SpannableClickListener;
import com.syvivel.app.ui.message.adapter.ItemClickCallback;
import com.syvivel.app.ui.message.adapter.MessageAdapter;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**连我的消息界面
 *
 */
public class ConnectMeActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, ItemClickCallback, OnRefreshListener {
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private MessageAdapter messageAdapter = null;
	/**
	 * Formats the refresh header's last-updated label as year-month-day hour:minute in the device
	 * time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm");
	
	/**
	 * Sent with each 2006 request; only onPullUpToRefresh changes it, so a pull-down asks again
	 * for whatever page it holds.
	 */
	private int pageIndex = 0;
	/**
	 * Every non-empty 2006 page is appended here, and the whole list is handed back to the
	 * adapter. A pull-down, which reloads the list, starts it anew.
	 */
	private List dataList  = new ArrayList();
	/**
	 * One reply request is reused for every comment. onItemClick fills in the target, sendComment
	 * adds the text, and a successful 7011 response resets the fields.
	 */
	private SayReq sayRequest = null;
	LinearLayout replyBar;
	EditText commentInput;
	View emojiPanel;
	InputMethodManager inputMethodManager;
	/**
	 * Tracks whether togglePanel last opened the emoji panel; togglePanel flips it on each call.
	 */
	private boolean panelVisible;
	/**
	 * Built on the first toggle and reused afterwards, so the listener is attached only once.
	 */
	private ImageEmojiPanel emojiPopup;

    @Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(2130903118);

		// initServices runs before initViews so inputMethodManager and sayRequest exist before the
		// list and reply bar start handling input.
		initServices();
		initTitleBar();
		initViews();
	}

	private void initServices() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		sayRequest = new SayReq();
	}

	private void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.title_bar_back_button);
		back.setImageResource(2130837659);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		TextView otherBtn = (TextView) findViewById(R.id.title_bar_text);
		otherBtn.setVisibility(View.VISIBLE);
		otherBtn.setText(2131427709);
		
	}

	private void initViews() {
		messageAdapter = new MessageAdapter(this);
		// Reply targets arrive through this adapter callback; the AdapterView onItemClick
		// registered below has an empty body.
		messageAdapter.setItemListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
		// Scroll-state changes reach onScrollStateChanged, which starts a reply bar animation
		// while the bar is showing.
		refreshListView.setOnScrollListener(this);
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
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
		listView.setOnTouchListener(new ConnectTouchListener(this));
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(this);
		
		refreshTime();
		// Starts a pull-down refresh as soon as the screen opens, so the first page loads without
		// user action; the refresh listener is registered above before this call.
		refreshListView.doPullRefreshing(true, 500L);
		replyBar = (LinearLayout) findViewById(R.id.reply_bar);
		// Stays hidden until an item callback reaches onItemClick.
		replyBar.setVisibility(View.GONE);
		emojiPanel = findViewById(R.id.image_emoji_panel);
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.setOnTouchListener(new ConnectTouchListener(this));
		TextView sendBtn = (TextView) findViewById(R.id.comment_send_btn);
		sendBtn.setOnClickListener(this);
		
		ImageView emoji = (ImageView) findViewById(R.id.comment_emoji_btn);
		emoji.setOnClickListener(this);
	}

	private void refreshTime() {
		String str = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(str);
	}

	private String formatTime(long milSeconds) {
		// A zero timestamp gives an empty label instead of a formatted epoch time.
		return 0L == milSeconds ? "" : dateFormat
				.format(new Date(milSeconds));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back_button:
			// Back hides an open emoji panel before closing the screen.
			if(emojiPanel.getVisibility()==View.VISIBLE){
				hidePanel();
			}
			finish();
			break;
		case R.id.comment_send_btn:
			// The emoji panel and the keyboard are closed whether or not sendComment actually sent
			// a request.
			sendComment();
			hidePanel();
			NetworkUtils.hideKeyboard(this);
			break;
		case R.id.comment_emoji_btn:
			togglePanel();
			break;
		case R.id.comment_input:
			hidePanel();
			break;
		default:
			break;
		}
	}
	
	SpannableClickListener popupListener = new ConnectEmojiListener(this);
	private void togglePanel() {
		// The keyboard is hidden first so it and the emoji panel are not open at the same time.
		NetworkUtils.hideKeyboard(this);
		if (emojiPopup == null) {
			emojiPopup = new ImageEmojiPanel(this, emojiPanel);
			emojiPopup.setOnImageEmojiListener(popupListener);
		}
		if (panelVisible) {
			panelVisible = false;
			emojiPanel.setVisibility(View.GONE);
		} else {
			panelVisible = true;
			emojiPanel.setVisibility(View.VISIBLE);
		}
		listView.setSelection(130);
		
	}
	
	final void hidePanel() {
		emojiPanel.setVisibility(View.GONE);
		listView.setSelection(130);
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A fresh list makes this response replace the shown messages; pageIndex is left as it is
		// and sent unchanged.
		dataList = new ArrayList();
		createRequest(RelatedMeProcessor.getInstance(this), 2006, pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Advances to the next page before asking for it; the response is appended to dataList.
		pageIndex++;
		createRequest(RelatedMeProcessor.getInstance(this), 2006, pageIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, final View itemView, int position,
			long id) {
	}

	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		// The code passed to createRequest comes back as the request priority and chooses the
		// branch.
		switch (request.getPriority()) {
		case 2006:
			if (response != null) {
				if(response.getCode()==200){
					// Both refresh states are ended whichever direction started the request.
					refreshListView.onPullDownRefreshComplete();
					refreshListView.onPullUpRefreshComplete();
					List list = (List) response.getData() ;
					// A null or empty page marks that no more data exists and leaves the adapter
					// with the list it already has.
					if(list != null && list.size()>0){
						dataList.addAll(list);
						messageAdapter.setMessages(dataList);
						refreshListView.setHasMoreData(true);
					}else{
						refreshListView.setHasMoreData(false);
					}
				} else{
					// On a failure code, and on a null response below, hasMoreData stays true so
					// the user can try again.
					handleError(response);
					refreshListView.onPullDownRefreshComplete();
					refreshListView.onPullUpRefreshComplete();
					refreshListView.setHasMoreData(true);
				}
			} else {
				ToastHelper.showToast(ConnectMeActivity.this, getResources().getString(2131427375), Toast.LENGTH_SHORT);
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setHasMoreData(true);
			}
			break;
		case 7011:
			if (response != null) {
				if (response.getCode() == 200) {
					// Clears the text and the other, cid, userid and review_otheruserid fields (id
					// is kept), then reloads the list with a pull-down refresh.
					sayRequest.content = "";
					sayRequest.other = "";
					sayRequest.cid = 0L;
					sayRequest.userid = 0L;
					sayRequest.review_otheruserid = 0L;
					refreshListView.doPullRefreshing(true, 500L);
				}else{
					handleError(response);
				}
			}else{
				ToastHelper.showToast(this, getResources().getString(2131427375), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	private void handleError(ResponseData response) {
		// 401 triggers a re-login; 4002, 4006 and 4004 each show their own message, and every
		// other code shows the generic error string that is also used for a null response.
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
	
	private void sendComment(){
		String say = commentInput.getText().toString();
		// Blank input only shows a warning toast; nothing is sent and sayRequest keeps its target.
		if (!MiscUtils.isBlank(say)) {
			sayRequest.content = say;
			if (!MiscUtils.isBlank(sayRequest.content)) {
				// Posts the filled sayRequest as 7011; its result is handled in onResultReceived.
				createRequest(WallReviewProcessor.getInstance(this), 7011, sayRequest);
				// The input is cleared and the hint restored right away, before the server
				// answers.
				commentInput.setText("");
				commentInput.setHint(getResources().getString(2131427611));
			}
		} else {
			ToastHelper.showToast(this, getResources().getString(
							2131427626), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onItemClick(MessageBundle mb) {
		// The entry animation runs only when the bar is gone, so tapping another item while it
		// shows just changes the reply target.
		if(replyBar.getVisibility()==View.GONE){
			Animation anim = AnimationUtils.loadAnimation(this, 2130968588);
			anim.setAnimationListener(new ShowAnimListener(this));
			replyBar.startAnimation(anim);
		}
		// The reply target comes from the tapped bundle: id from seq, and both userid and
		// review_otheruserid from expireTime.
		sayRequest.id = mb.seq;
		sayRequest.other = mb.caption;
		sayRequest.userid = mb.expireTime;
		sayRequest.review_otheruserid = mb.expireTime;
		// With url xx the hint becomes the prefix string followed by xx： and only the name and
		// colon are drawn in #79BAE9; other ends up as this tip followed by mb.note, replacing the
		// caption set above.
		String tips = getResources().getString(2131427601) + mb.url + "：";
		sayRequest.other = tips + mb.note;
		commentInput.setHint(Html.fromHtml(tips.replace(mb.url + "：",
						"<font color='#79BAE9'>" + mb.url + "："
								+ "</font>")));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any change of scroll state while the bar is visible starts the second bar animation with
		// ConnectAnimationListener.
		if(replyBar.getVisibility()==View.VISIBLE){
			Animation anim = AnimationUtils.loadAnimation(this, 2130968589);
			anim.setAnimationListener(new ConnectAnimationListener(this));
			replyBar.startAnimation(anim);
		}
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so MobclickAgent records this page between resume and pause.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ConnectMeActivity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ConnectMeActivity");
	}
}
