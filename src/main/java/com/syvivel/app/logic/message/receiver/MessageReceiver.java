/*
 * Handles JPush broadcasts in two phases. When a notification arrives, the custom extras JSON is
 * parsed and its numeric type decides which UserDataPrefs badge flag to set and which in-app
 * broadcast action to send, so screens that are listening can refresh. When the user taps a
 * notification, the open is reported to JPush and the same type picks the screen to launch,
 * passing the original extras on. Blank or unparsable extras end handling quietly, and a
 * JSONException is printed and swallowed.
 */
package com.syvivel.app.logic.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.syvivel.app.MainActivity;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.ui.message.activity.MessageActivity;
import com.syvivel.lib.util.helper.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every step below needs both the extras bundle and a context; if either is missing, the
		// broadcast is ignored.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && context != null) {
				// Only the received and opened actions are handled; any other JPush action falls
				// through and does nothing.
				if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
						.getAction())) {
					String extraStr = bundle
							.getString(JPushInterface.EXTRA_EXTRA);
					// EXTRA_EXTRA carries the sender's custom key-value JSON, and a notification
					// without it changes no state.
					if (MiscUtils.isBlank(extraStr)) {
						return;
					} else {
						try {
							JSONObject onJSONObject = new JSONObject(extraStr);
							// A payload without "type" is skipped here. The opened branch below
							// calls getInt directly instead, so there a missing type ends in a
							// logged JSONException.
							if (onJSONObject.has("type")) {
								int type = onJSONObject
										.getInt("type");
								// Types 1, 2 and 3 set the same flag and send the same action.
								// Values with no branch, such as 14 or 20, fall through every test
								// and do nothing.
								if (type == 1) {
									UserDataPrefs.getInstance(context)
											.setConnectToMeRed(true);
									context.sendBroadcast(new Intent(
											"connect_to_me_extra"));
								} else if (type == 2) {
									UserDataPrefs.getInstance(context)
											.setConnectToMeRed(true);
									context.sendBroadcast(new Intent(
											"connect_to_me_extra"));
								} else if (type == 3) {
									UserDataPrefs.getInstance(context)
											.setConnectToMeRed(true);
									context.sendBroadcast(new Intent(
											"connect_to_me_extra"));
								} else if (type == 4) {
									// Types 4, 5 and 11 only broadcast and store nothing, so a
									// receiver that is not registered at that moment never sees
									// them.
									context.sendBroadcast(new Intent(
											"fell_extra"));
								} else if (type == 5) {
									context.sendBroadcast(new Intent(
											"visitor_extra"));
								} else if (type == 6) {
									UserDataPrefs.getInstance(context)
											.setLoveToRed(true);
									context.sendBroadcast(new Intent(
											"love_to_me_extra"));
								} else if (type == 7) {
									UserDataPrefs.getInstance(context)
											.setApprovalStatus(3);
									context.sendBroadcast(new Intent(
											"avatar_no_pass_extra"));
								} else if (type == 8) {
									UserDataPrefs.getInstance(context)
											.setSystemToRed(true);
									context.sendBroadcast(new Intent(
											"system_nofication_extra"));
									// Type 8 sets the system badge and also sends a second action,
									// so two kinds of listener react to one push.
									context.sendBroadcast(new Intent(
											"delete_friend_extra"));
								} else if (type == 9) {
									UserDataPrefs.getInstance(context)
											.setAggreInZoneTips(true);
									context.sendBroadcast(new Intent(
											"agree_in_zone_extra"));
								} else if (type == 10) {
									// If "otherid" is missing, getString throws JSONException, so
									// neither the stored id nor the broadcast happens.
									String otherStr = onJSONObject
											.getString("otherid");
									UserDataPrefs.getInstance(context)
											.setApplyZoneUserid(otherStr);
									context.sendBroadcast(new Intent(
											"apply_in_zone_extra"));
								} else if (type == 11) {
									//下线
									context.sendBroadcast(new Intent(
											"offline_extra"));
								} else if (type == 12) {
									UserDataPrefs.getInstance(context)
											.setNewFriendTips(true);
									context.sendBroadcast(new Intent(
											"new_friend_extra"));
								} else if (type == 13
										|| type == 15
										|| type == 16
										|| type == 19) {
									// Types 13, 15, 16 and 19 share the system badge but not the
									// delete-friend broadcast that type 8 adds.
									UserDataPrefs.getInstance(context)
											.setSystemToRed(true);
									context.sendBroadcast(new Intent(
											"system_nofication_extra"));
								} else if (type == 17) {
									UserDataPrefs.getInstance(context)
											.setPairMeToRed(true);
									context.sendBroadcast(new Intent(
											"pair_to_me_extra"));
								} else if (type == 18) {
									UserDataPrefs.getInstance(context)
											.setDaySignToRed(true);
									context.sendBroadcast(new Intent(
											"day_sign_extra"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    // The open is reported with the JPush message id before the extras are
                    // checked, so it is counted even when the payload is blank.
                    JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));			
                    String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
					if (MiscUtils.isBlank(extraStr)) {
						return;
					}
					try {
						JSONObject onJSONObject = new JSONObject(extraStr);
						int type = onJSONObject.getInt("type");
						// These types open MessageActivity. Types 7, 9, 10 and any unlisted value
						// reach the final branch and open MainActivity, and only type 11 gets its
						// own code.
						if ((type == 3)
								|| (type == 1)
								|| (type == 2)
								|| (type == 8)
								|| (type == 6)
								|| (type == 12)
								|| (type == 13)
								|| (type == 15)
								|| (type == 16)
								|| (type == 19)
								|| (type == 18)
								|| (type == 17)) {
							Intent launch = new Intent(context,
									MessageActivity.class);
							// from_extra is written into the incoming bundle itself, and then the
							// whole bundle, JPush keys included, is copied to the launch intent.
							// For example, type 11 carries from_extra 11, while every other type
							// carries 9010.
							bundle.putInt("from_extra",
									9010);
							launch.putExtras(bundle);
							// NEW_TASK is required because a receiver's context is not an
							// activity. CLEAR_TOP reuses an existing instance of the target by
							// finishing the activities above it, and EXCLUDE_FROM_RECENTS keeps
							// the launched activity out of the recents list.
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							context.startActivity(launch);
						} else if(type == 11){
							Intent launch = new Intent(context,
									MainActivity.class);
							bundle.putInt("from_extra",
									11);
							launch.putExtras(bundle);
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							context.startActivity(launch);
						}else {
							Intent launch = new Intent(context,
									MainActivity.class);
							bundle.putInt("from_extra",
									9010);
							launch.putExtras(bundle);
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							context.startActivity(launch);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
}
