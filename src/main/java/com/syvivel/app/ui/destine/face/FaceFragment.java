/*
 * Shows a stack of swipeable profile cards and handles swipes and the three action buttons. Search
 * results (request 1001) arrive in onResultReceived, are turned into DestineDetail entries by
 * appendCards, added to the shared cards list and passed to the adapter; each card swiped off is
 * removed from the head of that list, and a new batch is fetched once fewer than eight remain.
 * Swiping a card left or right sends a no-feel or feel request, but only for a logged-in user with
 * a birthday; other users are sent to login or profile completion after every tenth removal. The
 * middle button sends a pairing request (5002) for VIP users, and its result fills and opens a
 * rating dialog; other users see a VIP dialog. The like and dislike buttons grow with swipe
 * progress, and the actionPending flag ties their scale-back and pulse animations to PulseListener
 * and ScaleBackListener.
 */
package com.syvivel.app.ui.destine.face;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.tool.ItemSummary;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.app.logic.baibao.PairProcessor;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.match.FeelProcessor;
import com.syvivel.app.logic.match.NoFeelProcessor;
import com.syvivel.app.logic.match.SearchProcessor;
import com.syvivel.app.ui.common.adapter.DestineAdapter;
import com.syvivel.app.ui.common.view.OnCardClickListener;
import com.syvivel.app.ui.common.view.SwipeCallback;
import com.syvivel.app.ui.common.view.SwipeFlingAdapterView;
import com.syvivel.app.ui.common.view.SwipeProgressListener;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.DeviceUtils;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends BaseFragment implements
        View.OnClickListener, SwipeCallback, OnCardClickListener, SwipeProgressListener{

    private Activity activity = null;

    // swipe animations
    boolean actionPending = false;
    /**
     * Directions recorded by onScroll, so that when a swipe is released it is known which button
     * was scaled and must be animated back.
     */
    private static int DIRECTION_LEFT = 0;
    private static int DIRECTION_RIGHT = 1;
    private static int DIRECTION_NONE = -1;

    SwipeFlingAdapterView swipeView;
    DestineAdapter cardAdapter;
    /**
     * Raw list of DestineDetail that the adapter and ReloadReceiver also use; the element at index
     * 0 is the top card.
     */
    List cards;

    private ImageView likeButton, dislikeButton;
    /**
     * Last scale that onScroll applied, used as the start value of the scale-back animation so the
     * button shrinks from the size it has now.
     */
    private float scaleFactor = 0.0f;
    /**
     * Counts card removals while the user has no token or no birthday; reset to zero on reaching
     * 10.
     */
    private int unlockAttempts = 0;

    /**
     * Registered in onCreate on "setting_search_extra" and unregistered in onDestroy.
     */
    private BroadcastReceiver settingsReceiver = new ReloadReceiver(this);

    /**
     * Card id of the last card that was liked or disliked, or of the first card in the newest
     * batch; submitLike uses it as the other side of the pair.
     */
    private String lastCardId = "";

    private Dialog vipDialog = null;
    private Dialog ratingDialog = null;
    /**
     * Reused for every pairing request: type is set to 2 once, label and note carry the two card
     * ids, and level and detail are overwritten by each result.
     */
    private ItemSummary ratingQuery = null;
    private int swipeDirection = DIRECTION_NONE;

    private RatingBar ratingBar = null;
    private TextView ratingText = null;
    private TextView scoreText = null;

    public FaceFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored first because registering the receiver, initScreen and later
        // requests all use it.
        activity = getActivity();
        BroadcastHelper.getInstance().registerReceiver(activity, "setting_search_extra", settingsReceiver);
        initScreen();
        initRatingQuery();
    }

    private void initRatingQuery() {
        ratingQuery = new ItemSummary();
        ratingQuery.type = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FaceFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, the card list and both dialogs must exist before refreshCards, because a search
        // result touches cards, cardAdapter and the buttons.
        final View view = inflater.inflate(R.layout.fragment_face, null);
        initViews(view);
        initVipDialog();
        initRatingDialog();
        refreshCards();
        return view;
    }

    @Override
    public void onLeftSwipe(boolean isRemoved) {
        // Skipped while actionPending is set, which means a release in onScroll or a button click
        // has already started an animation.
        if (!actionPending && likeButton != null) {
            animateScale(likeButton, scaleFactor, 0.8f, 200);
        }
    }

    @Override
    public void onRightSwipe(boolean isRemoved) {
        if (!actionPending && dislikeButton != null) {
            animateScale(dislikeButton, scaleFactor, 0.8f, 200);
        }
    }

    // swipe out of screen
    @Override
    public void removeFirstObject() {
        // The refetch is decided before removal, so it fires when 7 or fewer cards are held: with
        // 7 cards it fetches and 6 remain.
        if (cards != null && cards.size() > 0) {
            if (cards.size() < 8) {
                fetchCards();
            }
            cards.remove(0);
        }
        // notify data set if necessary
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }

        // For a user with no token, every tenth removal opens the login tips screen. A logged-in
        // user with no birthday is sent to FinishInfoActivity instead. A user with both never
        // changes the counter.
        if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
            unlockAttempts++;
            if (unlockAttempts >= 10) {
                unlockAttempts = 0;
                Intent intent = new Intent(getActivity(), LoginTipsActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_still);
            }

        } else if (MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
            unlockAttempts++;
            if (unlockAttempts >= 10) {
                unlockAttempts = 0;
                Intent intent = new Intent(getActivity(), FinishInfoActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_still);
            }
        }
    }

    // swipe left exit
    @Override
    public void onLeftCardExit(Object dataObject) {
        // Only users with a token and a birthday send a request; for everyone else the card is
        // simply removed.
        if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token) && !MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
            dislikeCard(dataObject);
        }
    }

    // swipe right exit
    @Override
    public void onRightCardExit(Object dataObject) {
        if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token) && !MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
            likeCard(dataObject);
        }

    }

    // swipe out when no more data set available
    @Override
    public void onItemsRemaining(int count) {
        // When the adapter reports no cards left, both buttons are hidden; appendCards shows them
        // again when new cards arrive.
        if (count == 0) {
            likeButton.setVisibility(View.GONE);
            dislikeButton.setVisibility(View.GONE);
        }
    }

    // process swipe progress update
    @Override
    public void onScroll(float progress) {
        // A negative progress means a left swipe and scales the dislike button by 1 - progress/5,
        // so -0.5 gives 1.1. A positive progress scales the like button by 1 + progress/5, so 0.5
        // gives 1.1. Zero means the card was released: the button scaled last animates from its
        // current scale to 0.8, and actionPending is set even when no direction was recorded.
        if (progress < 0.0f) {
            swipeDirection = DIRECTION_LEFT;
            scaleFactor = 1.0f - (progress * 1.0f / 5.0f);
            dislikeButton.setScaleX(scaleFactor);
            dislikeButton.setScaleY(scaleFactor);

        } else if (progress > 0.0f) {
            swipeDirection = DIRECTION_RIGHT;
            scaleFactor = 1.0f + (progress * 1.0f / 5.0f);
            likeButton.setScaleX(scaleFactor);
            likeButton.setScaleY(scaleFactor);

        } else {
            if (swipeDirection == DIRECTION_LEFT) {
                animateScale(dislikeButton, scaleFactor, 0.8f, 300);
            } else if (swipeDirection == DIRECTION_RIGHT) {
                animateScale(likeButton, scaleFactor, 0.8f, 300);
            }
            actionPending = true;
            swipeDirection = DIRECTION_NONE;
        }
    }

    /**
     * Scales both axes from from to to. At the end, ScaleBackListener clears actionPending and
     * pulses the view from 0.8 back to 1.0 over 100 ms.
     */
    void animateScale(View view, float from, float to, long duration) {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", from, to);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", from, to);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderX, propertyValuesHolderY);
        anim.setDuration(duration);
        anim.addListener(new ScaleBackListener(this, view));
        anim.start();
    }

    /**
     * At the end, PulseListener scales the view from 1.2 to 0.8, but only while actionPending is
     * still set. That chains into ScaleBackListener, so a button click plays 1.0 to 1.2, then 0.8,
     * then back to 1.0.
     */
    final void animatePulse(View view, float from, float to, long duration) {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", from, to);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", from, to);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderX, propertyValuesHolderY);
        anim.addListener(new PulseListener(this, view));
        anim.setDuration(duration);
        anim.start();
    }


    @Override
    public void onCardClicked(int itemPosition, Object dataObject) {
        MobclickAgent.onEvent(activity, "face_click_img");
        openZoneDetail(dataObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_5:
                // actionPending is set before the programmatic swipe so that the swipe callbacks
                // don't start their own scale animation on top of the pulse.
                actionPending = true;
                swipeView.getTopCard().selectLeft();
                animatePulse(dislikeButton, 1.0f, 1.2f, 150);
                break;

            // Complete users send the pairing request; a missing token takes precedence over a
            // missing birthday when choosing which screen to open.
            case R.id.btn_6:
                if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token) && !MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
                    submitLike();
                } else if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
                    Intent intent = new Intent(getActivity(), LoginTipsActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_still);
                } else if (MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
                    Intent intent = new Intent(getActivity(), FinishInfoActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_still);
                }
                break;
            case R.id.btn_7:
                actionPending = true;
                swipeView.getTopCard().selectRight();
                animatePulse(likeButton, 1.0f, 1.2f, 150);
                break;

            case R.id.tv_active:
                // Both VIP dialog buttons close it; only the consultant button goes on to the
                // purchase screen.
                vipDialog.dismiss();
                break;

            case R.id.tv_consultant:
                vipDialog.dismiss();
                getActivity().startActivity(new Intent(getActivity(), BuyActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_still);
                break;

            case R.id.btn_cancel:
                ratingDialog.dismiss();
                break;

            // The rating dialog's OK and cancel buttons behave the same and only close it.
            case R.id.btn_ok:
                ratingDialog.dismiss();
                break;
        }
    }

    /**
     * Returns without any feedback when there is no token or no owner. For VIP users the pair is
     * ordered male first: if the owner's sex is "m" or "M", the owner's cardId goes in label;
     * otherwise lastCardId does. Example: owner sex "f", cardId "A", lastCardId "B" gives label
     * "B" and note "A". If either id is blank, both are sent empty.
     */
    private void submitLike(){
        Me me = MePrefs.getInstance().getMe();
        if (me == null || MiscUtils.isBlank(me.token)) return;
        User owner = me.owner;
        if(owner==null) return;

        if (VipDao.getInstance().isVip()) {
            String maleCardId;
            String femaleCardId;
            if (!MiscUtils.isEqual(owner.sex, "m") && !MiscUtils.isEqual(owner.sex, "M")) {
                maleCardId = lastCardId; femaleCardId = owner.cardId;
            }else{
                maleCardId = owner.cardId; femaleCardId = lastCardId;
            }

            if (MiscUtils.isBlank(maleCardId) || MiscUtils.isBlank(femaleCardId)) {
                maleCardId = ""; femaleCardId = "";
            }
            ratingQuery.label = maleCardId; ratingQuery.note = femaleCardId;
            createRequest(PairProcessor.getInstance(getActivity()),
                    5002, ratingQuery);

        } else {
            showVipDialog();
        }
    }

    /**
     * The dialog is built in onCreateView; show is called only when it is not already on screen.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog.show();
        } else {
            if (!vipDialog.isShowing()) {
                vipDialog.show();
            }
        }
    }

    private void showRatingDialog() {
        if (ratingDialog == null) {
            ratingDialog.show();
        } else {
            if (!ratingDialog.isShowing()) {
                ratingDialog.show();
            }
        }
    }

    /**
     * Not cancelable by the back key or by touching outside, so the dialog closes only through its
     * two buttons, which are both handled in onClick.
     */
    private void initVipDialog() {
        vipDialog = new Dialog(getActivity(), R.style.DialogNonFloatingStyle);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.dialog_vip, null);
        vipDialog.setContentView(layout);
        vipDialog.setCancelable(false);
        vipDialog.getWindow().setWindowAnimations(R.style.other_anim_style);
        vipDialog.setCanceledOnTouchOutside(false);
        final TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.dialog_vip_title));
        TextView user = (TextView) layout.findViewById(R.id.tv_info);
        user.setText(getResources().getString(R.string.dialog_vip_user));
        TextView active = (TextView) layout.findViewById(R.id.tv_active);
        active.setText(getResources().getString(R.string.dialog_vip_active));
        active.setOnClickListener(this);
        TextView consultant = (TextView) layout.findViewById(R.id.tv_consultant);
        consultant.setText(getResources().getString(R.string.dialog_vip_consultant));
        consultant.setOnClickListener(this);
    }

    private void initRatingDialog() {
        ratingDialog = new Dialog(getActivity(), R.style.DialogNonFloatingStyle);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.dialog_rating, null);
        ratingDialog.setContentView(layout);
        ratingDialog.setCancelable(false);
        ratingDialog.getWindow().setWindowAnimations(R.style.other_anim_style);
        ratingDialog.getWindow().setGravity(Gravity.BOTTOM);
        ratingDialog.setCanceledOnTouchOutside(false);

        // Kept as fields so that onResultReceived can fill in the stars, score and text before the
        // dialog is shown.
        ratingBar = (RatingBar) layout.findViewById(R.id.ratingBar);
        ratingText = (TextView) layout.findViewById(R.id.tv_info);
        scoreText = (TextView) layout.findViewById(R.id.matchScore);
        final TextView ok = (TextView) layout.findViewById(R.id.btn_ok);
        ok.setText(getResources().getString(R.string.dialog_rating_ok));
        ok.setOnClickListener(this);
        TextView cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        cancel.setText(getResources().getString(R.string.dialog_rating_cancel));
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onResultReceived(Request request, ResponseData result) {
        super.onResultReceived(request, result);
        // A null result gets the same generic failure toast as an unknown error code.
        if (result == null) {
            ToastHelper.showToast(activity, getResources().getString(R.string.fetch_fail), Toast.LENGTH_SHORT);
            return;
        }

        if (result.getCode() == 200) {
            // The request priority serves as the request id: 1001 is a search and 5002 a pairing.
            // Feel and no-feel results (1003, 1004) have no case, so their success is silent.
            switch (request.getPriority()) {
                case 1001:
                    List items = (List) result.getData();
                    if (items != null && items.size() > 0) {
                        appendCards(items);
                    } else {
                        // An empty page past page 1 resets the page number to 0 and fetches again,
                        // which starts the results over; at page 0 or 1 nothing more is requested.
                        if (SearchPrefs.getInstance(activity).getDestinePageNum() > 1) {
                            SearchPrefs.getInstance(activity).setDestinePageNum(0);
                            fetchCards();
                        }
                    }
                    break;
                case 5002:
                    ItemSummary ratingResult = (ItemSummary) result.getData();
                    ratingQuery.level = ratingResult.level;
                    ratingQuery.detail = ratingResult.detail;
                    // A level from 0 to 100 is turned into stars by dividing by 20, so 70 gives
                    // 3.5. A level outside that range leaves the bar and score text as they were,
                    // and the dialog is still shown.
                    if (ratingQuery.level >= 0 && ratingQuery.level <= 100) {
                        float score = (float) (ratingQuery.level * 1. / 20.);
                        ratingBar.setRating(score);
                        scoreText.setText(String.valueOf(ratingQuery.level));
                    }

                    if (!MiscUtils.isBlank(ratingQuery.detail)) {
                        ratingText.setText(ratingQuery.detail);
                    }
                    showRatingDialog();
                    break;
            }
        } else if (result.getCode() == 4002) {
            ToastHelper.showToast(activity, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        } else if(result.getCode() == 4006){
            ToastHelper.showToast(activity, getResources().getString(R.string.toast_no_vip), Toast.LENGTH_SHORT);
        } else if(result.getCode() == 4004){
            ToastHelper.showToast(activity, getResources().getString(R.string.toast_dirty), Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(activity, getResources().getString(R.string.fetch_fail), Toast.LENGTH_SHORT);
        }
    }

    private void likeCard(Object item) {
        MobclickAgent.onEvent(activity, "face_like");
        DestineDetail dial = (DestineDetail) item;
        // description holds the card id and endTime the user id, both copied in appendCards; the
        // user id is sent as a Long.
        lastCardId = dial.description;
        createRequest(FeelProcessor.getInstance(activity), 1003, Long.valueOf(dial.endTime));
    }

    private void dislikeCard(Object item) {
        MobclickAgent.onEvent(activity, "face_unlike");
        DestineDetail dial = (DestineDetail) item;
        lastCardId = dial.description;
        createRequest(NoFeelProcessor.getInstance(activity), 1004, Long.valueOf(dial.endTime));
    }

    private void initViews(View base) {
        cardAdapter = new DestineAdapter(activity);
        cards = new ArrayList<>();

        LinearLayout layout = (LinearLayout) base.findViewById(R.id.likedNo);
        // The header takes 30% of the screen height minus the status bar: for 1920 and 60 this
        // gives 558.
        int height = (int) ((ScreenUtil.screenHeight - DeviceUtils.getStatusBarHeight(activity)) * 0.30);
        layout.getLayoutParams().height = height;
        swipeView = (SwipeFlingAdapterView) base.findViewById(R.id.frame);
        swipeView.setAdapter(cardAdapter);
        swipeView.setSwipeProgressListener(this);
        swipeView.setOnCardClickListener(this);
        swipeView.setSwipeCallback(this);

        // btn_7 is the like button and btn_5 the dislike button, matching the cases in onClick.
        likeButton = (ImageView) base.findViewById(R.id.btn_7);
        dislikeButton = (ImageView) base.findViewById(R.id.btn_5);
        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);

        ImageView item6View = (ImageView) base.findViewById(R.id.btn_6);
        item6View.setOnClickListener(this);
    }

    private void openZoneDetail(Object item) {
        // Reverses the field mapping used in appendCards, rebuilding a Destine that is passed to
        // ZoneActivity as an extra.
        DestineDetail detail = (DestineDetail) item;
        Destine destine = new Destine();
        Photo photo = new Photo();
        photo.url = detail.destination;
        photo.thumbUrl = detail.remark;
        destine.user.age = detail.days;
        destine.user.birthday = detail.code;
        destine.user.photos.add(photo);
        destine.user.userId = detail.endTime;
        destine.user.nickname = detail.origin;
        destine.timestamp = detail.createTime;
        destine.count = detail.count;
        destine.remark = DeviceUtil.formatRandomDuration(activity);

        Intent i = new Intent(activity, ZoneActivity.class);
        i.putExtra("zone_extra", destine);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_still);
    }

    /**
     * Searches from the stored location, with the minimum age as title and empty city and content.
     * Unlike refreshCards, it shows a toast when offline instead of doing nothing.
     */
    final void fetchCards() {
        // make search requests
        Destine destine = new Destine();
        destine.user.latitude = LocationPrefs.getInstance(activity).getLocation().latitude;
        destine.user.longitude = LocationPrefs.getInstance(activity).getLocation().longitude;
        destine.user.city = "";
        destine.content = "";

        int minAge = SearchPrefs.getInstance(activity).getSearchAge();
        int sex = SearchPrefs.getInstance(activity).getSearchSex();
        if (sex == 0 || sex == -1) {
            destine.location = "";
        } else if (sex == 1) {
            destine.location = "";
        } else {
            destine.location = "";
        }
        destine.title = String.valueOf(minAge);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            createRequest(SearchProcessor.getInstance(activity),
                    1001, destine);
        } else {
            ToastHelper.showToast(activity, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    private void appendCards(List items) {
        // Each result is stored in reused DestineDetail fields: days=age, code=birthday,
        // endTime=userId, origin=nickname, destination and remark=first photo's url and thumbUrl,
        // price and discount=latitude and longitude, description=cardId. Every result needs at
        // least one photo, since the first one is read without a check.
        if(items == null || items.size() == 0) return;
        for (int i = 0; i < items.size(); i++) {
            DestineDetail detail = new DestineDetail();
            detail.days = ((Destine) items.get(i)).user.age;
            detail.code = ((Destine) items.get(i)).user.birthday;
            detail.endTime = ((Destine) items.get(i)).user.userId;
            detail.origin = ((Destine) items.get(i)).user.nickname;
            detail.destination = ((Destine) items.get(i)).user.photos.get(0).url;

            detail.remark = ((Destine) items.get(i)).user.photos.get(0).thumbUrl;
            detail.price = ((Destine) items.get(i)).user.latitude;
            detail.discount = ((Destine) items.get(i)).user.longitude;
            detail.count = ((Destine) items.get(i)).count;
            detail.createTime = ((Destine) items.get(i)).timestamp;
            detail.priority = ((Destine) items.get(i)).level;
            detail.description = ((Destine) items.get(i)).user.cardId;
            cards.add(detail);
        }
        // Takes the first card of the new batch, so submitLike has a partner id even before any
        // swipe.
        lastCardId = ((Destine) items.get(0)).user.cardId;

        likeButton.setVisibility(View.VISIBLE);
        dislikeButton.setVisibility(View.VISIBLE);

        // The whole list, old cards included, is given to the adapter again.
        cardAdapter.setItems(cards);
    }

    private void initScreen() {
        ScreenUtil.resetDensity(activity);
    }

    /**
     * The initial search: unlike fetchCards, it sends the location's street as city and "@" as
     * content, and it stays silent when offline.
     */
    private void refreshCards() {
        // make search requests
        Destine destine = new Destine();
        destine.user.latitude = LocationPrefs.getInstance(activity).getLocation().latitude;
        destine.user.longitude = LocationPrefs.getInstance(activity).getLocation().longitude;
        destine.user.city = LocationPrefs.getInstance(activity).getLocation().street;

        int minAge = SearchPrefs.getInstance(activity).getSearchAge();
        destine.title = String.valueOf(minAge);
        destine.content = "@";
        int sex = SearchPrefs.getInstance(activity).getSearchSex();
        if (sex == 0 || sex == -1) {
            destine.location = "";
        } else if (sex == 1) {
            destine.location = "";
        } else {
            destine.location = "";
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            createRequest(SearchProcessor.getInstance(activity),
                    1001, destine);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FaceFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would keep a reference
        // to the fragment after destruction.
        BroadcastHelper.getInstance().unregisterReceiver(activity, settingsReceiver);
    }

}
