/*
 * Broadcast receiver that maps each known action string to a refresh or navigation call on the
 * activity. Unknown actions are ignored. The red dot, the notice or destine lists, the mine badge,
 * the apply dialog or the welcome dialog are refreshed or shown, depending on the action.
 */
package com.syvivel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.ui.message.activity.ApplyProcessDailogActivity;
import com.syvivel.lib.util.helper.MiscUtils;

class MainNotificationReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainNotificationReceiver(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		if (str.equals("avatar_no_pass_extra")) {
			// An avatar action refreshes only the red dot. A visitor action also reloads the
			// notice list, and a fell action reloads the destine list.
			activity.refreshRedDot();
		} else {
			if (str.equals("visitor_extra")) {
				activity.refreshRedDot();
				activity.fetchNoticeList();
			} else {
				if (str.equals("fell_extra")) {
					activity.refreshRedDot();
					activity.fetchDestineList();
				} else {
					if (str.equals("connect_to_me_extra")
							|| str.equals("love_to_me_extra")
							|| str.equals("system_nofication_extra")
							|| str.equals("pair_to_me_extra")
							|| str.equals("ed:client:chat")
							|| str.equals("agree_in_zone_extra")
							|| str.equals("new_friend_extra")) {
						// Chat, friend, zone, pair and system actions refresh only the mine badge,
						// not the red dot.
						activity.refreshMineBadge();
					} else if (str
							.equals("apply_in_zone_extra")) {
						// The apply-process screen opens only when a stored apply-zone user id
						// exists. A blank id hits the empty statement and nothing happens.
						if (MiscUtils.isBlank(UserDataPrefs
								.getInstance(activity).getApplyZoneUserid()))
							;
						else
							activity.startActivity(new Intent(activity,
									ApplyProcessDailogActivity.class));
					} else {
						// This is the last action checked. An action matching none of the strings
						// falls through with no effect.
						if (str.equals("offline_extra")) {
							activity.showWelcomeDialog();
						}

					}
				}
			}
		}
	}
}
