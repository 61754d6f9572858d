/*
 * Shows the user's point balance and lets them exchange points for VIP or open the rule and reward
 * screens. Each resume requests the balance, and onResultReceived stores the returned Integral and
 * displays its points. The two exchange buttons either open a confirmation dialog that leads to
 * BuyActivity, or send an exchange request carrying that Integral. A successful exchange triggers
 * a VIP status request, and only when that request succeeds is a toast shown and the screen
 * closed. Requests are told apart by the priority constant passed to createRequest.
 */
package com.syvivel.app.ui.vip.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivel.app.R;
import com.syvivel.app.db.model.vip.Integral;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.vip.IntegralVipProcessor;
import com.syvivel.app.logic.vip.MyIntegralProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.app.ui.message.activity.RewardActivity;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;

public class VipIntegralActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds the last balance from REQ_GET_INTEGRAL. It stays null until the first successful
	 * reply, and the exchange buttons do nothing while it is null.
	 */
	private Integral integral = null;
    private TextView exchangeButton = null;
    private TextView exchangeButtonTwo = null;
	/**
	 * The dialog is built once in createDialog during onCreate and reused for every prompt; its
	 * two buttons are routed back through onClick.
	 */
	private Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_integral_activity);
		bindViews();
		bindRewardRules();
        createDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume rather than onCreate refreshes the balance each time the user
		// returns, for example from BuyActivity or RewardActivity.
		requestIntegral();
	}
	
	private void requestIntegral(){
		
		MyIntegralProcessor p = MyIntegralProcessor.getInstance(this);
		// The priority REQ_GET_INTEGRAL is how onResultReceived recognises this reply; no payload
		// is sent.
		createRequest(p, REQ_GET_INTEGRAL, null);
		
	}
	
	private void bindViews() {
        TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(R.string.vip_privilege_5);
        ImageView backView = (ImageView) findViewById(R.id.imgbtn_left);
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(R.drawable.nav_icon_back_selector);
        backView.setOnClickListener(this);
        exchangeButton = (TextView)findViewById(R.id.open_vip);
        exchangeButton.setOnClickListener(this);
        exchangeButtonTwo = (TextView)findViewById(R.id.open_vip_two);
        exchangeButtonTwo.setOnClickListener(this);
     
    }
	
	private void bindRewardRules(){
		LinearLayout rewardRules = (LinearLayout)findViewById(R.id.layout_rule);
		rewardRules.setOnClickListener(this);
		LinearLayout vipExchangeRules = (LinearLayout)findViewById(R.id.layout_vip_rule);
		vipExchangeRules.setOnClickListener(this);
		LinearLayout rewardDetail = (LinearLayout)findViewById(R.id.layout_detail);
		rewardDetail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			break;
		case R.id.layout_rule:
			startActivity(new Intent(this, VipRuleActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		case R.id.layout_vip_rule:
			startActivity(new Intent(this, VipRuleActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		case R.id.layout_detail:
			startActivity(new Intent(this, RewardActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		// Both exchange buttons follow one rule: yesornot 0 shows the confirmation dialog, 1
		// submits the exchange with the current Integral, and any other value or a null balance is
		// ignored.
		case R.id.open_vip:
			if(integral!=null){
				if(integral.yesornot==0){
					showExchangeDialog();
				}else if(integral.yesornot==1){
					IntegralVipProcessor processor = IntegralVipProcessor.getInstance(this);
					createRequest(processor,REQ_GET_EXCHANGE_RESULT , integral);
				}
			}
			break;
		case R.id.open_vip_two:
			if(integral!=null){
				if(integral.yesornot==0){
					showExchangeDialog();
				}else if(integral.yesornot==1){
					IntegralVipProcessor processor = IntegralVipProcessor.getInstance(this);
					createRequest(processor,REQ_GET_EXCHANGE_RESULT , integral);
				}
			}
            break;
		case R.id.imgbtn_left:
			finish();
			break;
		// The dialog's buttons are registered with this listener in createDialog, so their ids are
		// handled here alongside the screen's own views.
		case R.id.cancel_exchange:
			dialog.dismiss();
			break;
		case R.id.exchange_vip:
			// The dialog is dismissed before leaving, so it is already closed when this screen is
			// resumed.
			dialog.dismiss();
			startActivity(new Intent(VipIntegralActivity.this, BuyActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		}
	}
	
	//是否兑换vip 弹出框
	private void showExchangeDialog(){
		if(dialog ==null){
			dialog.show();
		}else if(!dialog.isShowing()){
			// When the prompt is already visible, show() is not called again.
			dialog.show();
		}
	}
	
	//创建是否兑换vip 弹出框
	private void createDialog(){
		dialog = new Dialog(VipIntegralActivity.this, R.style.dialog);
        View v = LayoutInflater.from(VipIntegralActivity.this).inflate(R.layout.vip_dialog, null);
	    dialog.setContentView(v);
        // Neither the back key nor a touch outside closes the prompt; only the cancel or confirm
        // button handled in onClick does.
        dialog.setCancelable(false);
      	dialog.setCanceledOnTouchOutside(false);
      	TextView dialogTitle = (TextView) v.findViewById(R.id.recharge_result);
      	dialogTitle .setText(getResources().getString(R.string.vip_exchange_dialog_tips));
      	TextView dialogContent = (TextView) v.findViewById(R.id.tips);
      	dialogContent .setText(getResources().getString(R.string.vip_exchange_needed));
      	TextView btnCancel = (TextView) v.findViewById(R.id.cancel_exchange);
      	btnCancel .setText(getResources().getString(R.string.vip_exchange_dialog_cancel));
      	btnCancel.setOnClickListener(this);
        TextView btnBuy = (TextView) v.findViewById(R.id.exchange_vip);
        btnBuy.setText(getResources().getString(R.string.vip_exchange_dialog_confirm));
        btnBuy.setOnClickListener(this);
	}
	
	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		
		switch(request.getPriority()){
        default:
        	break;
        case REQ_GET_INTEGRAL:
        	if(responseData!=null){
        		if(responseData.getCode() == 200){
        			// The payload is cast to Integral and kept for the exchange buttons, which
        			// send this same object with their request.
        			integral = (Integral)responseData.getData();
        			TextView integralView = (TextView)findViewById(R.id.integral);
        			integralView.setText(String.valueOf(integral.integral));
        		}else{
        			showError(responseData);
        		}
        	}
        	break;
        // A successful exchange does not finish the screen directly; it first asks
        // VipResultProcessor for the VIP status under REQ_CHECK_VIP.
        case REQ_GET_EXCHANGE_RESULT:{
        	if(responseData.getCode() == 200){
        		VipResultProcessor processor = VipResultProcessor.getInstance(this);
        		createRequest(processor,REQ_CHECK_VIP,null);
			}else{
				showError(responseData);
			}
        }
        	break;	
        case REQ_CHECK_VIP:
        	if(responseData.getCode() == 200){
				ToastHelper.showToast(this, getResources().getString(R.string.vip_exchange_result), Toast.LENGTH_SHORT);
				// The success toast is shown and the activity closed only after the status check
				// succeeds.
				finish();
			}else{
				showError(responseData);
			}
        	break;

        }
	}
	
	private void showError(ResponseData responseData){
		// Code 401 hands off to LoginProcessor for a re-login instead of showing a toast. Codes
		// 4002, 4006 and 4004 each have their own message, and any other code gets the generic
		// failure text.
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
	 * These are request priorities; each reply is matched to its request by comparing these values
	 * in onResultReceived.
	 */
	private static final int REQ_GET_INTEGRAL = 11009;
	private static final int REQ_GET_EXCHANGE_RESULT = 11010;
	private static final int REQ_CHECK_VIP = 11002;
}
