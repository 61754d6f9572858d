/*
 * Shows another user's profile screen and lets the signed-in user like, dislike, chat with, report
 * or score a pairing with that user. onCreate reads a Destine from the intent and fills the views
 * from it right away. It also sends a detail request whose 4005 result replaces that Destine and
 * redraws every section. Clicks and network results both come back into this one activity, through
 * onClick and onResultReceived, which share the destine, pairRequest and avatarUrl fields. A pair
 * score (5002) fills and opens the rating dialog, and confirming that dialog sends the score back
 * as a 1011 request.
 */
package com.syvivel.app.ui.destine.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.destine.PairResult;
import com.syvivel.app.db.model.tool.ItemSummary;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.baibao.PairProcessor;
import com.syvivel.app.logic.match.NotificationDestineProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.ui.destine.View.ZonePager;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.FlowLayout;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ZoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Status values compared with user.pairStatus and written into likeStatus or pairStatus when a
	 * 1003 result arrives.
	 */
	private static int STATUS_LIKED = 1;
	private static int STATUS_PAIRED = 1; 
	static int STATUS_NONE = 0;

	/**
	 * The profile being shown; set from the intent extra in loadDestine and replaced by the server
	 * copy when the 4005 result arrives.
	 */
	Destine destine = null;
	private ImageView likeButton;
	private ImageView unlikeButton;
	private ImageView chatButton;
	private TextView ageText = null;
	private TextView distanceText = null;
	private TextView nameText = null;
	private ImageView genderIcon = null;
	private LinearLayout genderLayout = null;
	private ImageView verifiedIcon = null;
	private TextView scoreText = null;
	private TextView introText = null;
	private LinearLayout introLayout = null;
	private TextView constellationText = null;
	private LinearLayout constellationLayout = null;
	private View constellationDivider = null;
	/**
	 * Built while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread after the current callback returns.
	 */
	private Handler handler = new Handler();
	/**
	 * Records which action button was tapped last: 1 for like, 2 for dislike, 0 for chat.
	 */
	int likeAction = 0;
	/**
	 * Profile avatar of the viewed user, copied by loadAvatarUrl and paired with the viewer's own
	 * avatar in requestPairMatch.
	 */
	private String avatarUrl = "";
	private Dialog vipDialog = null;
	private Dialog rateDialog = null;
	/**
	 * Serves as both the 5002 request body and the holder of its result; the count it gets back
	 * becomes the PairResult id sent on rating confirm.
	 */
	private  ItemSummary pairRequest = null;
	private RatingBar ratingBar = null;
	private TextView ratingCommentText = null;
	private TextView ratingScoreText = null;
	static int requestCount = 0;
	
	/**
	 * Order matters: pairRequest must exist before any click can reach requestPairMatch, and
	 * destine must be loaded before setupTitleBar and bindViews, which read destine.user without a
	 * null check, so the intent must carry a Destine with a user.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zone);
		initPairRequest();
		loadDestine();
		setupTitleBar();
		bindViews();
		setupPhotos();
	}

	/**
	 * Sets the title, a back button that finishes through onClick, and a report link that is
	 * hidden when the viewed user id equals the signed-in owner's id.
	 */
	private void setupTitleBar() {
		TextView titleTextView = (TextView) findViewById(R.id.base_activity_title_text);
		// If the nickname is blank, the title keeps the text the layout gave it.
		if (destine != null && !MiscUtils.isBlank(destine.user.nickname)) {
			titleTextView.setText(destine.user.nickname);
		}
		if (!MiscUtils.isBlank(destine.imageUrl)) {
			titleTextView.setText(destine.imageUrl);
		}
		ImageView backImageView = (ImageView) findViewById(R.id.base_activity_left_image);
		backImageView.setImageResource(R.drawable.base_activity_back);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(this);

		TextView base_activity_right_text = (TextView) findViewById(R.id.base_activity_right_text);
		base_activity_right_text.setText(R.string.zone_report);
		// Viewing one's own profile hides the report link, so a user cannot report themselves from
		// here.
		if (destine.user.userId == MePrefs.getInstance().getMe().owner.userId) {
			base_activity_right_text.setVisibility(View.GONE);
		} else {
			base_activity_right_text.setVisibility(View.VISIBLE);
		}
		base_activity_right_text.setOnClickListener(this);
	}
	
	private void initPairRequest() {
		ScreenUtil.resetDensity(this);
		pairRequest = new ItemSummary();
		pairRequest.type = 2;
	}

	/**
	 * Takes the Destine passed as the "zone_extra" parcelable and at once asks UserDetailProcessor
	 * for the full profile; the answer is handled in the 4005 case of onResultReceived.
	 */
	private void loadDestine() {
		destine = (Destine) getIntent().getParcelableExtra("zone_extra");
		createRequest(UserDetailProcessor.getInstance(this),
				4005, destine);
	}

	/**
	 * Builds the pager's photo list from the user's photos: entries with a blank url are dropped,
	 * and each type-1 photo is put at the front. For types [2,1,2,1] the order becomes second
	 * type-1, first type-1, then the two type-2 photos, because each later type-1 is inserted
	 * ahead of the earlier one.
	 */
	private void setupPhotos() {
		if (destine == null) {
			return;
		}

		User user = new User();
		user = destine.user;
		if (user == null) {
			return;
		}
		List<Photo> photos = new ArrayList<Photo>();
		// The bound is read from destine.user.photos, which is the same list as user.photos
		// because user was just set to destine.user.
		for (int i = 0; i < destine.user.photos.size(); i++) {
			if (MiscUtils.isBlank(user.photos.get(i).url)) {
				continue;
			}
			Photo photo = new Photo();
			photo.photoId = user.photos.get(i).photoId;
			photo.type = user.photos.get(i).type;
			photo.url = user.photos.get(i).url;
			photo.thumbUrl = user.photos.get(i).thumbUrl;
			// the avatar photo goes first
			if (photo.type == 1) {
				photos.add(0, photo);
			} else {
				photos.add(photo);
			}
		}
		// Replaces the user's photo list with the filtered, reordered copy, so a second call
		// (after the 4005 result) works on the already cleaned list.
		destine.user.photos = photos;
		ZonePager zonePager = (ZonePager) findViewById(R.id.zone_pager);
		LayoutParams params = zonePager.getLayoutParams();
		// The pager is sized to the full screen height from ScreenUtil, so the photos fill the
		// first screen and the profile details sit below it in the scroll view.
		params.height = ScreenUtil.screenHeight;
		zonePager.setPhotos(photos, true);
	}

	/**
	 * Looks up each header and detail view and fills it from the current destine. Interests,
	 * hobbies and skills are not filled here; they are only drawn when the 4005 result arrives, so
	 * until then those sections look as the layout declares them.
	 */
	private void bindViews() {
		genderLayout = (LinearLayout) findViewById(R.id.zone_layout_gender);
		verifiedIcon = (ImageView) findViewById(R.id.zone_image_verify_icon);
		updateVerified(destine);
		genderIcon = (ImageView) findViewById(R.id.zone_image_gender);
		updateGender(destine);
		scoreText = (TextView) findViewById(R.id.zone_text_level_score_text);
		updateScore(destine);
		nameText = (TextView) findViewById(R.id.zone_text_name_text);
		updateJob(destine);
		introLayout = (LinearLayout) findViewById(R.id.zone_layout_brief);
		introText = (TextView) findViewById(R.id.zone_text_brief);
		updateIntro(destine);
		ageText = (TextView) findViewById(R.id.zone_text_age);
		updateAge(true, destine);
		distanceText = (TextView) findViewById(R.id.zone_text_distance);
		updateDistance(destine);
		constellationText = (TextView) findViewById(R.id.zone_text_constellation);
		constellationLayout = (LinearLayout) findViewById(R.id.zone_layout_constellation);
		constellationDivider = findViewById(R.id.zone_divider_constellation);
		updateConstellation(destine);
		updateBio(destine);
		updateSignature(destine);
		ScrollView scrollView = (ScrollView) findViewById(R.id.zone_scrollview);
		Runnable scrollToTopRunnable = new ScrollToTopRunnable(this, scrollView);
		// Posted with a 100 ms delay instead of run inline, so the scroll-to-top runs after
		// onCreate has returned and the filled views have been through layout.
		handler.postDelayed(scrollToTopRunnable, 100);
		likeButton = (ImageView) findViewById(R.id.zone_image_like);
		likeButton.setOnClickListener(this);
		unlikeButton = (ImageView) findViewById(R.id.zone_image_dislike);
		unlikeButton.setOnClickListener(this);
		chatButton = (ImageView) findViewById(R.id.zone_image_chat);
		chatButton.setOnClickListener(this);
		// Must run after the three action buttons are assigned above, since it sets their
		// visibility directly.
		updateActionButtons(destine);
		loadAvatarUrl(destine);
		((ImageView) findViewById(R.id.zone_image_assess)).setOnClickListener(this);
		// Both dialogs are built once here and only shown or dismissed later; their buttons use
		// this activity as listener, so their clicks land in onClick.
		initVipDialog();
		initRateDialog();
	}

	/**
	 * Own profile: all three action buttons are hidden. Paired with the viewed user: only chat is
	 * shown. Any other status: like and dislike are shown and chat is hidden.
	 */
	private void updateActionButtons(Destine destine) {
		if (destine.user.userId == MePrefs.getInstance().getMe().owner.userId) {
			likeButton.setVisibility(View.GONE);
			unlikeButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
		} else {
			if (destine.user.pairStatus == STATUS_PAIRED) {
				chatButton.setVisibility(View.VISIBLE);
				likeButton.setVisibility(View.GONE);
				unlikeButton.setVisibility(View.GONE);
			} else {
				chatButton.setVisibility(View.GONE);
				likeButton.setVisibility(View.VISIBLE);
				unlikeButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null destine or user leaves the score slot INVISIBLE, not GONE, so the header keeps its
	 * spacing.
	 */
	private void updateScore(Destine destine) {
		if (destine == null) {
			scoreText.setVisibility(View.INVISIBLE);
			return;
		}

		if (destine.user == null) {
			scoreText.setVisibility(View.INVISIBLE);
			return;
		}
		scoreText.setVisibility(View.VISIBLE);
		scoreText.setText(String.valueOf(destine.user.score));
	}

	private void loadAvatarUrl(Destine destine) {
		if (destine == null) {
			return;
		}
		User user = destine.user;
		if (user == null) {
			return;
		}
		avatarUrl = user.avatarUrl;
	}

	/**
	 * Shown only for a non-blank signature; the same field also feeds the separate signature
	 * section in updateSignature.
	 */
	private void updateIntro(Destine destine) {
		if (destine == null) {
			introLayout.setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			introLayout.setVisibility(View.GONE);
			return;
		}
		if (!MiscUtils.isBlank(user.signature)) {
			introLayout.setVisibility(View.VISIBLE);
			introText.setText(user.signature);
		} else {
			introLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The title and divider are hidden or shown together with the signature; the text view itself
	 * keeps its old text when the signature is blank.
	 */
	private void updateSignature(Destine destine) {
		TextView signatureTextView = (TextView) findViewById(R.id.zone_text_signature);
		if (destine == null) {
			findViewById(R.id.zone_text_signature_title).setVisibility(View.GONE);
			findViewById(R.id.zone_divider_signature).setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			findViewById(R.id.zone_text_signature_title).setVisibility(View.GONE);
			findViewById(R.id.zone_divider_signature).setVisibility(View.GONE);
			return;
		}
		if (!MiscUtils.isBlank(user.signature)) {
			findViewById(R.id.zone_text_signature_title).setVisibility(View.VISIBLE);
			findViewById(R.id.zone_divider_signature).setVisibility(View.VISIBLE);
			signatureTextView.setText(user.signature);
		} else {
			findViewById(R.id.zone_text_signature_title).setVisibility(View.GONE);
			findViewById(R.id.zone_divider_signature).setVisibility(View.GONE);
		}
	}

	/**
	 * Draws one tag per entry of the split interests string. A null destine, null user or blank
	 * interests hide the title row, flow layout, divider and title text together.
	 */
	private void updateInterests(Destine destine) {
		FlowLayout interestsLayout = (FlowLayout) findViewById(R.id.zone_layout_interests);
		LinearLayout interestsTitleLayout = (LinearLayout) findViewById(R.id.zone_layout_title_interests);
		
		if (destine == null) {
			interestsTitleLayout.setVisibility(View.GONE);
			interestsLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_interests).setVisibility(View.GONE);
			findViewById(R.id.zone_text_interests_title).setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			interestsTitleLayout.setVisibility(View.GONE);
			interestsLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_interests).setVisibility(View.GONE);
			findViewById(R.id.zone_text_interests_title).setVisibility(View.GONE);
			return;
		}
		if (!MiscUtils.isBlank(user.interests)) {
			interestsLayout.setVisibility(View.VISIBLE);
			interestsTitleLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.zone_divider_interests).setVisibility(View.VISIBLE);
			findViewById(R.id.zone_text_interests_title).setVisibility(View.VISIBLE);
			List<String> interestList = MiscUtils.splitToList(user.interests);
			// If splitting yields nothing, the sections stay visible but the old tags are kept,
			// because removeAllViews is only reached for a non-empty list.
			if (interestList != null && interestList.size() > 0) {
				// Clearing first keeps repeated 4005 results from stacking duplicate tags.
				interestsLayout.removeAllViews();
				for (int i = 0; i < interestList.size(); i++) {
					String name = interestList.get(i);
					TextView textView = createTagView(name, R.drawable.tag_background3, R.color.tag_text3);
					interestsLayout.addView(textView);
				}
			}
		} else {
			interestsTitleLayout.setVisibility(View.GONE);
			interestsLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_interests).setVisibility(View.GONE);
			findViewById(R.id.zone_text_interests_title).setVisibility(View.GONE);
		}
	}

	/**
	 * Makes one tag view for the interest, hobby and skill rows; each caller passes its own
	 * background drawable and text color resource.
	 */
	private TextView createTagView(String name, int background, int textColor) {
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// setMargins and setPadding take raw pixels, so the 5 px margins and 15/5 px padding do
		// not scale with screen density, while setTextSize(16) is in sp.
		params.setMargins(5, 5, 5, 5);
		textView.setLayoutParams(params);
		textView.setBackgroundResource(background);
		textView.setText(name);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(textColor));
		textView.setPadding(15, 5, 15, 5);
		return textView;
	}

	/**
	 * Same layout as updateInterests but for the hobby string, with the tag_background2 and
	 * tag_text2 style.
	 */
	private void updateHobbies(Destine destine) {
		FlowLayout hobbiesLayout = (FlowLayout) findViewById(R.id.zone_layout_hobbies);
		LinearLayout hobbiesTitleLayout = (LinearLayout) findViewById(R.id.zone_layout_title_hobbies);
		if (destine == null) {
			hobbiesLayout.setVisibility(View.GONE);
			hobbiesTitleLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_hobbies).setVisibility(View.GONE);
			findViewById(R.id.zone_text_hobbies_title).setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			hobbiesLayout.setVisibility(View.GONE);
			hobbiesTitleLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_hobbies).setVisibility(View.GONE);
			findViewById(R.id.zone_text_hobbies_title).setVisibility(View.GONE);
			return;
		}
		if (!MiscUtils.isBlank(user.hobby)) {
			hobbiesTitleLayout.setVisibility(View.VISIBLE);
			hobbiesLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.zone_divider_hobbies).setVisibility(View.VISIBLE);
			findViewById(R.id.zone_text_hobbies_title).setVisibility(View.VISIBLE);
			List<String> hobbyList = MiscUtils.splitToList(user.hobby);
			if (hobbyList != null && hobbyList.size() > 0) {
				hobbiesLayout.removeAllViews();
				for (int i = 0; i < hobbyList.size(); i++) {
					String name = hobbyList.get(i);
					TextView textView = createTagView(name, R.drawable.tag_background2, R.color.tag_text2);
					hobbiesLayout.addView(textView);
				}
			}
		} else {
			hobbiesTitleLayout.setVisibility(View.GONE);
			hobbiesLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_hobbies).setVisibility(View.GONE);
			findViewById(R.id.zone_text_hobbies_title).setVisibility(View.GONE);
		}
	}

	/**
	 * Same layout as updateInterests but for the skills string, with the tag_background0 and
	 * tag_text0 style.
	 */
	private void updateSkills(Destine destine) {
		FlowLayout skillsLayout = (FlowLayout) findViewById(R.id.zone_layout_skills);
		LinearLayout skillsTitleLayout = (LinearLayout) findViewById(R.id.zone_layout_title_skills);
		if (destine == null) {
			skillsTitleLayout.setVisibility(View.GONE);
			skillsLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_skills).setVisibility(View.GONE);
			findViewById(R.id.zone_text_skills_title).setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			skillsTitleLayout.setVisibility(View.GONE);
			skillsLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_skills).setVisibility(View.GONE);
			findViewById(R.id.zone_text_skills_title).setVisibility(View.GONE);
			return;
		}
		if (!MiscUtils.isBlank(user.skills)) {
			findViewById(R.id.zone_divider_skills).setVisibility(View.VISIBLE);
			findViewById(R.id.zone_text_skills_title).setVisibility(View.VISIBLE);
			skillsTitleLayout.setVisibility(View.VISIBLE);
			skillsLayout.setVisibility(View.VISIBLE);
			List<String> skillsList = MiscUtils.splitToList(user.skills);
			if (skillsList != null && skillsList.size() > 0) {
				skillsLayout.removeAllViews();
				for (int i = 0; i < skillsList.size(); i++) {
					String name = skillsList.get(i);
					TextView textView = createTagView(name, R.drawable.tag_background0, R.color.tag_text0);
					skillsLayout.addView(textView);
				}
			}
		} else {
			skillsTitleLayout.setVisibility(View.GONE);
			skillsLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_divider_skills).setVisibility(View.GONE);
			findViewById(R.id.zone_text_skills_title).setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the sign name in user.constel into its index in R.array.constellations and stores that
	 * in user.constellation. If constel equals the third entry, constellation becomes 2 and
	 * resources[2] is shown; any name not in the array, including null, gives -1 and hides the
	 * row.
	 */
	private void updateConstellation(Destine destine) {
		if (destine == null) {
			constellationDivider.setVisibility(View.GONE);
			constellationLayout.setVisibility(View.GONE);
			constellationText.setVisibility(View.INVISIBLE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			constellationDivider.setVisibility(View.GONE);
			constellationLayout.setVisibility(View.GONE);
			constellationText.setVisibility(View.INVISIBLE);
			return;
		}
		String[] resources = getResources().getStringArray(
				R.array.constellations);
		// The profile names the sign (constel); -1, a name outside R.array.constellations, means none.
		user.constellation = java.util.Arrays.asList(resources).indexOf(user.constel);
		// The index is only used for a lookup after the -1 check, so resources[...] cannot go out
		// of bounds.
		if (user.constellation != -1) {
			constellationDivider.setVisibility(View.VISIBLE);
			constellationText.setVisibility(View.VISIBLE);
			constellationText.setText(resources[user.constellation]);
			constellationLayout.setVisibility(View.VISIBLE);
		} else {
			constellationDivider.setVisibility(View.GONE);
			constellationLayout.setVisibility(View.GONE);
			constellationText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The bio layout and its title are shown only together, and only when user.bio is not blank.
	 */
	private void updateBio(Destine destine) {
		LinearLayout bioLayout = (LinearLayout) findViewById(R.id.zone_layout_bio);
		TextView bioTextView = (TextView) findViewById(R.id.zone_text_bio);
		if (destine == null) {
			bioLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_text_bio_title).setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			bioLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_text_bio_title).setVisibility(View.GONE);
			return;
		}
		if (!MiscUtils.isBlank(user.bio)) {
			bioLayout.setVisibility(View.VISIBLE);
			bioTextView.setText(user.bio);
			findViewById(R.id.zone_text_bio_title).setVisibility(View.VISIBLE);
		} else {
			bioLayout.setVisibility(View.GONE);
			findViewById(R.id.zone_text_bio_title).setVisibility(View.GONE);
		}
	}

	/**
	 * The age label is destine.remark followed by the R.string.match_destine_old suffix; if
	 * destine or its user is null the label turns INVISIBLE.
	 */
	private void updateAge(boolean updateRemark, Destine destine) {
		if (destine == null) {
			ageText.setVisibility(View.INVISIBLE);
			return;
		}
		if (destine.user == null) {
			ageText.setVisibility(View.INVISIBLE);
			return;
		}
		ageText.setVisibility(View.VISIBLE);
		ageText.setText(destine.remark + getResources().getString(R.string.match_destine_old));
	}

	/**
	 * Prints the distance held in destine.timestamp. Values under 100 are shown as metres, e.g. 50
	 * gives roundTwoDecimals(50) plus "m". From 100 up the value is divided by 1000 and shown as
	 * km, e.g. 2500 gives roundTwoDecimals(2.5) plus "km" and 150 gives roundTwoDecimals(0.15)
	 * plus "km".
	 */
	private void updateDistance(Destine destine) {
		if (destine == null) {
			distanceText.setVisibility(View.GONE);
			return;
		}
		if (destine.user == null) {
			distanceText.setVisibility(View.GONE);
			return;
		}
		distanceText.setVisibility(View.VISIBLE);
		if (this.destine.timestamp < 100) {
			distanceText.setText(MiscUtils.roundTwoDecimals(this.destine.timestamp) + "m");
		} else {
			distanceText.setText(MiscUtils.roundTwoDecimals(this.destine.timestamp * 1.0
					/ 1000) + "km");	
		}						
	}

	/**
	 * Fills nameText with user.occupation; a null destine or user hides it.
	 */
	private void updateJob(Destine destine) {
		if (destine == null) {
			nameText.setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			nameText.setVisibility(View.GONE);
			return;
		}
		nameText.setVisibility(View.VISIBLE);
		nameText.setText(user.occupation);
	}

	/**
	 * A blank sex hides the icon. "w" or "W" picks the woman background and icon; any other
	 * non-blank value picks the man pair.
	 */
	private void updateGender(Destine destine) {
		if (destine == null) {
			genderIcon.setVisibility(View.GONE);
			return;
		}
		User user = destine.user;
		if (user == null) {
			genderIcon.setVisibility(View.GONE);
			return;
		}

		if (MiscUtils.isBlank(user.sex)) {
			genderIcon.setVisibility(View.GONE);
			return;
		}
		genderIcon.setVisibility(View.VISIBLE);
		if (MiscUtils.isEqual(user.sex, "w") || MiscUtils.isEqual(user.sex, "W")) {
			genderLayout.setBackgroundResource(R.drawable.gender_wn);
			genderIcon.setImageResource(R.drawable.gender_woman);
		} else {
			genderLayout.setBackgroundResource(R.drawable.gender_m);
			genderIcon.setImageResource(R.drawable.gender_man);
		}
	}

	/**
	 * The verified badge depends only on destine.level, not on the user, so it is shown for a
	 * Destine with a null user when level is 1 or 2.
	 */
	private void updateVerified(Destine destine) {
		if (destine == null) {
			verifiedIcon.setVisibility(View.GONE);
			return;
		}
		if (destine.level == 1 || destine.level == 2) {
			verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			verifiedIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles taps for both the screen and the two dialogs, because every clickable view here and
	 * in the dialog layouts uses this activity as its listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.base_activity_left_image:
			finish();
			overridePendingTransition(R.anim.base_activity_enter_back,
					R.anim.base_activity_exit_back);
			break;
		case R.id.base_activity_right_text:
			// Report needs a session token, then a filled-in sex on the owner's profile; without a
			// token the login tips screen opens, and without a sex the FinishInfo screen opens
			// instead of the report.
			if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				openLogin();
				break;
			} else {
				if (MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.base_activity_enter,
							R.anim.base_activity_exit);
					break;
				}
			}
			openReport();
			break;
		// Like, dislike and chat only log a MobclickAgent event, record likeAction and start the
		// 150 ms shrink to 0.8 scale; the ScaleAnimatorListener attached in animateScale gets the
		// view.
		case R.id.zone_image_like:
			MobclickAgent.onEvent(this, "zone_like");			
			likeAction = 1;
			animateScale(likeButton, 1.0f, 0.8f, 150);
			break;
		case R.id.zone_image_dislike:
			MobclickAgent.onEvent(this, "zone_unlike");
			likeAction = 2;
			animateScale(unlikeButton, 1.0f, 0.8f, 150);
			break;
		case R.id.zone_image_chat:
			MobclickAgent.onEvent(this, "zone_chat");
			likeAction = 0;
			animateScale(chatButton, 1.0f, 0.8f, 150);
			break;
		// Scoring a pair uses the same gate as report: the login tips screen if there is no token,
		// FinishInfo if sex is blank, and requestPairMatch only when both are present.
		case R.id.zone_image_assess:// 我要评测
			if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token) || MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
				if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
					Intent intent = new Intent(this, LoginTipsActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.base_activity_enter,
							R.anim.base_activity_exit);
				} else if (MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
					Intent intent = new Intent(this, FinishInfoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.base_activity_enter,
							R.anim.base_activity_exit);
				}
			} else {
				requestPairMatch();
			}
			break;
		// vip弹出框的取消
		case R.id.vip_cancel:
			vipDialog.dismiss();
			break;
		// vip弹出的确定
		case R.id.vip_confirm:
			// The buy screen opens only after the dialog is dismissed, so the dialog is not left
			// open behind it.
			vipDialog.dismiss();
			Intent intent = new Intent(this, BuyActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_activity_enter,R.anim.base_activity_exit);
			break;
		// rate确认
		case R.id.rate_confirm:
			rateDialog.dismiss();
			//提交服务器   接口
			PairResult pairResult = new PairResult();
			// The count returned by the 5002 result becomes the id of the submitted rating, so
			// this case needs a prior 5002 result to have filled pairRequest.
			pairResult.id = pairRequest.count;
			pairResult.userid = String.valueOf(destine.user.userId);
			// Sends the rating with the viewed user's id as a string; its answer is checked in the
			// 1011 case, where only non-200 codes are acted on.
			createRequest(NotificationDestineProcessor.getInstance(this), 1011, pairResult);
			break;
		// rate取消
		case R.id.rate_cancel:
			rateDialog.dismiss();
			break;
		}

	}

	/**
	 * Sends the pair-score request only for a signed-in user with an owner profile; a null Me,
	 * blank token or null owner returns with no message.
	 */
	private void requestPairMatch() {
		Me me = MePrefs.getInstance().getMe();
		if (me == null) {
			return;
		}
		if (MiscUtils.isBlank(me.token)) {
			return;
		}
		User myself = me.owner;
		if (myself ==  null) {
			return;
		}
		// Non-VIP users get the buy dialog instead of a request.
		if (VipDao.getInstance().isVip()) {
			String groomAvatarUrl = "";
			String brideAvatarUrl = "";
			// Roles are chosen by the viewer's sex: with "m" or "M" the viewer's avatar is the
			// groom and the viewed user's is the bride; with anything else, blank included, the
			// roles swap.
			if (MiscUtils.isEqual(myself.sex, "m") || MiscUtils.isEqual(myself.sex, "M")) {
				groomAvatarUrl = myself.avatarUrl;
				brideAvatarUrl = this.avatarUrl;
			} else {
				groomAvatarUrl = this.avatarUrl;
				brideAvatarUrl = myself.avatarUrl;
			}
			// If either avatar is blank both are sent empty, so the request never carries only one
			// of the two.
			if (MiscUtils.isBlank(groomAvatarUrl) || MiscUtils.isBlank(brideAvatarUrl)) {
				pairRequest.label = "";
				pairRequest.note = "";
			} else {
				pairRequest.label = groomAvatarUrl;
				pairRequest.note = brideAvatarUrl;
			}
			// The answer comes back in the 5002 case of onResultReceived, which fills pairRequest
			// and opens the rating dialog.
			createRequest(PairProcessor.getInstance(this), 5002, pairRequest);
		} else {
			showVipDialog();
		}
	}
	
	private void showVipDialog() {
		if (vipDialog == null) {
			vipDialog.show();
		} else if (vipDialog.isShowing() == false) {
			vipDialog.show();
		}
	}
	
	private void showRateDialog() {
		if (rateDialog == null) {
			rateDialog.show();
		} else if (rateDialog.isShowing() == false) {
			rateDialog.show();
		}
	}
	
	/**
	 * Full-screen VIP prompt with title, text and cancel/buy buttons; back presses and outside
	 * touches do not close it, so only its two buttons can.
	 */
	private void initVipDialog() {
		vipDialog = new Dialog(this, R.style.full_screen_dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.personal_vip_dialog_layout, null);
		vipDialog.setContentView(view);
		vipDialog.setCancelable(false);
		vipDialog.getWindow().setWindowAnimations(R.style.vip_dialog_style);
		vipDialog.setCanceledOnTouchOutside(false);
		TextView titleTextView = (TextView) view.findViewById(R.id.vip_title_text);
		titleTextView.setText(getResources().getString(R.string.personal_vip_title));
		TextView promptTextView = (TextView) view.findViewById(R.id.vip_text);
		promptTextView.setText(getResources().getString(R.string.personal_vip_text));
		TextView cancelTextView = (TextView) view.findViewById(R.id.vip_cancel);
		cancelTextView.setText(getResources().getString(R.string.cancel));
		cancelTextView.setOnClickListener(this);
		TextView confirmTextView = (TextView) view.findViewById(R.id.vip_confirm);
		confirmTextView.setText(getResources().getString(R.string.buy));
		confirmTextView.setOnClickListener(this);
	}
	
	/**
	 * Rating dialog anchored to the bottom of the window; like the VIP dialog it closes only
	 * through its confirm or cancel button.
	 */
	private void initRateDialog() {
		rateDialog = new Dialog(this, R.style.full_screen_dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.audio_rate_dialog_layout, null);
		rateDialog.setContentView(view);
		rateDialog.setCancelable(false);
		rateDialog.getWindow().setWindowAnimations(R.style.vip_dialog_style);
		rateDialog.getWindow().setGravity(Gravity.BOTTOM);
		rateDialog.setCanceledOnTouchOutside(false);
		ratingBar = (RatingBar) view.findViewById(R.id.rate_bar);
		// The comment text is found by the vip_text id within this dialog's own layout, so it does
		// not conflict with the VIP dialog's view of the same id.
		ratingCommentText = (TextView) view.findViewById(R.id.vip_text);
		ratingScoreText = (TextView) view.findViewById(R.id.rate_score_txt);
		TextView cancelTextView = (TextView) view.findViewById(R.id.rate_cancel);
		cancelTextView.setText(getResources().getString(R.string.rate_cancel_text));
		cancelTextView.setOnClickListener(this);
		TextView confirmTextView = (TextView) view.findViewById(R.id.rate_confirm);
		confirmTextView.setText(getResources().getString(R.string.rate_confirm_text));
		confirmTextView.setOnClickListener(this);
	}
	
	/**
	 * Scales the view on both axes together from one size to another over the given time and hands
	 * the view to a ScaleAnimatorListener created with this activity.
	 */
	private void animateScale(View imageView, float from, float to,
			final long duration) {
		PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", from,
				to);
		PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", from,
				to);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				imageView, p1, p2);
		animator.setDuration(duration);
		animator.addListener(new ScaleAnimatorListener(this, imageView));
		animator.start();
	}

	/**
	 * Same two-axis scale as animateScale but ends in a ZoneAnimationEndListener that gets only
	 * the activity, not the view; it is package-private and final so other classes in the package
	 * can start it.
	 */
	final void animateScaleBounce(View imageView, float from, float to,
			final long duration) {
		PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", from,
				to);
		PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", from,
				to);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
				imageView, p1, p2);
		animator.addListener(new ZoneAnimationEndListener(this));
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Package-private so code outside this class in the same package can open the login tips
	 * screen with the standard enter animation.
	 */
	final void openLogin() {
		Intent intent = new Intent(this, LoginTipsActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.base_activity_enter,
				R.anim.base_activity_exit);
	}

	private void openReport() {
		Intent intent = new Intent(this, ReportActivity.class);
		// Passes the whole current destine, which after a 4005 result is the server copy, to the
		// report screen as "report_extra".
		intent.putExtra("report_extra", destine);
		startActivity(intent);
		overridePendingTransition(R.anim.base_activity_enter,
				R.anim.base_activity_exit);
	} 

	/**
	 * Routes each network result by request.getPriority(); the numbers match those passed to
	 * createRequest in this class: 4005 for the profile, 5002 for the pair score and 1011 for the
	 * rating.
	 */
	@Override
	protected void onResultReceived(Request request, ResponseData result) {
		super.onResultReceived(request, result);
		switch (request.getPriority()) {
		// A null result is ignored here; only a 200 code fills pairRequest and opens the dialog,
		// and any other code goes to handleError.
		case 5002:
			if (result != null) {
				if (result.getCode() == 200) {
					ItemSummary pairResult = (ItemSummary) result.getData();
					pairRequest.level = pairResult.level;
					pairRequest.detail = pairResult.detail;
					pairRequest.count = pairResult.count;
					// Only levels in 0..100 set the stars: level/20 maps them to 0..5, so a level
					// of 85 gives 4.25 stars and the text "85". Outside that range the dialog
					// keeps its previous rating and score text.
					if (pairRequest.level >= 0 && pairRequest.level <= 100) {
						float score = (float) (pairRequest.level * 1.0 / 20);
						ratingBar.setRating(score);
						ratingScoreText.setText(String.valueOf(pairRequest.level));
					}
					if (!MiscUtils.isBlank(pairRequest.detail)) {
						ratingCommentText.setText(pairRequest.detail);
					}

					// The dialog opens even when level or detail were not applied, showing
					// whatever it held before.
					showRateDialog();
				} else {
					handleError(result);
				}
			}
			break;

		// Success needs no action; only a non-200 code is reported, and a null result is ignored.
		case 1011:
			if (result != null) {
				if (result.getCode() != 200) {
					handleError(result);
				}
			} 
			break;	
		// The server profile replaces destine, but a non-zero distance from the intent copy is
		// kept. If the extra had 350 and the server sends 0, the shown distance stays 350; if the
		// extra had 0, the server value is used.
		case 4005:
			if (result != null && result.getCode() == 200) {
				Destine destine = (Destine) result.getData();
				if (destine != null) {
					long timestamp = this.destine.timestamp;
					this.destine = destine;
					if (timestamp != 0) {
						this.destine.timestamp = timestamp;
					}
					// Reruns every view update with the new object, including interests, hobbies
					// and skills, which bindViews does not draw.
					setupPhotos();
					updateGender(destine);
					updateVerified(destine);
					updateScore(destine);
					updateJob(destine);
					updateDistance(destine);
					updateIntro(destine);
					updateAge(false, destine);
					updateConstellation(destine);
					updateBio(destine);
					updateInterests(destine);
					updateHobbies(destine);
					updateSkills(destine);
					updateSignature(destine);
					updateActionButtons(destine);
					loadAvatarUrl(destine);
				}
				
			}
			break;
		// Handles a follow result: 200 marks the user liked and shows a toast unless already
		// paired, 5009 marks the pair as made, and unlike the other cases a null result shows a
		// network error toast.
		case 1003:
			if (result != null) {
				if (result.getCode() == 200) {
					if (destine.user.pairStatus != STATUS_PAIRED) {
						destine.user.likeStatus = STATUS_LIKED;
						ToastHelper.showToast(
								this,
								String.format(
										getResources().getString(
												R.string.zone_add_follow_success),
										destine.user.nickname), Toast.LENGTH_SHORT);
					}
				} else if (result.getCode() == 5009) {
					// 5009 is treated as already followed: the pair status is set to paired and
					// the "already" toast is shown with the nickname.
					destine.user.pairStatus = STATUS_PAIRED;						
					ToastHelper.showToast(
							this,
							String.format(
									getResources().getString(
											R.string.zone_add_follow_already),
									destine.user.nickname), Toast.LENGTH_SHORT);
				} else {
					handleError(result);
				}
			} else {
				// Show network error tips.
				ToastHelper.showToast(this,
						getResources().getString(R.string.network_unknow_error),
						Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	/**
	 * Maps the server error codes to actions: 401 starts LoginProcessor.reLogin, and 4002, 4006
	 * and 4004 each show their own match error text. Every other code, including unknown ones,
	 * shows the generic server error toast.
	 */
	private void handleError(ResponseData result) {
		if (result.getCode() == 401) {
			LoginProcessor processor = LoginProcessor.getInstance(this);
			processor.reLogin();
		} else if (result.getCode() == 4002) {
			ToastHelper.showToast(
					this,
					getResources().getString(R.string.match_error_destine_in),
					Toast.LENGTH_SHORT);
		} else if (result.getCode() == 4006) {
			ToastHelper.showToast(
					this,
					getResources().getString(R.string.match_error_destine_owner),
					Toast.LENGTH_SHORT);
		} else if (result.getCode() == 4004) {
			ToastHelper
					.showToast(
							this,
							getResources().getString(
									R.string.match_error_destine_budy),
							Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(this,
					getResources().getString(R.string.error_server_exception),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Ends the MobclickAgent session and the "ZoneActivity" page that onResume starts, so the two
	 * calls must stay paired across both callbacks.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ZoneActivity");
	}

	/**
	 * Starts the MobclickAgent session and page timing that onPause closes; the page name must
	 * match the one in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ZoneActivity");
	}
}
