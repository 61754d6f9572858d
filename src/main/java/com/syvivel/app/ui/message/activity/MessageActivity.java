/*
 * Hosts two tabs, a friend list and a notification list, as fragments swapped inside one layout
 * and switched by a radio group in the title bar. At start it picks the tab: unread messages open
 * the friend tab, any of five notification flags in UserDataPrefs checks the notification radio
 * button, and otherwise the friend button is checked. The from_extra value read from the launch
 * intent decides whether back just finishes this screen or calls finishAll and starts
 * MainActivity.
 */
package com.syvivel.app.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.ui.message.notification.FriendFragment;
import com.syvivel.app.ui.message.notification.NotificationFragment;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**消息界面，包括好友列表、通知列表
 *
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	private List fragments= null;
	
	/**
	 * Only 9010 changes back handling; the value is replaced when a launch intent is present.
	 */
	private int fromSource = 9011;
	@Override
	public void onCreate(Bundle arg0){
		super.onCreate(arg0);
		setContentView(2130903117);
		
		// initTitleBar must run before initFragments because it registers the radio-group
		// listener, so the setChecked calls in selectInitialTab reach onCheckedChanged and show a
		// tab.
		initTitleBar();
		initFragments();
		readIntent();
	}

	private void readIntent() {
		 Intent intent = getIntent();
		 if(intent!= null){
			 Bundle bundle = intent.getExtras();
			 // A missing bundle or missing key gives 0, so only an explicit 9010 makes back call
			 // finishAll and start MainActivity.
			 fromSource = bundle != null ? bundle.getInt("from_extra") : 0;
		 }
		
	}
	
	private void initFragments() {
		fragments = new ArrayList();
		// Index 0 is the friend tab and index 1 the notification tab, matching the showTab calls.
		FriendFragment fri= new FriendFragment();
		fragments.add(fri);
		fragments.add(new NotificationFragment());
		selectInitialTab();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MessageActivity");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MessageActivity");
	}
	
	private void selectInitialTab() {
		
		// Unread messages take priority over the notification flags: the two friend tips are
		// cleared and the friend tab is shown directly.
		int unreadCount = XmppMsgDao.getInstance().countAllUnread();
		if (unreadCount > 0) {
			UserDataPrefs.getInstance(this).setNewFriendTips(false);
			UserDataPrefs.getInstance(this).setAggreInZoneTips(false);
			showTab(0);
		} else if (UserDataPrefs.getInstance(this).isConnectToMeRed()||
				UserDataPrefs.getInstance(this).isLoveToRed() ||
				UserDataPrefs.getInstance(this).isSystemToRed()||
				UserDataPrefs.getInstance(this).isDaySignToRed()||
				UserDataPrefs.getInstance(this).isPairMeToRed()) {
			// Checking the button fires onCheckedChanged, which calls showTab(1).
			RadioButton notifyRb = (RadioButton) findViewById(R.id.radio_notify);
			notifyRb.setChecked(true);
		} else {
			RadioButton imRb = (RadioButton) findViewById(R.id.radio_friendlist);
			imRb.setChecked(true);
			// Checking the friend button already shows tab 0 through the listener; pending
			// transactions are run before the tips are cleared and tab 0 is shown again.
			getSupportFragmentManager().executePendingTransactions();
			UserDataPrefs.getInstance(this).setAggreInZoneTips(false);
			UserDataPrefs.getInstance(this).setNewFriendTips(false);
			showTab(0);
		}
	}

	/**
	 * Uses one transaction per fragment. The chosen fragment is added on first use and shown, and
	 * the rest that were added are hidden (hiding one never added would create it off screen).
	 */
	private void showTab(int idx) {
		// With idx 1 after the friend tab was shown, fragment 0 is hidden and fragment 1 is added
		// on first use and shown.
		for (int i = 0; i < fragments.size(); i++) {
			BaseFragment fragment = (BaseFragment) fragments.get(i);
			FragmentTransaction ft = getFragmentTransaction();
			if (idx == i) {
				if (!fragment.isAdded()) {
					ft.add(R.id.content_layout, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
			// A commit is carried out later by the fragment manager, so isAdded can stay false
			// until pending transactions run.
			ft.commit();
		}
	}

	private FragmentTransaction getFragmentTransaction() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		return ft;
	}
	
	private void initTitleBar(){
		ImageView backBtn = (ImageView) findViewById(R.id.title_bar_back_button);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageResource(2130837659);
		backBtn.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title_bar_text);
		titleTextView.setText(2131427425);
		findViewById(2131361932).setVisibility(View.GONE);
		RadioGroup tabsRg = (RadioGroup) findViewById(R.id.message_tabs_rg);
		tabsRg.setVisibility(View.VISIBLE);
		tabsRg.setOnCheckedChangeListener(this);
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_back_button:
			// Back from source 9010 ends every screen through finishAll and opens MainActivity;
			// any other source just finishes this one.
			if(fromSource==9010){
				finishAll();
				startActivity(new Intent(this, MainActivity.class));
			}else{
				finish();
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int viewId) {
		// Reads the group's checked id, which matches viewId for a change reported by this group.
		switch (rg.getCheckedRadioButtonId()) {
		case R.id.radio_friendlist:
			showTab(0);
            break;
		case R.id.radio_notify:
			showTab(1);
            break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back with fromSource 9010 is consumed here; every other key and source goes to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(fromSource==9010){
					finishAll();
					startActivity(new Intent(this, MainActivity.class));
					return true;
				}
				break;
			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
