/*
 * Shows the signed-in user's own profile: nickname, gender, fans, distance, text rows, three tag
 * groups and a photo pager. On view creation it draws the Me cached in MePrefs, with photos from
 * PhotoDao, and starts a user-detail request tagged 4006. onResultReceived sends that result to
 * handleMeResponse, which saves the fresh Me, redraws it through bindMe and broadcasts it.
 * HeadSignReceiver also calls bindMe. Every update method reads the shared me field and finds its
 * views under rootView, so rootView must be inflated first.
 */
package com.syvivel.app.ui.user.zone;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.broadcast.BroadcastHelper;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.ui.destine.View.ZonePager;
import com.syvivel.app.ui.user.activity.EditUserInfoActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.ui.view.common.FlowLayout;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyZoneFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The profile on screen. loadData, bindMe and applyResponse replace it, and every update
	 * method reads it.
	 */
	private Me me = null;
	/**
	 * Labels from R.array.relationship, loaded in loadData before bindMe runs. updateRelationship
	 * indexes them with emotional values 0 to 2.
	 */
	private String[] stateNames;
	/**
	 * Holds the prompt text that refreshTip picks.
	 */
	private TextView tipView = null;
	/**
	 * Each update method finds its views here, so this must be set before bindMe runs.
	 */
	private View rootView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout params on the layout's root are not resolved against
		// container. The fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_myzone, null);
		
		bindViews(rootView);
		
		loadData();
		
		// When me is non-null, loadData's bindMe has already run loadPhotos, so the pager gets its
		// photos a second time here. When me is null, both calls do nothing.
		loadPhotos();
		
		return rootView;
	}
	
	/**
	 * Package-private so DelayedReload can show it. onClick hides it when closeBtn is tapped.
	 */
	RelativeLayout editInfoLayout;
	
	/**
	 * Taps on editInfoLayout and closeBtn both go to this fragment's onClick.
	 */
	private void bindViews(View rootView) {
		editInfoLayout = (RelativeLayout) rootView.findViewById(R.id.editInfoLayout);
		editInfoLayout.setOnClickListener(this);
		
		tipView = (TextView) rootView.findViewById(R.id.tipView);
		ImageView closeBtn = (ImageView) rootView.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
	}
	
	/**
	 * Order matters here. stateNames must be loaded before bindMe reaches updateRelationship, and
	 * requestUserInfo writes its userId into the me assigned just above it.
	 */
	private void loadData() {
		stateNames = getResources().getStringArray(R.array.relationship);
		me = new Me();
		
		me = MePrefs.getInstance().getMe();
		if (me != null) {
			// The owner's photos are filled from PhotoDao by userId, and loadPhotos later iterates
			// this list.
			me.owner.photos = PhotoDao.getInstance().queryByParent(me.owner.userId);
		}
		
		// This only starts the request. The result arrives later in onResultReceived, so the
		// bindMe below draws the cached profile first.
		requestUserInfo();
		
		bindMe(me);
	}
	
	/**
	 * Runs only after a successful fetch while the finish-message tip flag is set. With approval
	 * status 3 or an incomplete profile, it sets the prompt text, and one second later
	 * DelayedReload sends 4028 and shows editInfoLayout. Otherwise it sends 4028 at once and
	 * leaves the layout's visibility as it is.
	 */
	private void refreshTip() {
		int status = UserDataPrefs.getInstance(getActivity()).getApprovalStatus();
		
		if (status == 3 || !MePrefs.getInstance().isProfileComplete()) {
			// Status 3 wins over the completeness check, so an incomplete profile with status 3
			// still gets the failed text.
			if (status == 3) {
                tipView.setText(R.string.myzone_audit_failed);
            } else {
                tipView.setText(R.string.myzone_audit_completed);
            }
			
			// Handler() with no argument binds to the current thread's Looper, so this call
			// depends on running on a looper thread such as the UI thread.
			new Handler().postDelayed(new DelayedReload(this), 1000);
			
		} else {
			sendMessage(4028, null);
		}
	}
	
	/**
	 * Reads the id from MePrefs rather than from me. A non-positive id skips the request, so the
	 * screen keeps only the cached profile. The me object is the payload, and onResultReceived
	 * routes results with priority 4006 to handleMeResponse.
	 */
	private void requestUserInfo() {
		int userId = (int) MePrefs.getInstance().getMe().owner.userId;
		if (userId > 0) {
			me.owner.userId = userId;
			createRequest(UserDetailProcessor.getInstance(getActivity()), 4006, me);
		}
	}
	
	/**
	 * Formats the distance with DeviceUtil and appends the measurement string. A blank distance
	 * leaves whatever text the view already had; this row is not hidden.
	 */
	private void updateDistance() {
		TextView distanceView = (TextView) rootView.findViewById(R.id.distance);
        if (!MiscUtils.isBlank(me.owner.distance)) {
            String distanceStr = DeviceUtil.formatDistance(getActivity(), me.owner.distance);

            distanceView.setText(distanceStr + getResources().getString(R.string.measurement));
        }
    }
	
	private void updateFans() {
		TextView fansView = (TextView) rootView.findViewById(R.id.fans);
        // Zero fans still shows "0". Only a negative count hides the view.
        if (me.owner.fansCount >= 0) {
        	fansView.setVisibility(View.VISIBLE);
        	fansView.setText(me.owner.fansCount+"");
            
        } else {
            fansView.setVisibility(View.GONE);
        }
    }
	
	private void updateGender() {
		ImageView sexImageView = (ImageView) rootView.findViewById(R.id.sexImage);
        if (!MiscUtils.isBlank(me.owner.sex)) {
        	sexImageView.setVisibility(View.VISIBLE);
        	// Any non-blank sex other than "m" shows the girls icon.
        	if (MiscUtils.isEqual(me.owner.sex, "m")) {
        		sexImageView.setImageResource(R.drawable.boys);
            } else {
            	sexImageView.setImageResource(R.drawable.girls);
            }
        } else {
            rootView.findViewById(R.id.sexImage).setVisibility(View.GONE);
        }
	}
	
	/**
	 * A blank signature hides both the row and selfIntroView. Otherwise both are shown with the
	 * text.
	 */
	private void updateIntro() {
		LinearLayout selfIntroLayout = (LinearLayout) rootView.findViewById(R.id.selfIntroLayout);
		TextView selfIntroValueView = (TextView) rootView.findViewById(R.id.selfIntroValue);
		
		View selfIntroView = rootView.findViewById(R.id.selfIntroView);
        if (!MiscUtils.isBlank(me.owner.signature)) {
        	selfIntroLayout.setVisibility(View.VISIBLE);
        	selfIntroView.setVisibility(View.VISIBLE);
        	selfIntroValueView.setText(me.owner.signature);
        } else {
        	selfIntroLayout.setVisibility(View.GONE);
        	selfIntroView.setVisibility(View.GONE);
        }
	}
	
	private void updateJob() {
		LinearLayout jobLayout = (LinearLayout) rootView.findViewById(R.id.jobLayout);
		TextView jobValueView = (TextView) rootView.findViewById(R.id.jobValue);
		
		View jobView = rootView.findViewById(R.id.jobView);
		
		if (!MiscUtils.isBlank(me.owner.occupation)) {
			jobLayout.setVisibility(View.VISIBLE);
			jobView.setVisibility(View.VISIBLE);
			jobValueView.setText(me.owner.occupation);
        }
        else
        {
        	jobView.setVisibility(View.GONE);
			jobLayout.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Unlike intro and job, hometown has no separate companion view, so only its row is toggled.
	 */
	private void updateHometown() {
		LinearLayout hometownLayout = (LinearLayout) rootView.findViewById(R.id.hometownLayout);
		TextView hometownValueView = (TextView) rootView.findViewById(R.id.hometownValue);
		
		if (!MiscUtils.isBlank(me.owner.hometown)) {
			hometownLayout.setVisibility(View.VISIBLE);
			hometownValueView.setText(me.owner.hometown);
        } else {
        	hometownLayout.setVisibility(View.GONE);
        }
	}
	
	private void updateRelationship() {
		LinearLayout sexualOrientationLayout = (LinearLayout) rootView.findViewById(R.id.sexualOrientationLayout);
		TextView sexualOrientationViewView = (TextView) rootView.findViewById(R.id.sexualOrientationValue);
		
		View sexualOrientationView = rootView.findViewById(R.id.sexualOrientationView);
		// the relationship value indexes the relationship string array
        switch (me.owner.emotional) {
            case 0:
            	sexualOrientationView.setVisibility(View.VISIBLE);
            	sexualOrientationLayout.setVisibility(View.VISIBLE);
            	sexualOrientationViewView.setText(stateNames[0]);
                break;

            case 1:
            	sexualOrientationView.setVisibility(View.VISIBLE);
            	sexualOrientationLayout.setVisibility(View.VISIBLE);
            	sexualOrientationViewView.setText(stateNames[1]);
                break;

            case 2:
            	sexualOrientationView.setVisibility(View.VISIBLE);
            	sexualOrientationLayout.setVisibility(View.VISIBLE);
            	sexualOrientationViewView.setText(stateNames[2]);
                break;

            // Any value outside 0 to 2, including negatives, hides the row, so the switch reads
            // only the first three labels. A new status needs both an array entry and a case here.
            default:
            	sexualOrientationView.setVisibility(View.GONE);
            	sexualOrientationLayout.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Splits the hobby text with MiscUtils.splitToList and draws each piece as a purple chip. Old
	 * chips are removed only when the split gives at least one tag.
	 */
	private void updateHobbies() {
		FlowLayout hobbiesFlowLayout = (FlowLayout) rootView.findViewById(R.id.hobbiesLayout);
		LinearLayout hobbiesLayout = (LinearLayout) rootView.findViewById(R.id.hobbies);
		
		if (!MiscUtils.isBlank(me.owner.hobby)) {
			hobbiesLayout.setVisibility(View.VISIBLE);
			hobbiesFlowLayout.setVisibility(View.VISIBLE);
			
			rootView.findViewById(R.id.hobbiesView).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.hobbiesView1).setVisibility(View.VISIBLE);
			
            List<String> tags = MiscUtils.splitToList(me.owner.hobby);
            if (tags != null && tags.size() > 0) {
            	// Clearing first stops repeated bindMe calls, from onCreateView or a broadcast,
            	// from stacking duplicate chips.
            	hobbiesFlowLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                	TextView textView = createTagView(tags.get(i), R.drawable.hb_bg, R.color.purple_hb);
                	hobbiesFlowLayout.addView(textView);
                }
            }
        } else {
        	hobbiesLayout.setVisibility(View.GONE);
        	hobbiesFlowLayout.setVisibility(View.GONE);
        	rootView.findViewById(R.id.hobbiesView).setVisibility(View.GONE);
        	rootView.findViewById(R.id.hobbiesView1).setVisibility(View.GONE);
        }
	}
	
	/**
	 * Margins and padding are raw pixels, not dp. The size 16 is in sp, the default unit of
	 * setTextSize(float). colorValue is a color resource id resolved through getResources, not an
	 * ARGB value.
	 */
	private TextView createTagView(String content, int bgResId, int colorValue) {
		TextView textView = new TextView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);
		
		textView.setLayoutParams(lp);
		textView.setBackgroundResource(bgResId);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(colorValue));
        textView.setPadding(15, 5, 15, 5);
		
		return textView;
	}
	
	/**
	 * Works like updateHobbies, but draws yellow skill chips and toggles the skillsView pair with
	 * the rows.
	 */
	private void updateSkills() {
		FlowLayout skillsFlowLayout = (FlowLayout) rootView.findViewById(R.id.skillsLayout);
		LinearLayout skillsLayout = (LinearLayout) rootView.findViewById(R.id.skills);
		
		if (!MiscUtils.isBlank(me.owner.skills)) {
			skillsLayout.setVisibility(View.VISIBLE);
			skillsFlowLayout.setVisibility(View.VISIBLE);
			
			rootView.findViewById(R.id.skillsView).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.skillsView1).setVisibility(View.VISIBLE);
			
            List<String> tags = MiscUtils.splitToList(me.owner.skills);
            if (tags != null && tags.size() > 0) {
            	skillsFlowLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                	TextView textView = createTagView(tags.get(i), R.drawable.jn_bg, R.color.yellow_jn);
                	skillsFlowLayout.addView(textView);
                }
            }
		} else {
			skillsLayout.setVisibility(View.GONE);
			skillsFlowLayout.setVisibility(View.GONE);
			rootView.findViewById(R.id.skillsView).setVisibility(View.GONE);
        	rootView.findViewById(R.id.skillsView1).setVisibility(View.GONE);
		}
	}

	/**
	 * Works the same way for the mark field, drawing green chips and toggling the tagView pair.
	 */
	private void updateTags() {
		FlowLayout tagLayout = (FlowLayout) rootView.findViewById(R.id.tagLayout);
		LinearLayout tagsLayout = (LinearLayout) rootView.findViewById(R.id.tagsLayout);
        if (!MiscUtils.isBlank(me.owner.mark)) {
        	rootView.findViewById(R.id.tagView).setVisibility(View.VISIBLE);
        	rootView.findViewById(R.id.tagView1).setVisibility(View.VISIBLE);
        	tagsLayout.setVisibility(View.VISIBLE);
        	tagLayout.setVisibility(View.VISIBLE);
            List<String> tags = MiscUtils.splitToList(me.owner.mark);
            if (tags != null && tags.size() > 0) {
            	tagLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                	TextView textView = createTagView(tags.get(i), R.drawable.tag_bg, R.color.green_tag);
                	tagLayout.addView(textView);
                }
            }
        } else {
        	tagsLayout.setVisibility(View.GONE);
        	tagLayout.setVisibility(View.GONE);
        	rootView.findViewById(R.id.tagView).setVisibility(View.GONE);
        	rootView.findViewById(R.id.tagView1).setVisibility(View.GONE);
        }
	}
	
	/**
	 * A null argument is ignored and the current me stays. The field is assigned before the
	 * updates because each one reads this.me. Callers are loadData, applyResponse and
	 * HeadSignReceiver.
	 */
	void bindMe(Me me) {
		if (me != null) {
			this.me = me;
			
			updateHobbies();
			updateSkills();
			updateIntro();
			updateJob();
			updateHometown();
			updateRelationship();
			
			updateGender();
			updateFans();
			updateDistance();
			
			// loadPhotos iterates me.owner.photos, so that list must be non-null by this point.
			// PhotoDao fills it in loadData and applyResponse.
			loadPhotos();
			updateTags();
			
			updateNickname(this.me);
		}
	}
	
	/**
	 * Unlike the other updaters, this one checks for null me and null owner itself, and hides the
	 * nickname in each missing case.
	 */
	private void updateNickname(Me me) {
		TextView nicknameView = (TextView) rootView.findViewById(R.id.nickname);
		if (me != null) {
            if (me.owner != null) {
                if (!MiscUtils.isBlank(me.owner.nickname)) {
                	nicknameView.setVisibility(View.VISIBLE);
                	nicknameView.setText(me.owner.nickname);
                } else {
                	nicknameView.setVisibility(View.GONE);
                }
            } else {
            	nicknameView.setVisibility(View.GONE);
            }
        } else {
        	nicknameView.setVisibility(View.GONE);
        }
	}
	
	private void loadPhotos() {
		if (me != null) {
			User user = new User();
            user = me.owner;
            if (user != null) {
                // Photos with a blank url are dropped, and each kept photo is copied into a new
                // Photo with url, thumbUrl, photoId and type.
                List<Photo> allPhotos = new ArrayList<Photo>();

                for (int i = 0; i < user.photos.size(); i++) {
                    if (!MiscUtils.isBlank(user.photos.get(i).url)) {
                        Photo photo = new Photo();
                        photo.url = user.photos.get(i).url;
                        photo.thumbUrl = user.photos.get(i).thumbUrl;
                        photo.photoId = user.photos.get(i).photoId;
                        photo.type = user.photos.get(i).type;
                        // photos of type 1 are shown first
                        if (photo.type == 1) {
                            // Inserting at index 0 reverses the type 1 photos among themselves.
                            // For A(type 0), B(1), C(1) the list builds as [A], then [B, A], then
                            // [C, B, A].
                            allPhotos.add(0, photo);
                        } else {
                            allPhotos.add(photo);
                        }
                    }
                }


                ZonePager photosManager = (ZonePager) rootView.findViewById(R.id.viewpager);
                // Each load forces the pager's height to the full screen height from ScreenUtil.
                photosManager.getLayoutParams().height = (ScreenUtil.screenHeight);
                photosManager.setPhotos(allPhotos, false);
            }
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.editInfoLayout:
				// The editor gets the Me read from MePrefs, which applyResponse updates on each
				// successful fetch.
				Intent intent6 = new Intent(getActivity(), EditUserInfoActivity.class);
	            intent6.putExtra("update_info_extra", MePrefs.getInstance().getMe());
	            startActivity(intent6);
	            // overridePendingTransition must come right after startActivity to apply to this
	            // launch.
	            getActivity().overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out); 
	            break;
			case R.id.closeBtn:
				

                // Closing hides the prompt and clears the tip flag in UserDataPrefs, so
                // handleMeResponse stops calling refreshTip. It then sends 4028, as refreshTip
                // does when no prompt is needed.
                editInfoLayout.setVisibility(View.GONE);
                
                UserDataPrefs.getInstance(getActivity()).setMyzoneFinishMsgTips(false);
                
                sendMessage(4028, null);
                
				break;
			default:
				break;
		}
	}
	
	/**
	 * A null response shows the generic request-error toast. Code 200 applies the data and, while
	 * the tip flag is set, refreshes the prompt. Any other code goes to showResponseError.
	 */
	private void handleMeResponse(Request request, ResponseData response) {
        if (response != null) {
        	if (response.getCode() == 200) {
        		applyResponse(response);
        		
        		// refreshTip runs even when the 200 response carried no data, since it reads the
        		// status and completeness from prefs.
        		if (UserDataPrefs.getInstance(getActivity()).isMyzoneFinishMsgTips()) {
        			
        			refreshTip();
        			
        		}
        	} else {
        		showResponseError(response);
            }
        } else {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_request_error), Toast.LENGTH_SHORT);
        }
    }
	
	private void applyResponse(ResponseData response) {
        // If the response carries no data, me keeps its previous value and the screen is not redrawn.
        Me data = (Me) response.getData();

        if (data != null) {
            me = data;
            // The response's photo list is replaced by the local PhotoDao rows, so the saved and
            // shown photos come from the database.
            me.owner.photos = PhotoDao.getInstance().queryByParent(me.owner.userId);
            // Saving before bindMe and the broadcast keeps MePrefs current for onClick and
            // requestUserInfo, which read prefs instead of the field.
            MePrefs.getInstance().saveMe(me);
            bindMe(me);
            broadcastHeadSign(me);
        }
    }

    /**
     * Uses the action and extra key that HeadSignReceiver checks, and receivers read the profile
     * with getParcelableExtra.
     */
    private void broadcastHeadSign(Me me) {
        Intent intent2 = new Intent("update_head_sign");
        intent2.putExtra("update_head_sign_extra", me);
        getActivity().sendBroadcast(intent2);
    }
	
	@Override
	protected void onResultReceived(Request request, ResponseData response) {
		super.onResultReceived(request, response);
		// A 4003 result starts a fresh user-detail request and a VIP result request tagged 11002.
		// A 4006 result is the user-detail answer that requestUserInfo asked for.
		switch (request.getPriority()) {
			case 4003:
				requestUserInfo();
				createRequest(VipResultProcessor.getInstance(getActivity()), 11002, null);
				break;
			case 4006:
				handleMeResponse(request, response);
				break;
			default:
				break;
		}
	}
	
	/**
	 * A 401 calls reLogin instead of showing a toast. Code 4006 shows its own message only while
	 * the network is available and the network error otherwise. Unlisted codes get the generic
	 * toast. These are response codes, separate from request priorities with the same numbers.
	 */
	private void showResponseError(ResponseData response) {
        if (response.getCode() == 401) {
            LoginProcessor.getInstance(getActivity()).reLogin();
        } else if (response.getCode() == 4002) {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.prompt_error_4002), Toast.LENGTH_SHORT);
        } else if (response.getCode() == 4006) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.prompt_error_4006), Toast.LENGTH_SHORT);
            } else {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.prompt_error_network), Toast.LENGTH_SHORT);
            }
        } else if (response.getCode() == 4004) {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.prompt_error_4004), Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_request_error), Toast.LENGTH_SHORT);
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onResume starts and onPause ends the same analytics page name, so the two strings must
		// stay identical.
		MobclickAgent.onPageEnd("MyZoneFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyZoneFragment");
	}
	
	@Override
	public void onStart() {
		// Registers the receiver through BroadcastHelper for the action that broadcastHeadSign
		// sends. onDestroy unregisters it.
		super.onStart();
		IntentFilter filter = new IntentFilter();
        filter.addAction("update_head_sign");
        BroadcastHelper.getInstance().registerReceiver(getActivity(), filter, headSignReceiver);
	}
	
	@Override
	public void onDestroy() {
	   super.onDestroy();
	   if (headSignReceiver != null) {
	        BroadcastHelper.getInstance().unregisterReceiver(getActivity(), headSignReceiver);
       }
   }
	
	/**
	 * Created together with the fragment, so it already exists when onStart registers it.
	 */
	BroadcastReceiver headSignReceiver = new HeadSignReceiver(this);

}
