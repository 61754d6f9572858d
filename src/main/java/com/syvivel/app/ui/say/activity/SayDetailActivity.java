/*
 * Shows one post with its author header, picture strip, liker avatars and a paged list of reviews,
 * and lets the signed-in user review, reply to a review, like the post or open the author's zone.
 * On creation, the post passed in the intent seeds a reusable review request and three network
 * requests are fired. Every answer comes back through onResultReceived, which switches on the
 * request's priority number and fills the header, the liker row or the review list. Sent reviews
 * are appended to the list at once and queued until the server answers, and a failed answer takes
 * the matching row out again. Likes and successful reviews raise local counters and are broadcast
 * together with the updated post.
 */
package com.syvivel.app.ui.say.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.say.IdPair;
import com.syvivel.app.db.model.say.SayBrief;
import com.syvivel.app.db.model.say.SayCount;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.db.model.say.SayReq;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.SayPrefs;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.nag.SayDetailProcessor;
import com.syvivel.app.logic.nag.SayGoodListProcessor;
import com.syvivel.app.logic.nag.SayGoodReviewProcessor;
import com.syvivel.app.logic.nag.SuiSuiNianReviewProcessor;
import com.syvivel.app.logic.nag.WallLikeProcessor;
import com.syvivel.app.logic.nag.WallReviewProcessor;
import com.syvivel.app.ui.common.emoji.ImageEmojiPanel;
import com.syvivel.app.ui.common.emoji.SpannableClickListener;
import com.syvivel.app.ui.common.activity.SingleImgActivity;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.say.adapter.OnSaySelectedListener;
import com.syvivel.app.ui.say.adapter.SayAdapter;
import com.syvivel.app.ui.say.adapter.SayListAdapter;
import com.syvivel.app.ui.say.view.AutoDismissPopup;
import com.syvivel.app.ui.say.view.SayFrameLayout;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.ui.view.reflesh.OnRefreshListener;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshBase;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, list-item, review-selection and scroll-load listener, so one instance
 * handles every tap and callback wired in initViews.
 */
public class SayDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnSaySelectedListener,
		OnRefreshListener {

	private PullToRefreshListView pullList;
	private ListView listView;
	private CircleImageView avatarView;
	private LinearLayout genderLayout;
	private ImageView genderIcon;
	private TextView ageText;
	private TextView nameText;
	private TextView timeText;
	private TextView topicText;
	private TextView contentText;
	private ImageView typeIcon;
	private TextView popularityText;
	private TextView dingText;
	private ImageEmojiPanel faceKeyboard;

	private SayListAdapter reviewAdapter;
	private DisplayImageOptions displayOptions;

	/**
	 * Rows handed to the adapter: server pages appended in arrival order, followed by locally sent
	 * reviews. It is created in initViews, so it is null before that runs.
	 */
	private List<SayDetail> reviews = null;

	// Reviews shown before the server has answered, in the order they were sent.
	private final List<SayDetail> pendingReviews = new ArrayList<SayDetail>();

	/**
	 * Replaced wholesale by the server copy when the 7012 answer arrives, so later reads see the
	 * server values.
	 */
	SuiSuiNian detail = null; // 该遇的详细信息
	
	private SayImageLoadListener displayListener = null;
	InputMethodManager inputMethodManager;

	View emojiPanel;
	EditText inputEdit;

	/**
	 * One instance is reused for every review: onItemClick fills its reply fields and a successful
	 * 7011 answer clears them again.
	 */
	private SayReq reviewRequest = null; // 点评的请求包
	
	/**
	 * Signed-in user, loaded once in initData with photos attached from the local photo store;
	 * sendReview reads the author fields for a new row from it.
	 */
	private Me me = null;
	
	/**
	 * Holds what togglePanel last set, so each tap on the emoji button flips the emoji panel's
	 * visibility.
	 */
	private boolean panelShown;
	
	private ImageView vipBadge;
	private ImageView vipBadgeSecond;
	
	/**
	 * Row of liker avatars, rebuilt from each non-empty 7001 answer.
	 */
	private LinearLayout likerContainer = null;

	/**
	 * The header is inflated first because initViews attaches it to the list and finds most header
	 * widgets inside it. initData must run before initViews, since initViews reads detail to fire
	 * its requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suisuinian_detail);

		LayoutInflater inflater = LayoutInflater.from(this);
		View header = inflater.inflate(R.layout.list_suisuinian_header, null);

		initData();
		initTitleBar();
		initViews(header);

	}
	
	/**
	 * Prepares state shared by the whole screen: the image options used for every avatar, the
	 * review request keyed to this post and the signed-in user.
	 */
	private void initData() {
		ScreenUtil.resetDensity(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		displayListener = new SayImageLoadListener(this);
		// All three placeholders use the same error drawable, and loaded images are cached both in
		// memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_error)
				.showImageForEmptyUri(R.drawable.image_error)
				.showImageOnFail(R.drawable.image_error).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		if (getIntent() != null) {
			detail = (SuiSuiNian) getIntent()
					.getSerializableExtra("suisuinian_detail_extra");
		}
		// Precondition: the intent must carry a SuiSuiNian under the detail extra, because detail
		// is read here without a null check. Its userid must also be a decimal string, or
		// Long.parseLong throws NumberFormatException.
		reviewRequest = new SayReq();
		reviewRequest.id = detail.id;
		reviewRequest.naguserid = Long.parseLong(detail.userid);
		
		// Photos are loaded here so that sendReview can show the user's first photo on a locally
		// added review.
		me = MePrefs.getInstance().getMe();
		me.owner.photos = PhotoDao.getInstance().queryByParent(me.owner.userId);
	}
	
	/**
	 * Wires the bottom input bar and the header, then fires the three initial loads. Their answers
	 * arrive in onResultReceived under the same numbers passed here as priorities: 7012 for the
	 * post, 7008 for the reviews and 7001 for the likers.
	 */
	private void initViews(View header) {
		// 点评
		TextView reviewText = (TextView) findViewById(R.id.text_review);
		reviewText.setOnClickListener(this);

		ImageView biaoqingView = (ImageView) findViewById(R.id.image_biaoqing);
		biaoqingView.setOnClickListener(this);
		pullList = (PullToRefreshListView) findViewById(R.id.list_activity_say_detail_);
		pullList.setScrollLoadEnabled(true);
		pullList.setPullRefreshEnabled(false);
		pullList.setPullLoadEnabled(false);
		listView = pullList.getRefreshableView();

		pullList.setOnRefreshListener(this);
		listView.setVerticalScrollBarEnabled(false);
		Drawable divider = getResources().getDrawable(
				R.drawable.list_divider_shape);
		listView.setDivider(divider);
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// The header becomes list position 0, which is why onItemClick subtracts one to index
		// reviews.
		listView.addHeaderView(header);
		listView.setOnItemClickListener(this);
		
		// 头图
		avatarView = (CircleImageView) header.findViewById(R.id.head);
		// Avatar size scales from a 540-pixel-wide baseline: on a 1080-pixel screen the ratio is
		// 2.0 and the avatar becomes 144 by 144 pixels.
		float ration = (float) (1.0 * ScreenUtil.screenWidth / 540);
		avatarView.getLayoutParams().width = (int) (72 * ration);
		avatarView.getLayoutParams().height = (int) (72 * ration);
		
		// 性别
		genderLayout = (LinearLayout) header.findViewById(R.id.layout_gender);
		genderIcon = (ImageView) header.findViewById(R.id.image_gender);

		ageText = (TextView) header.findViewById(R.id.txt_age);
		nameText = (TextView) header.findViewById(R.id.txt_name);

		timeText = (TextView) header.findViewById(R.id.txt_time);
		topicText = (TextView) header.findViewById(R.id.txt_topic);
		contentText = (TextView) header.findViewById(R.id.txt_content);
		
		popularityText = (TextView) header
				.findViewById(R.id.txt_popularity);
		// 该遇类型
		typeIcon = (ImageView) header.findViewById(R.id.image_type);
		
		vipBadge = (ImageView) header.findViewById(R.id.image_badge);
		vipBadgeSecond = (ImageView) header.findViewById(R.id.image_badge_second);
		
		dingText = (TextView) header.findViewById(R.id.txt_ding);
		dingText.setOnClickListener(this);

		// The list starts empty, and the header widgets are filled only once the 7012 answer calls
		// fillDetail.
		reviews = new ArrayList<SayDetail>();
		reviewAdapter = new SayListAdapter(this);
		reviewAdapter.setSelectListener(this);
		listView.setAdapter(reviewAdapter);
		
		emojiPanel = findViewById(R.id.panel_emoji);
		inputEdit = (EditText) findViewById(R.id.edit_chat);
		inputEdit.setOnTouchListener(new HideKeyboardTouchListener(this));
		
		LinearLayout zoneLayout = (LinearLayout) header.findViewById(R.id.layout_zone);
		zoneLayout.setOnClickListener(this);
		
		likerContainer = (LinearLayout) header.findViewById(R.id.layout_likers);
		ImageView dingButton = (ImageView) header.findViewById(R.id.image_ding);
		dingButton.setOnClickListener(this);
		
		// Priority numbers double as tags: onResultReceived switches on request.getPriority(), so
		// these values must match its cases.
		createRequest(SayDetailProcessor.getInstance(this), 7012, detail.id);
		
		createRequest(SuiSuiNianReviewProcessor.getInstance(this), 7008,
				detail.id);

		// The liker list is keyed by the post id, placed in the SayCount timestamp field.
		SayCount sayCount = new SayCount();
		sayCount.timestamp = detail.id;
		createRequest(SayGoodListProcessor.getInstance(this), 7001,
				sayCount);
	}

	/**
	 * The right-hand title button shows a cancel icon and closes the screen through onClick.
	 */
	private void initTitleBar() {
		setTitleText();
		ImageView shareView = (ImageView) findViewById(R.id.img_right);
		shareView.setVisibility(View.VISIBLE);
		shareView.setImageResource(R.drawable.title_cancel_selector);
		shareView.setOnClickListener(this);
	}

	private void setTitleText() {
		TextView titleText = (TextView) findViewById(R.id.text_top);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.say_detail));
	}

	/**
	 * Runs for every finished request. The superclass handles it first, then the priority decides
	 * which part of the screen is updated. A null response means no answer arrived and is treated
	 * like a failure.
	 */
	@Override
	public void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		switch (request.getPriority()) {
		case 7011: {
			// Each review answer consumes the oldest pending review, matching answers to sends in
			// order. If the queue is empty, the item is null and removeReview does nothing.
			SayDetail sentItem = pendingReviews.isEmpty() ? null : pendingReviews.remove(0);
			if (response != null) {
				if (response.getCode() == 200) {

					MiscUtils.isBlank(reviewRequest.other);

					// Clears the reply target after success, so the next review is a plain one. On
					// failure these fields stay as onItemClick set them.
					reviewRequest.content = "";
					reviewRequest.other = "";
					reviewRequest.cid = 0;
					reviewRequest.userid = 0;

					// The counter is raised locally instead of refetching the post, then broadcast
					// and shown. For example, 4 reviews become 5, and the review count text shows
					// 5.
					detail.reviewNum++; // 评论数加1
					reviewRequest.review_otheruserid = 0;
					broadcastOperation(7011);
					
					refreshDingCount();
					
					refreshReviewCount();

				} else {
					showError(response);
					removeReview(sentItem);
				}
			} else {
				showError(response);
				removeReview(sentItem);
			}
			break;
		}
		// The server copy replaces the intent copy entirely, so counters raised locally before
		// this answer are overwritten. reviewRequest keeps the ids taken from the intent copy.
		case 7012: {
			if (response != null
					&& response.getCode() == 200) {
				detail = (SuiSuiNian) response.getData();
				fillDetail();
			}
			break;
		}
		// On success the page is appended. On failure or when no answer arrives, the loading
		// indicators are stopped and hasMoreData is set true, so scroll loading stays available
		// for another try.
		case 7008:
			if (response != null) {
				if (response.getCode() == 200) {
					pullList.onPullDownRefreshComplete();
					pullList.onPullUpRefreshComplete();
					handleReviewList(request, response); // 列表处理
				} else {
					showError(response);
					pullList.onPullDownRefreshComplete();
					pullList.onPullUpRefreshComplete();
					pullList.setHasMoreData(true);
				}
			} else {
				showError(response);
				pullList.onPullDownRefreshComplete();
				pullList.onPullUpRefreshComplete();
				pullList.setHasMoreData(true);
			}
			break;
		// An empty or missing liker list leaves any avatars already shown in place; a non-empty
		// one replaces them all.
		case 7001: {
			if (response != null
					&& response.getCode() == 200) {
				List<SayBrief> likers = (List<SayBrief>) response.getData();
				if (likers != null && likers.size() > 0) {
					likerContainer.removeAllViews();
					for (int i = 0; i < likers.size(); i++) {
						SayBrief liker = likers.get(i);
						// Each avatar is 36 by 36 pixels with 5-pixel side margins. It loads the
						// liker's picture from the summary field and opens that liker's zone on
						// tap.
						CircleImageView imageView = new CircleImageView(this);
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(36, 36);
						layout.rightMargin = 5;
						layout.leftMargin = 5;
						imageView.setLayoutParams(layout);
						ImageLoader.getInstance()
						.displayImage(liker.summary,
								imageView, displayOptions,
								displayListener);
						imageView.setOnClickListener(new ZoneOpenListener(this, liker));
						likerContainer.addView(imageView);
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Copies the server post into the header and is called only from the 7012 answer. Negative
	 * counts and ages leave their text untouched. A blank content or title leaves its view as it
	 * is, and a blank type icon URL hides the icon.
	 */
	private void fillDetail() {
		ImageLoader.getInstance()
				.displayImage(detail.userPictureThumb, avatarView,
						displayOptions, displayListener);
		// Only "w" or "W" selects the female style; any other value falls through to male.
		if (MiscUtils.isEqual(detail.sex, "w")
				|| MiscUtils.isEqual(detail.sex, "W")) {
			genderLayout
					.setBackgroundResource(R.drawable.bg_gender_shape_female);
			genderIcon.setImageResource(R.drawable.icon_female);
		} else {
			genderLayout.setBackgroundResource(R.drawable.bg_gender_shape_male);
			genderIcon.setImageResource(R.drawable.icon_male);
		}
		setTitleText();
		// Anonymous posts get a borderless avatar.
		if (detail.isano == SayAdapter.ANONYMOUS_FLAG) {
			avatarView.setBorderWidth(0);
		} else {
			avatarView.setBorderWidth(1);
		}
		if (detail.popnum >= 0) {
			popularityText
					.setText(String.format(
							getResources().getString(R.string.popularity_format),
							detail.popnum));
		}
		if (detail.dingnum >= 0) {
			dingText.setText(String.format(
					getResources().getString(R.string.ding_count),
					detail.dingnum));
		}
		refreshReviewCount();
		if (!MiscUtils.isBlank(detail.userName)) {
			nameText.setText(detail.userName + "");
		} else {
			nameText.setText(getResources().getString(R.string.no_name));
		}
		//vipFlag
		if(detail.vip_type==0){
			vipBadge.setVisibility(View.GONE);
			vipBadgeSecond.setVisibility(View.GONE);
			nameText.setTextColor(getResources().getColor(R.color.name));
		}else{
			// Any non-zero vip_type shows both badges and the highlighted name colour.
			vipBadge.setVisibility(View.VISIBLE);
			vipBadgeSecond.setVisibility(View.VISIBLE);
			nameText.setTextColor(getResources().getColor(R.color.vip_invite_fee));
		}

		if(detail.userAge>=0){
			ageText.setText(detail.userAge + "");
		}
		if (!MiscUtils.isBlank(detail.content)) {
			contentText.setText(detail.content);
		}
		if (!MiscUtils.isBlank(detail.title)) {
			topicText.setText("#" + detail.title);
		}
		if (!MiscUtils.isBlank(detail.nagtypeurl)) {
			typeIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(detail.nagtypeurl, typeIcon);
		} else {
			typeIcon.setVisibility(View.GONE);
		}
		if (!MiscUtils.isBlank(detail.crtime)) {
			timeText.setText(DeviceUtil.getTimeAgo(this, detail.crtime));
		} else {
			timeText.setVisibility(View.INVISIBLE);
		}
		SayFrameLayout pictureLayout1 = (SayFrameLayout) findViewById(R.id.say_img1);
		SayFrameLayout pictureLayout2 = (SayFrameLayout) findViewById(R.id.say_img2);
		SayFrameLayout pictureLayout3 = (SayFrameLayout) findViewById(R.id.say_img3);
		// Pictures fill the three frames in order, and only lists of one to three pictures are
		// shown. An empty list, a null list or more than three pictures hide all three frames. For
		// example, two pictures load frames 1 and 2 and hide frame 3.
		if (detail.pictureList != null) {
			if (detail.pictureList.size() == 1) {
				pictureLayout1.loadImage(detail.pictureList.get(0).picture, 0, 1);
				pictureLayout2.setVisibility(View.GONE);
				pictureLayout3.setVisibility(View.GONE);
			} else if (detail.pictureList.size() == 2) {
				pictureLayout1.loadImage(detail.pictureList.get(0).picture, 0, 1);
				pictureLayout2.loadImage(detail.pictureList.get(1).picture, 0, 1);
				pictureLayout3.setVisibility(View.GONE);
			} else if (detail.pictureList.size() == 3) {
				pictureLayout1.loadImage(detail.pictureList.get(0).picture, 0, 1);
				pictureLayout2.loadImage(detail.pictureList.get(1).picture, 0, 1);
				pictureLayout3.loadImage(detail.pictureList.get(2).picture, 0, 1);
			} else {
				pictureLayout1.setVisibility(View.GONE);
				pictureLayout2.setVisibility(View.GONE);
				pictureLayout3.setVisibility(View.GONE);
			}
		} else {
			pictureLayout1.setVisibility(View.GONE);
			pictureLayout2.setVisibility(View.GONE);
			pictureLayout3.setVisibility(View.GONE);
		}
		
		// Listeners are set even on hidden frames, and they are replaced each time fillDetail
		// runs.
		pictureLayout1.setOnClickListener(new FirstPictureClickListener(this));
		pictureLayout2.setOnClickListener(new SecondPictureClickListener(this));
		pictureLayout3.setOnClickListener(new ThirdPictureClickListener(this));
	}

	/**
	 * A negative review count is shown as 0.
	 */
	private void refreshReviewCount() {
		TextView reviewText = (TextView) findViewById(R.id.text_review_count);
		if (detail.reviewNum >= 0) {
			reviewText.setText(String.format(
					getResources().getString(R.string.review_count_format),
					detail.reviewNum));
		} else {
			reviewText.setText(String.format(
					getResources().getString(R.string.review_count_format), 0));
		}
	}

	/**
	 * Opens the full-screen viewer for one picture URL with image type 0 and a left-push
	 * transition.
	 */
	void openImage(String url) {
		Intent openImage = new Intent(this, SingleImgActivity.class);
		openImage.putExtra("chat_img_path_extra", url);
		openImage.putExtra("chat_img_type_extra", 0);
		this.startActivity(openImage);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * Maps server codes to toasts: 4002, 4006, 4004 and 406 each have their own message, while
	 * null and every other code show the generic review failure text. Review failures and list
	 * failures both use it, so a failed list load also shows that text.
	 */
	private void showError(ResponseData response) {
		if (response == null) {
			ToastHelper.showToast(this, getResources().getString(R.string.say_review_fail), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4002) {
			ToastHelper.showToast(this, getResources().getString(R.string.sensitive_fail), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4006) {
			ToastHelper.showToast(this, getResources().getString(R.string.no_vip_fail), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 4004) {
			ToastHelper.showToast(this, getResources().getString(R.string.no_money_fail), Toast.LENGTH_SHORT);
		} else if (response.getCode() == 406) {
			ToastHelper.showToast(this, getResources().getString(R.string.three_times_fail), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(this, getResources().getString(R.string.say_review_fail), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 处理列表
	 * @param request
	 * @param response
	 */
	private void handleReviewList(Request request, ResponseData response) {
		// Each page is appended to reviews. A non-empty page keeps loading enabled, and an empty
		// one marks the end. The divider line under the header shows whenever the list has rows
		// and hides when it has none.
		List<SayDetail> moreReviews = (ArrayList<SayDetail>) response
				.getData();
		if (moreReviews != null && moreReviews.size() > 0) {
			pullList.setHasMoreData(true);
			reviews.addAll(moreReviews);
			reviewAdapter.setSayList(reviews);
			refreshDingCount();
			findViewById(R.id.image_suisuinian_line).setVisibility(
					View.VISIBLE);
		} else {
			reviewAdapter.setSayList(reviews);
			pullList.setHasMoreData(false);
			if (reviews != null && reviews.size() != 0) {
				findViewById(R.id.image_suisuinian_line).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.image_suisuinian_line).setVisibility(
						View.GONE);
			}
		}
	}
	
	/**
	 * Removes the first element equal to the sent item, and rebinds the adapter only when such an
	 * element was found.
	 */
	private void removeReview(SayDetail item) {
		if (item != null && reviews.remove(item)) {
			reviewAdapter.setSayList(reviews);
		}
	}

	/**
	 * Unlike fillDetail, this updates only the like count; a negative count leaves the text as it
	 * is.
	 */
	private void refreshDingCount() {
		if (detail.dingnum >= 0) {
			dingText.setText(String.format(
					getResources().getString(R.string.ding_count),
					detail.dingnum));
		} 
	}

	/**
	 * Reviewing and liking both require a login token first and then a filled-in sex on the
	 * profile. Without a token the login tips screen opens, and without a sex the profile
	 * completion screen opens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_review: {
			if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				Intent it = new Intent(this, LoginTipsActivity.class);
				startActivity(it);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			}

			if (!MiscUtils
					.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
				sendReview();
				refreshDingCount();
			} else {
				Intent it = new Intent(this,
						FinishInfoActivity.class);
				startActivity(it);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		}
		case R.id.image_biaoqing: {// 表情
			togglePanel();
			break;
		}
		case R.id.img_right: { // 关闭
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				hidePanel();
			}
			finish();
			break;
		}
		// Own posts open the user's own zone with the "me" remark. Anonymous posts by others open
		// the anonymity screen instead of a zone. Other posts open a zone built from the post's
		// author fields.
		case R.id.layout_zone: {
			Me me = MePrefs.getInstance().getMe();
			if (me != null && me.owner != null) {
						User owner = me.owner;
						if (MiscUtils.isEqual(detail.userid,
								String.valueOf(owner.userId))) {
							Intent visitZone = new Intent(
									this, ZoneActivity.class);
							Destine destine = new Destine();
							destine.user.userId = owner.userId;
							destine.user.age = owner.age;
							destine.user.nickname = owner.nickname;
							destine.user.sex = owner.sex;
							destine.remark = getResources().getString(
									R.string.me);
							visitZone.putExtra("zone_extra", destine);
							startActivity(visitZone);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else {
							if (detail.isano == SayAdapter.ANONYMOUS_FLAG) {
								startActivity(new Intent(this,
										SayAnonymityActivity.class));
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							} else {
								Intent visitZone = new Intent(
										this, ZoneActivity.class);
								Destine destine = new Destine();
								// detail.userid must parse as a long here too.
								destine.user.userId = Long.parseLong(detail.userid);
								destine.user.age = detail.userAge;
								destine.user.nickname = detail.userName;
								Photo photo = new Photo();
								photo.url = detail.userPicture;
								photo.thumbUrl = detail.userPictureThumb;
								destine.remark = DeviceUtil.formatRandomDuration(this);
								destine.user.photos.add(photo);
								destine.user.sex = detail.sex;
								visitZone.putExtra("zone_extra",
										destine);
								startActivity(visitZone);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							}
						}
			}
			break;
		}
		case R.id.image_ding: {
			if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				Intent it = new Intent(this, LoginTipsActivity.class);
				startActivity(it);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			}
			if (!MiscUtils
					.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
				// The like is counted and shown before the server answers. The 7009 answer falls
				// to the default case of onResultReceived, so this local increment is not
				// revisited there.
				detail.dingnum++;
				broadcastOperation(7009);
				refreshDingCount();
				IdPair idPair = new IdPair();
				// The like goes from this post id to the author's user id. The liker list is then
				// requested again so the new liker's avatar appears.
				idPair.fromId = detail.id;
				idPair.toId = Long.parseLong(detail.userid);
				createRequest(WallLikeProcessor.getInstance(this), 7009,
						idPair);

				SayCount sayCount = new SayCount();
				sayCount.timestamp = detail.id;
				createRequest(SayGoodListProcessor.getInstance(this), 7001,
						sayCount);
				(new AutoDismissPopup(this)).showDropDown(v);
			} else {
				Intent it = new Intent(this,
						FinishInfoActivity.class);
				startActivity(it);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		}
		// Tapping the like count opens the full liker list for this post.
		case R.id.txt_ding: { // 点顶
			Intent it = new Intent(this, GoodListActivity.class);
			it.putExtra("say_id_extra", detail.id);
			startActivity(it);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		case R.id.edit_chat: {
			hidePanel();
			break;
		}
		default: {
			break;
		}
		}
	}


	/**
	 * Every broadcast carries the same action, the current post object and an operation number:
	 * 7009 for a like and 7011 for a review.
	 */
	private void broadcastOperation(int operationType) {
		Intent broadcast = new Intent(
				"suisuinian_detail_processor_extra");
		broadcast.putExtra("suisuinian_detail_extra", detail);
		broadcast.putExtra("suisuinian_operation_type_extra",
				operationType);
		BroadcastHelper.getInstance().sendBroadcast(this, broadcast);
	}

	/**
	 * Sends the input text as a review and appends a local row for it straight away; blank input
	 * does nothing. The row is also queued in pendingReviews, so a failed answer can remove it.
	 */
	private void sendReview() {
		String review = inputEdit.getText().toString();
		if (!MiscUtils.isBlank(review)) {
			reviewRequest.content = review;
			if (!MiscUtils.isBlank(reviewRequest.content)) {
				
				// 发布点评
				createRequest(WallReviewProcessor
						.getInstance(this), 7011, reviewRequest);
				
				// The local row stores the sender's data in the fields the list reads. createTime
				// and ownerId take the user id, title the text, body the nickname, footer the sex,
				// location the current time and ownerName the reply prefix. onItemClick reads the
				// same fields back when replying to this row.
				SayDetail inputItem = new SayDetail();
				inputItem.location = DeviceUtil.getCurrentDateTime();
				inputItem.createTime = me.owner.userId;
				inputItem.title = review;
				inputItem.kind = me.owner.age;
				inputItem.ownerId = me.owner.userId;
				inputItem.body = me.owner.nickname;
				inputItem.footer = me.owner.sex;
				
				if (me.owner.photos != null
						&& me.owner.photos.size() > 0) {
					inputItem.shareUrl = me.owner.photos.get(0).url;
					inputItem.coverUrl = me.owner.photos.get(0).thumbUrl;
				}
				// When the current user wrote the post, the row takes the post's author name,
				// pictures and anonymous flag instead of the profile values.
				if (MiscUtils.isEqual(detail.userid,
						String.valueOf(inputItem.createTime))) {
					inputItem.body = detail.userName;
					inputItem.likeCount = detail.isano;
					inputItem.coverUrl = detail.userPictureThumb;
					inputItem.shareUrl = detail.userPicture;
				}
				inputItem.ownerName = reviewRequest.other;
				// Without a stored VIP record, the row gets visibility 0.
				VipResult result = VipDao.getInstance().findByUserId(String.valueOf(me.owner.userId));
				if(result == null){
					inputItem.visibility =0;
				}else{
					inputItem.visibility = result.vip_type;
				}
				reviews.add(inputItem);
				pendingReviews.add(inputItem);
				reviewAdapter.setSayList(reviews);

				// The input is cleared and shows the reviewing hint while the answer is pending.
				inputEdit.setText("");
				inputEdit.setHint(getResources().getString(
						R.string.reviewing_say));
				listView.setSelection(130);
			}
		}
	}

	/**
	 * Pull-down is disabled in initViews, so nothing happens here.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// no operation
	}

	/**
	 * Asks again for the post's reviews with the same argument as the first load, and
	 * handleReviewList appends the answer.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		createRequest(SuiSuiNianReviewProcessor.getInstance(this), 7008,
				detail.id);
	}
	
	/**
	 * Resets the stored review count to 0 when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SayPrefs.getInstance(this).setReviewNum(0);
	}

	/**
	 * Hides the soft keyboard, creates the emoji panel on first use, then flips the panel's
	 * visibility according to panelShown.
	 */
	private void togglePanel() {
		NetworkUtils.hideKeyboard(this);
		if (faceKeyboard == null) {
			faceKeyboard = new ImageEmojiPanel(this, emojiPanel);
			faceKeyboard.setOnImageEmojiListener(panelListener);
		}
		if (panelShown) {
			panelShown = false;
			emojiPanel.setVisibility(View.GONE);
		} else {
			panelShown = true;
			emojiPanel.setVisibility(View.VISIBLE);
		}
		listView.setSelection(130);
	}
	
	/**
	 * Hides the emoji panel; it runs when the screen is closed and when the input field is
	 * clicked.
	 */
	final void hidePanel() {
		emojiPanel.setVisibility(View.GONE);
		listView.setSelection(130);
	}

	/**
	 * Position 0 is the header, so positions 1 to reviews.size() map to reviews at position - 1.
	 * For example, tapping position 3 replies to reviews.get(2). Out-of-range positions are
	 * ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		if (position > 0 && position <= reviews.size()) {
			findViewById(R.id.image_chat_send).setVisibility(View.VISIBLE);
			listView.setSelection(position);
			String other = parent.getResources().getString(R.string.reply)
					+ reviews.get(position - 1).body + "：";

			// The reply text stored in other is the reply word, the target's name, a full-width
			// colon and the target's text. cid and both user id fields point at the target row, so
			// the next send becomes a reply.
			reviewRequest.other = other + reviews.get(position - 1).title;
			reviewRequest.cid = reviews.get(position - 1).createTime;
			reviewRequest.userid = reviews.get(position - 1).ownerId;
			reviewRequest.review_otheruserid = reviews.get(position - 1).ownerId;
			// The hint shows the same prefix with the target's name wrapped in a font colour tag,
			// rendered through Html.fromHtml.
			String hint = (other).replace(reviews.get(
					position - 1).body
					+ "：",
					"<font color='#79BAE9'>"
							+ reviews.get(position - 1).body + "："
							+ "</font>");
			Spanned span = Html.fromHtml(hint);
			inputEdit.setHint(span);
		}
	}
	
	/**
	 * Built at field initialisation, before onCreate, and handed to the emoji panel by togglePanel
	 * when the panel is created.
	 */
	SpannableClickListener panelListener = new SayDetailEmojiListener(this);

	/**
	 * Ends the analytics page started in onResume under the same page name, so the two calls must
	 * stay paired.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("SayDetailActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SayDetailActivity");
	}

	/**
	 * Called by the adapter when a review is selected. Every row whose createTime equals the id
	 * gets its commentCount raised by one, and the list is rebound. A 7013 request is then sent
	 * for that id, even when the list is empty.
	 */
	@Override
	public void onSelected(long id) {
		if (reviews!=null&& reviews.size()>0) {
			for(int i=0;i<reviews.size();i++){
			if(reviews.get(i).createTime ==  id){
				reviews.get(i).commentCount+=1;
			}
			}
			reviewAdapter.setSayList(reviews);
		}
		createRequest(SayGoodReviewProcessor.getInstance(this), 7013, id);
	}
	
	

}
