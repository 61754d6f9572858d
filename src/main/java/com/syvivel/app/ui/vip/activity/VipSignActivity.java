/*
 * Shows the VIP sign-in screen: a countdown, how many people have signed, the avatars of recent
 * signers and a sign button. onCreate requests the current state under REQ_GET_SIGN_VIP.
 * onSignInfoReceived then converts the remaining time into milliseconds for SignCountDownTimer,
 * places avatars by subscription month and sets up the button. Tapping the button sends
 * REQ_SIGN_NOW, and a successful reply locks the button in its signed state. Both replies are
 * routed by request priority in onResultReceived, and failures go through showError.
 */
package com.syvivel.app.ui.vip.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.app.R;
import com.syvivel.app.db.model.vip.SignVip;
import com.syvivel.app.logic.vip.SignNowProcessor;
import com.syvivel.app.logic.vip.SignVipProcessor;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VipSignActivity extends BaseActivity implements View.OnClickListener{
	private TextView countView;
	/**
	 * This field holds the avatar-count view assigned in bindViews; the local variable of the same
	 * name in initTitleBar is the separate title bar text.
	 */
	TextView titleView;
	private CircleImageView avatarOne;
	private CircleImageView avatarTwo;
	private CircleImageView avatarThree;
	private CircleImageView avatarFour;
	private TextView signButton;
	/**
	 * Holds the last state from REQ_GET_SIGN_VIP; it is assigned only on a 200 reply.
	 */
	private SignVip signVip;
	
	private void bindViews(){
		
		countView = (TextView) findViewById(R.id.signed_people_count);
        titleView = (TextView) findViewById(R.id.vip_avatarcount);
        avatarOne = (CircleImageView) findViewById(R.id.sign_one);
        avatarTwo = (CircleImageView) findViewById(R.id.sign_two);
        avatarThree = (CircleImageView) findViewById(R.id.sign_three);
        avatarFour = (CircleImageView) findViewById(R.id.sign_four);
        signButton = (TextView) findViewById(R.id.signed_button);
        signButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_signup_activity);
		initTitleBar();
		bindViews();	
		//当前签到情况
		SignVipProcessor signVipProcessor = SignVipProcessor.getInstance(this);
		// The state is fetched only in onCreate, so returning to the screen neither refetches it
		// nor starts another countdown.
		createRequest(signVipProcessor, REQ_GET_SIGN_VIP, null);
		
	}
	
	private void initTitleBar(){
		TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(R.string.vip_introduction_sign);
        ImageView backView = (ImageView) findViewById(R.id.imgbtn_left);
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(R.drawable.nav_icon_back_selector);
        backView.setOnClickListener(this);
        // signed_button gets this same listener here and again in bindViews.
        findViewById(R.id.signed_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			break;
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.signed_button:
			SignNowProcessor signNowProcessor = SignNowProcessor.getInstance(this);
			createRequest(signNowProcessor, REQ_SIGN_NOW, null);
			break;
		}
	}
	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		
		switch(request.getPriority()){
        default:
        	break;
        case REQ_GET_SIGN_VIP:
        	onSignInfoReceived(request, responseData);
        	break;	
        case REQ_SIGN_NOW:
        	if(responseData!=null){
        		// Disabling the button as well as making it unclickable keeps it from sending a
        		// second sign request.
        		if(responseData.getCode() == 200){
        			signButton.setText(getResources().getText(R.string.signed_already));
            		signButton.setPressed(true);
            		signButton.setEnabled(false);
            		signButton.setClickable(false);
        		}else{
        			showError(responseData);
        		}
        	}
        	break;
        }
	}
	
	private void onSignInfoReceived(Request request, ResponseData responseData){
		
			if(responseData!=null){
		        	if(responseData.getCode() == 200){
		                	
		                signVip = (SignVip)responseData.getData();
		                
		                //签到计时
		                String[] time = signVip.time.split(":");
		                // The time string is read as hours:minutes:seconds, so 01:02:03 gives
		                // 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. It needs at least three
		                // colon-separated numeric fields, or parsing throws.
		                int offset=Integer.parseInt(time[0])*60*60*1000+Integer.parseInt(time[1])*60*1000+Integer.parseInt(time[2])*1000;
		                // The timer ticks once a second for the parsed duration.
		                startCountdown(offset,1000);
		               
		                //显示已签到头像
		                if(signVip!=null&&signVip.signList !=null&&signVip.signList.size()>0){
		                	showPeopleCount(signVip.people);
		                	// Only the first four entries are shown. Each goes to the slot for its
		                	// month: 12 to avatarOne, 6 to avatarTwo, 3 to avatarThree and 1 to
		                	// avatarFour, and any other month is skipped. A later entry with the
		                	// same month replaces the earlier picture in that slot.
		                	if(signVip.signList.get(0).month == 12){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(0).userpicture,avatarOne);
		                	}else if(signVip.signList.get(0).month == 6){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(0).userpicture, avatarTwo);
		                	}else if(signVip.signList.get(0).month == 3){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(0).userpicture, avatarThree);
		                	}else if(signVip.signList.get(0).month == 1){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(0).userpicture, avatarFour);
		                	}
		                	
		                	if(signVip.signList.size()>1){
		                	if(signVip.signList.get(1).month == 12){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(1).userpicture, avatarOne);
		                	}else if(signVip.signList.get(1).month == 6){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(1).userpicture, avatarTwo);
		                	}else if(signVip.signList.get(1).month == 3){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(1).userpicture, avatarThree);
		                	}else if(signVip.signList.get(1).month == 1){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(1).userpicture, avatarFour);
		                	}
		                	}
		                	
		                	if(signVip.signList.size()>2){
		                	if(signVip.signList.get(2).month == 12){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(2).userpicture, avatarOne);
		                	}else if(signVip.signList.get(2).month == 6){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(2).userpicture, avatarTwo);
		                	}else if(signVip.signList.get(2).month == 3){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(2).userpicture, avatarThree);
		                	}else if(signVip.signList.get(2).month == 1){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(2).userpicture, avatarFour);
		                	}
		                	}
		                	
		                	if(signVip.signList.size()>3){
		                	if(signVip.signList.get(3).month == 12){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(3).userpicture, avatarOne);
		                	}else if(signVip.signList.get(3).month == 6){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(3).userpicture, avatarTwo);
		                	}else if(signVip.signList.get(3).month == 3){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(3).userpicture, avatarThree);
		                	}else if(signVip.signList.get(3).month == 1){
		                		ImageLoader.getInstance().displayImage(signVip.signList.get(3).userpicture, avatarFour);
		                	}
		                	}
		                	
		                }else{
		                	showPeopleCount(0);
		                }
		                // A sign value of 1 marks the user as already signed. The count is shown
		                // as people + 1, so 25 becomes 26, overriding the count set above. The
		                // button keeps its enabled look but is made unclickable.
		                if(signVip.sign==1){
		                	signButton.setText(getResources().getText(R.string.signed_already));
		                	signButton.setPressed(true);
		                	signButton.setEnabled(true);
		                	signButton.setClickable(false);
		                	showPeopleCount(signVip.people+1L);
		                }
		                
		        	}else{
		        		showError(responseData);
		        	}
		        }    
	}
	
	//更改已签到数据
	private void showPeopleCount(long count){
		SpannableStringBuilder spannable = new SpannableStringBuilder(String
				.format(getResources().getString(R.string.vip_signed_people_count),
						count));
		// The green span assumes the number starts at character 9 of the formatted string and
		// covers its digit count, so 128 colours characters 9 to 12. A change to the text before
		// the number in the string resource would shift the colour. SPAN_EXCLUSIVE_INCLUSIVE also
		// extends the colour to text inserted at the span's end.
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 9,
				9 + String.valueOf(count).length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		countView.setText(spannable);
	}
	
	private void startCountdown(long millisInFuture, long countDownInterval) {
		// Each call creates and starts a new SignCountDownTimer bound to this activity; no
		// reference to it is kept.
		new SignCountDownTimer(this, millisInFuture, countDownInterval).start();
	}
	
	private void showError(ResponseData responseData){
		// Uses the same mapping as VipIntegralActivity: 401 starts a re-login, 4002, 4006 and 4004
		// show their own messages, and any other code shows the generic failure text.
		if(responseData.getCode()==401){
			LoginProcessor.getInstance(this).reLogin();
		}else if(responseData.getCode()==4002){
			ToastHelper.showToast(this, getResources().getString(R.string.vip_action_failed_reason_4002), Toast.LENGTH_SHORT);
		}else if(responseData.getCode()==4006){
			ToastHelper.showToast(this, getResources().getString(R.string.vip_action_failed_reason_4006), Toast.LENGTH_SHORT);
		}else if(responseData.getCode()==4004){
			ToastHelper.showToast(this, getResources().getString(R.string.vip_action_failed_reason_4004), Toast.LENGTH_SHORT);
		}else{
			ToastHelper.showToast(this, getResources().getString(R.string.action_failed), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * These request priorities let onResultReceived tell the sign request's reply from the state
	 * reply.
	 */
	private static final int REQ_SIGN_NOW = 11008;
	private static final int REQ_GET_SIGN_VIP = 11007;
}
