/*
 * Shows a notification menu of five entries, each with a dot whose visibility follows a flag read
 * from UserDataPrefs. onCreate registers a NotificationReceiver for five broadcast actions, and
 * onDestroy unregisters it. The receiver is built with a reference to this fragment. The refresh
 * methods are package-private, so other code in this package can redraw a dot. Tapping an entry
 * opens its activity with a slide-in transition, and for some entries it first clears the stored
 * flag. onResume and onPause mark the start and end of a MobclickAgent page view.
 */
package com.syvivel.app.ui.message.notification;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.ui.message.activity.ConnectMeActivity;
import com.syvivel.app.ui.message.activity.LoveToMeActivity;
import com.syvivel.app.ui.message.activity.NotificationToActivity;
import com.syvivel.app.ui.message.activity.PairMeActivity;
import com.syvivel.app.ui.message.activity.RewardActivity;
import com.syvivel.lib.ui.fragment.BaseFragment;

public class NotificationFragment extends BaseFragment implements View.OnClickListener {
	private ImageView connectDot=null;
	private ImageView loveDot=null;
	private ImageView systemDot=null;
	private ImageView pairDot=null;
	private ImageView daySignDot=null;
	private NotificationReceiver receiver;
	private IntentFilter intentFilter=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered here, before onCreateView, so it is already listening for
		// these five actions before the dot views have been looked up.
		receiver=new NotificationReceiver(this);
		intentFilter=new IntentFilter();
		intentFilter.addAction("connect_to_me_extra");
		intentFilter.addAction("love_to_me_extra");
		intentFilter.addAction("system_nofication_extra");
		intentFilter.addAction("day_sign_extra");
		intentFilter.addAction("pair_to_me_extra");
		// Registration is made on the host activity, so onDestroy must unregister through that
		// same activity.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout parameters are not resolved against
		// the container.
		View view=inflater.inflate(R.layout.fragment_notification, null);
		initViews(view);
		return view;
	}
	private void initViews(View view){
		LinearLayout me_to_connect_layout=(LinearLayout)view.findViewById(R.id.me_to_connect_layout);
		me_to_connect_layout.setOnClickListener(this);
		LinearLayout love_to_me_layout=(LinearLayout)view.findViewById(R.id.love_to_me_layout);
		love_to_me_layout.setOnClickListener(this);
		LinearLayout system_out_me_layout=(LinearLayout)view.findViewById(R.id.system_out_me_layout);
		system_out_me_layout.setOnClickListener(this);
		LinearLayout pair_me_layout=(LinearLayout)view.findViewById(R.id.pair_me_layout);
		pair_me_layout.setOnClickListener(this);
		LinearLayout day_sign_layout=(LinearLayout)view.findViewById(R.id.day_sign_layout);
		day_sign_layout.setOnClickListener(this);
		// Each dot is looked up and then refreshed at once, so it shows the stored flag as soon as
		// the view appears.
		connectDot=(ImageView)view.findViewById(R.id.dot_me_to_connect);
		refreshConnectDot();
		loveDot=(ImageView)view.findViewById(R.id.dot_love_to_me);
		refreshLoveDot();
		systemDot=(ImageView)view.findViewById(R.id.dot_system_nofication);
		refreshSystemDot();
		pairDot=(ImageView)view.findViewById(R.id.dot_pair_me);
		refreshPairDot();
		daySignDot=(ImageView)view.findViewById(R.id.dot_day_sign);
		refreshDaySignDot();
	}
	/**
	 * The dot is shown when the stored flag is true and hidden with GONE when it is false, which
	 * frees its layout space.
	 */
	final void refreshPairDot(){
		if(UserDataPrefs.getInstance(getActivity()).isPairMeToRed()){
			pairDot.setVisibility(View.VISIBLE);
		}else{
			pairDot.setVisibility(View.GONE);
		}
	}
	final void refreshDaySignDot(){
		if(UserDataPrefs.getInstance(getActivity()).isDaySignToRed()){
			daySignDot.setVisibility(View.VISIBLE);
		}else{
			daySignDot.setVisibility(View.GONE);
		}
	}
	/**
	 * This dot uses INVISIBLE rather than GONE, so its space stays reserved and the row does not
	 * shift when it toggles; the love dot does the same.
	 */
	final void refreshConnectDot(){
		if(UserDataPrefs.getInstance(getActivity()).isConnectToMeRed()){
			connectDot.setVisibility(View.VISIBLE);
		}else{
			connectDot.setVisibility(View.INVISIBLE);
		}
	}
	final void refreshLoveDot(){
		if(UserDataPrefs.getInstance(getActivity()).isLoveToRed()){
			loveDot.setVisibility(View.VISIBLE);
		}else{
			loveDot.setVisibility(View.INVISIBLE);
		}
	}
	final void refreshSystemDot(){
		if(UserDataPrefs.getInstance(getActivity()).isSystemToRed()){
			systemDot.setVisibility(View.VISIBLE);
		}else{
			systemDot.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// In the first three cases, the flag is cleared and the dot redrawn before navigating, so
		// the dot is already hidden when the user returns.
		switch(v.getId()){
			case R.id.me_to_connect_layout://联系我
				UserDataPrefs.getInstance(getActivity()).setConnectToMeRed(false);
				refreshConnectDot();
				startActivity(new Intent(getActivity(),ConnectMeActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold); 
				break;
			case R.id.love_to_me_layout:
				UserDataPrefs.getInstance(getActivity()).setLoveToRed(false);
				refreshLoveDot();
				startActivity(new Intent(getActivity(),LoveToMeActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold); 
				break;
			case R.id.system_out_me_layout:
				UserDataPrefs.getInstance(getActivity()).setSystemToRed(false);
				refreshSystemDot();
				startActivity(new Intent(getActivity(),NotificationToActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold); 
				break;
			// Here the flag is cleared after the activity starts and the dot is not redrawn, so
			// the dot keeps its old visibility until a refresh method runs again.
			case R.id.pair_me_layout:
				startActivity(new Intent(getActivity(),PairMeActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold); 
				UserDataPrefs.getInstance(getActivity()).setPairMeToRed(false);
				break;
			// This entry changes neither the daily-sign flag nor its dot; it only navigates.
			case R.id.day_sign_layout:
				startActivity(new Intent(getActivity(),RewardActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_hold); 
				break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Matches the onPageStart call in onResume under the same page name.
		MobclickAgent.onPageEnd("NotificationFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NotificationFragment");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered through getActivity(), which is still attached when
		// onDestroy runs.
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
		}
	}
}
