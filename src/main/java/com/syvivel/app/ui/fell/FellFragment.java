/*
 * Runs a card-swiping screen. DestineDetail records load from DestineDao and show through
 * DestineAdapter in a SwipeFlingAdapterView. A like or unlike, made by swiping or by the two
 * buttons, deletes the record locally and sends a FeelProcessor request. The helper classes in
 * this package keep a reference back to the fragment and read and write its package-private fields
 * directly: SwipeListener handles list removal and button scaling, ScaleUpListener and
 * ScaleDownListener chain the button animations through the shared swiping flag, and FellReceiver
 * reloads the cards after a "fell_extra" broadcast. The question button asks PairProcessor for a
 * pair summary for VIP users and shows it in a rating dialog; other users are sent to login, to
 * profile completion or to a VIP purchase dialog.
 */
package com.syvivel.app.ui.fell;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.destine.DestineDao;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.tool.ItemSummary;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.baibao.PairProcessor;
import com.syvivel.app.logic.match.FeelProcessor;
import com.syvivel.app.ui.common.adapter.DestineAdapter;
import com.syvivel.app.ui.common.view.SwipeCallback;
import com.syvivel.app.ui.common.view.SwipeFlingAdapterView;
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
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FellFragment extends BaseFragment implements View.OnClickListener, SwipeCallback{
	SwipeFlingAdapterView swipeView;
	/**
	 * Raw list of DestineDetail objects. RefreshTask replaces it wholesale and
	 * SwipeListener.removeFirstObject shrinks it from the front, so index 0 tracks the top card.
	 */
	List destines = null;
	DestineAdapter cardAdapter = null;
	ImageView likeButton = null;
	ImageView dislikeButton = null;
	/**
	 * True while a button-triggered or released swipe is animating. While it is true, onLeftSwipe
	 * and onRightSwipe skip their own shrink and ScaleUpListener continues the pulse into a
	 * shrink. ScaleDownListener clears it.
	 */
	boolean swiping = false;
	/**
	 * Values for swipeDirection, which records the button onScroll grew last so the release step
	 * knows which one to shrink.
	 */
	final static int directionLeft = 0;
	final static int directionRight = 1;
	final static int directionNone = -1;
	/**
	 * Last scale that onScroll wrote, used as the start of shrink animations so they continue from
	 * the button's current size.
	 */
	float buttonScale = 0f;
	private LinearLayout emptyLayout = null;
	private FrameLayout cardLayout = null;
	private TextView emptyText = null;
	private FellReceiver swipeReceiver;
	private IntentFilter receiverFilter = null;
	/**
	 * Description of the most recently judged card, or of the first loaded card before any swipe.
	 * requestRating pairs it with the user's own description.
	 */
	String lastDestineId = "";
	private Dialog vipDialog = null;
	private Dialog ratingDialog = null;
	/**
	 * One ItemSummary reused for every rating request. Its type is fixed in initRequest, label and
	 * note are rewritten per request, and level and detail are filled from the response.
	 */
	private ItemSummary rateRequest = null;
	private RatingBar ratingBar = null;
	private TextView ratingTitle = null;
	private TextView ratingScore = null;
	int swipeDirection = directionNone;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadDestines runs here, before onCreateView, because setupSwipeView and updateEmptyState
		// both read destines.
		ScreenUtil.resetDensity(getActivity());
		loadDestines();
		initRequest();
	}
	


	private void initRequest() {
		rateRequest = new ItemSummary();
		rateRequest.type = 2;
		
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fell_fragment, null);
		initViews(view);
		setupSwipeView(view);
		// Both dialogs are built once per view and use this fragment as click listener, so their
		// buttons land in onClick.
		createVipDialog();
		createRatingDialog();
		return view;
	}
	
	
	private void loadDestines(){
		destines = new ArrayList<DestineDetail>();
		// The loaded result replaces the new list and may be null; every size check in this file
		// treats null as empty.
		destines = DestineDao.getInstance().loadAll();
		// Seeds lastDestineId so a rating can be requested before any card is swiped.
		if(destines!=null && destines.size()>0)
			lastDestineId = ((DestineDetail)destines.get(0)).description;
		// Registered on the activity here and unregistered in onDestroy. A "fell_extra" broadcast,
		// such as the one broadcastFellExtra sends, triggers a delayed reload.
		swipeReceiver = new FellReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("fell_extra");
		getActivity().registerReceiver(swipeReceiver, receiverFilter);
	}
	
	
	

	 /**
	  * Needs initViews to have run first, since it reads likeButton and dislikeButton. The buttons
	  * are made visible again because SwipeListener.onItemsRemaining hides them when its state is
	  * 0.
	  */
	 private void setupSwipeView(View view) {
		 cardAdapter = new DestineAdapter(getActivity());
		 cardAdapter.setItems(destines);
		 likeButton.setVisibility(View.VISIBLE);
		 dislikeButton.setVisibility(View.VISIBLE);
		 swipeView = (SwipeFlingAdapterView) view.findViewById(R.id.unit_swipe_view);
		 swipeView.setSwipeCallback(this);
		 swipeView.setAdapter(cardAdapter);
		 swipeView.setSwipeProgressListener(new SwipeListener(this));
		 swipeView.setOnCardClickListener(new ItemClickListener(this));
	 }
	  

	private void initViews(View view) {
		
		LinearLayout wrapper = (LinearLayout)view.findViewById(R.id.swipe_layout);
		// Example: a 1920 px screen with a 60 px status bar gives (1920 - 60) * 0.3 = 558 px for
		// the swipe layout. The height is set on the existing params object before the view is
		// laid out.
		int fullCardHeight = ScreenUtil.screenHeight - DeviceUtils.getStatusBarHeight(getActivity());
		int cardHeight = (int)(fullCardHeight*0.3);
		ViewGroup.LayoutParams params = wrapper.getLayoutParams();
		params.height = cardHeight;
		likeButton = (ImageView)view.findViewById(R.id.like_button);
		dislikeButton = (ImageView)view.findViewById(R.id.dislike_button);
		likeButton.setOnClickListener(this);
		dislikeButton.setOnClickListener(this);
		emptyText = (TextView)view.findViewById(R.id.rating_label);
		emptyLayout = (LinearLayout)view.findViewById(R.id.empty_wrapper);
		cardLayout = (FrameLayout)view.findViewById(R.id.card_wrapper);
		
		ImageView ratingHanler = (ImageView)view.findViewById(R.id.question_handler);
		ratingHanler.setOnClickListener(this);
		updateEmptyState();
	}
	
	
	/**
	 * Shows the card area when destines has items; on null or empty it shows the empty panel with
	 * the tips text. It is called again after every list change.
	 */
	final void updateEmptyState(){
		if(destines!=null && destines.size()>0){
			cardLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}else{
			cardLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.empty_card_tips);
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.like_button:
				// swiping is set before the card is selected. onRightSwipe then skips its own
				// shrink, and when the 1.0 to 1.2 pulse ends, ScaleUpListener continues with a 1.2
				// to 0.8 shrink, then a spring back to 1.0.
				swiping = true;
				swipeView.getTopCard().selectRight();
				animatePulse(likeButton, 1.0f, 1.2f, 150);
				break;
			case R.id.dislike_button:
				swiping = true;
				swipeView.getTopCard().selectLeft();
				animatePulse(dislikeButton, 1.0f, 1.2f, 150);
				break;
			case R.id.question_handler:
				// A rating needs both a token and a sex. Otherwise a blank token leads to login
				// first, and a present token with a blank sex leads to profile completion.
				if(!MiscUtils.isBlank(MePrefs.getInstance().getMe().token) && !MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)){
					requestRating();
				}else{
					if(MiscUtils.isBlank(MePrefs.getInstance().getMe().token)){
						startActivity(new Intent(getActivity(), LoginTipsActivity.class));
						getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}else if(MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)){
						startActivity(new Intent(getActivity(), FinishInfoActivity.class));
						getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}
				}
				break;
			case R.id.reminder_dialog_cancel:
				vipDialog.dismiss();
				break;
			// Closes the VIP dialog before opening the purchase screen.
			case R.id.reminder_dialog_confirm:
				vipDialog.dismiss();
				getActivity().startActivity(new Intent(getActivity(),BuyActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.cancel_button:
				ratingDialog.dismiss();
				break;
			// The rating dialog's confirm button only dismisses, the same as cancel.
			case R.id.confirm_button:
				ratingDialog.dismiss();
				break;
			// Sends the broadcast that FellReceiver listens for.
			case R.id.fell_button_extra:
				broadcastFellExtra();
				break;
			default:
				break;
		}
		
	}
	
	
	/**
	 * Returns silently when there is no user, token or owner. Non-VIP users see the VIP dialog.
	 * VIP users send request 5002 through PairProcessor, and onResultReceived handles the answer.
	 */
	private void requestRating(){
		Me me = MePrefs.getInstance().getMe();
		if(me==null)
			return;
		if(MiscUtils.isBlank(me.token))
			return;
		User owner = me.owner;
		if(owner==null)
			return;
		if(VipDao.getInstance().isVip()){
			String myId = null;
			String otherId = null;
			// the male side always goes first in the request
			if(MiscUtils.isEqual(owner.sex, "m") || MiscUtils.isEqual(owner.sex, "M")){
				myId = owner.description;
				otherId = lastDestineId;
			}else{
				myId = lastDestineId;
				otherId = owner.description;
			}
			// If either side is blank, both fields are cleared and the request is still sent.
			if(MiscUtils.isBlank(myId) || MiscUtils.isBlank(otherId)){
				rateRequest.label = "";
				rateRequest.note = "";
			}else{
				rateRequest.label = myId;
				rateRequest.note = otherId;
			}
			// 5002 is the value onResultReceived matches through request.getPriority().
			createRequest(PairProcessor.getInstance(getActivity()), 5002, rateRequest);
		}else{
			showVipDialog();
		}
	}
	
	
	/**
	 * Shows the dialog built in createVipDialog unless it is already on screen, so repeated taps
	 * do not stack it.
	 */
	private void showVipDialog(){
		if(vipDialog == null)
			vipDialog.show();
		else{
			if(!vipDialog.isShowing())
				vipDialog.show();
		}
	}
	
	
	private void showRatingDialog(){
		if(ratingDialog == null)
			ratingDialog.show();
		else{
			if(!ratingDialog.isShowing())
				ratingDialog.show();
		}
	}
	
	
	/**
	 * The dialog is neither cancelable nor closed by an outside touch, so only its two buttons
	 * close it, through onClick.
	 */
	private void createVipDialog(){
		vipDialog = new Dialog(getActivity(),R.style.reminder_dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.reminder_dialog, null);
		vipDialog.setContentView(view);
		vipDialog.setCancelable(false);
		Window window = vipDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_style);
		vipDialog.setCanceledOnTouchOutside(false);
		TextView title = (TextView)view.findViewById(R.id.reminder_dialog_header);
		title.setText(getResources().getString(R.string.review_title));
		TextView message = (TextView)view.findViewById(R.id.reminder_dialog_message);
		message.setText(getResources().getString(R.string.vip_message));
		TextView cancel = (TextView)view.findViewById(R.id.reminder_dialog_cancel);
		cancel.setText(getResources().getString(R.string.later));
		cancel.setOnClickListener(this);
		TextView confirm = (TextView)view.findViewById(R.id.reminder_dialog_confirm);
		confirm.setText(getResources().getString(R.string.buy_vip));
		confirm.setOnClickListener(this);
	}
	
	
	/**
	 * Shown at the bottom of the window. The bar, message and score views are kept in fields so
	 * onResultReceived can fill them before showing.
	 */
	private void createRatingDialog(){
		ratingDialog = new Dialog(getActivity(),R.style.reminder_dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.rating_dialog, null);
		ratingDialog.setContentView(view);
		ratingDialog.setCancelable(false);
		Window window = ratingDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_style);
		window.setGravity(Gravity.BOTTOM);
		ratingDialog.setCanceledOnTouchOutside(false);
		ratingBar = (RatingBar)view.findViewById(R.id.rate_bar);
		ratingTitle = (TextView)view.findViewById(R.id.reminder_dialog_message);
		ratingScore = (TextView)view.findViewById(R.id.rating_summary);
		TextView confirm = (TextView)view.findViewById(R.id.confirm_button);
		confirm.setText(getResources().getString(R.string.get_rating_toast));
		confirm.setOnClickListener(this);
		TextView cancel = (TextView)view.findViewById(R.id.cancel_button);
		cancel.setText(getResources().getString(R.string.cancel));
		cancel.setOnClickListener(this);
	}
	
	
	/**
	 * Shrink step: when it ends, ScaleDownListener clears swiping and springs the view from 0.8
	 * back to 1.0 over 100 ms.
	 */
	void animateScale(View v, float start, float end, long duration){
		   ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", start, end), 
				                                                             PropertyValuesHolder.ofFloat("scaleY", start, end));
		   animator.setDuration(duration);
		   animator.addListener(new ScaleDownListener(this, v));
		   animator.start();
	 }
	
	
	/**
	 * Grow step: when it ends, ScaleUpListener shrinks the view only if swiping is still true.
	 * That makes the spring back from ScaleDownListener the last step of the chain.
	 */
	final void animatePulse(View v, float start, float end, long duration){
		 
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", start, end), 
				                                                          PropertyValuesHolder.ofFloat("scaleY", start, end));
		animator.addListener(new ScaleUpListener(this, v));
		animator.setDuration(duration);
		animator.start();
	 }
	 
	
	
	
	private void broadcastFellExtra(){
		 Intent intent = new Intent();
		 intent.setAction("fell_extra");
		 // FellReceiver checks only the action, not this boolean extra.
		 intent.putExtra("fell_extra", false);
		 getActivity().sendBroadcast(intent);
	 }

		
		 /**
		  * Called from SwipeListener.onRightCardExit. It logs an event, remembers the card for
		  * rating, and deletes the stored record, with endTime as a string key. It then sends
		  * message 8001 and request 1003 with endTime as the Long payload.
		  */
		 void handleLike(final Object obj) {
			 MobclickAgent.onEvent(getActivity(), "fell_like");
			 DestineDetail destine = (DestineDetail) obj;
			 lastDestineId = ((DestineDetail)obj).description;
			 DestineDao.getInstance().deleteByKey(destine.endTime+"");
			 sendMessage(8001, null);
			 createRequest(FeelProcessor.getInstance(getActivity()), 1003, Long.valueOf(destine.endTime));
		}


		/**
		 * Mirror of handleLike for left exits, using request 1004. Here the request is created
		 * before the stored record is deleted.
		 */
		void handleUnlike(final Object obj) {
			MobclickAgent.onEvent(getActivity(), "fell_unlike");
			DestineDetail destine = (DestineDetail) obj;
			lastDestineId = ((DestineDetail)obj).description;
			createRequest(FeelProcessor.getInstance(getActivity()), 1004, Long.valueOf(destine.endTime));
			DestineDao.getInstance().deleteByKey(destine.endTime+"");
			sendMessage(8001, null);	   
	   }
	 
	
		/**
		 * Copies card fields into a new Destine with a single photo. The remark comes from
		 * DeviceUtil.formatRandomDuration. The Destine is passed to ZoneActivity under
		 * "zone_extra".
		 */
		final void openZone(Object obj){
		  DestineDetail detail = (DestineDetail)obj;
		  Destine destine = new Destine();
		  Photo photo = new Photo();
		  photo.url = detail.destination;
		  photo.thumbUrl = detail.remark;
		  destine.user.age = detail.days;
		  destine.user.sex = detail.code; 
		  destine.user.photos.add(photo);
		  destine.user.userId = detail.endTime;
		  destine.user.nickname = detail.origin;
		  destine.remark = DeviceUtil.formatRandomDuration(getActivity());
		  Intent intent = new Intent(getActivity(), ZoneActivity.class);
		  intent.putExtra("zone_extra",destine);
		  startActivity(intent);
		  getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	  }
	  
	
		@Override
		protected void onResultReceived(Request request, ResponseData data) {
			super.onResultReceived(request, data);
			if(data!=null){
				if(data.getCode() == 200){
					switch(request.getPriority()){
						case 5002:
							ItemSummary response = (ItemSummary)data.getData();
							rateRequest.level = response.level;
							rateRequest.detail = response.detail;
							// A level from 0 to 100 maps to stars by dividing by 20, so 70 gives
							// 3.5. An out-of-range level leaves the bar and score from the
							// previous result.
							if(rateRequest.level>=0 && rateRequest.level<=100){
								float rating =  (float)(rateRequest.level*1.0/20);
								ratingBar.setRating(rating);
								ratingScore.setText(String.valueOf(rateRequest.level));
							}
							// A blank detail keeps the message text already in the dialog.
							if(!MiscUtils.isBlank(rateRequest.detail))
								ratingTitle.setText(rateRequest.detail);
							showRatingDialog();
							break;
						default:
							break;
					}
				}else{
					// Codes 4002, 4006 and 4004 each get their own message; every other code falls
					// back to the generic error.
					if(data.getCode() == 4002)
						ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_params), Toast.LENGTH_SHORT);
					else if(data.getCode() == 4006)
						ToastHelper.showToast(getActivity(), getResources().getString(R.string.unavailable_vip), Toast.LENGTH_SHORT);
					else if(data.getCode() == 4004)
						ToastHelper.showToast(getActivity(), getResources().getString(R.string.without_summary_tips), Toast.LENGTH_SHORT);
					else
						ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_sys), Toast.LENGTH_SHORT);
				}
			}else{
				ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_sys), Toast.LENGTH_SHORT);
			}
		}


		 @Override
		 public void onPause() {
			 super.onPause();
			 // Paired with onPageStart in onResume so the analytics page time covers only the
			 // visible period.
			 MobclickAgent.onPageEnd("FellFragment"); 
		 }
	 
	 
   
	 
	 
		 @Override
		 public void onResume() {
			 super.onResume();
			 MobclickAgent.onPageStart("FellFragment");
		 }
	 
	
   
	   
	    @Override
		public void onRightSwipe(boolean isRight) {
	    	// Only a user-dragged swipe, with swiping false, shrinks the like button from its
	    	// current buttonScale to 0.8. A button-triggered swipe leaves it to the pulse chain.
	    	if(!swiping){
	    		if (likeButton != null) 
		    		animateScale(likeButton, buttonScale, 0.8f, 200);
		    }
			
		}


		@Override
		public void onLeftSwipe(boolean isLeft) {
			// Left-hand counterpart of onRightSwipe for the dislike button.
			if(!swiping){
				if (dislikeButton != null) 
					animateScale(dislikeButton, buttonScale, 0.8f, 200);
			}
		}
		 
		 
	  
	   
		 @Override
		 public void onDestroy() {
			super.onDestroy();
			// Unregisters from the activity that loadDestines registered on.
			if(swipeReceiver!=null)
				getActivity().unregisterReceiver(swipeReceiver);
	    } 
	   
	
	
	
	
	
}
