/*
 * Drives a repeating background check through AlarmManager broadcasts. The constructor registers a
 * RecommendReceiver for RECOMME_ACTION, scheduleRecommendation sets the first alarm five minutes
 * out, and runPeriodicCheck ends by setting the next one. A check does its work only once 100
 * minutes have passed since the time stored in SharedPreferences: it re-submits a login for a
 * stored user, checks for app updates after a day, and bumps a persisted counter. A login response
 * triggers a follow-up request; cancel drops the alarm and unregisters the receiver.
 */
package com.syvivel.lib.util.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.umeng.update.UmengUpdateAgent;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestDispatcher;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.net.ResponseListener;
import com.syvivel.lib.net.ResultCallback;
import com.syvivel.lib.util.log.Logger;

import java.util.HashMap;
import java.util.Iterator;

public class RecommendScheduler implements ResultCallback, ResponseListener {

	private RecommendReceiver receiver;
	Context context;
	private AlarmManager alarmManager;
	/**
	 * First delay: 5 * 60 * 1000 = 300000 ms.
	 */
	private static long checkIntervalMillis = 5 * 60 * 1000;

	private final static String RECOMMEND_PERSIST_FILE = "auto_recomment";
	private final static String RECOMMEND_LOAD_COUNT_KEY = "load_data";
	private final static String RECOMMEND_SCHEDULE_TIME_KEY = "check_time";
	/**
	 * Holds at most one entry, keyed by the action, so cancel sees the latest PendingIntent.
	 */
	private final HashMap scheduledIntents = new HashMap(2);

	protected final static String RECOMME_ACTION = "com.syvivel.intent.action.RECOMMENT";

	public RecommendScheduler(Context context) {
		IntentFilter autoRecommendfilter = new IntentFilter();
		autoRecommendfilter.addAction(RECOMME_ACTION);
		this.context = context;
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		receiver = new RecommendReceiver(this);
		// The receiver stays registered on this context until cancel unregisters it.
		this.context.registerReceiver(receiver, autoRecommendfilter);

	}

	protected Request createTask(RequestDispatcher requestDispatcher,
			int priority, Object tag) {
		// The priority doubles as a request type code; onResponse switches on it.
		return createTask(requestDispatcher, priority, tag, this);
	}

	protected Request createTask(RequestDispatcher requestDispatcher,
			int priority, Object tag, ResponseListener listener) {
		Request task = new Request();
		task.setPriority(priority);
		task.setTag(tag);
		task.setListener(listener);
		// The request is submitted before it is returned, so callers get a task already handed to
		// the dispatcher.
		requestDispatcher.submit(task);
		return task;
	}

	public void scheduleRecommendation() {
		scheduleAlarm(checkIntervalMillis);
	}

	final void runPeriodicCheck() {
		long checkSpacing = 100 * 60 * 1000L;
		long nowTime = System.currentTimeMillis();
		long lastTime = getLastCheckTime();

		// Example: a wake-up 30 minutes after the stored time waits the remaining 70 minutes and
		// does nothing else. No stored time (0), a clock set back (difference not positive), or
		// 100 minutes or more all run the check now.
		if (lastTime != 0 && nowTime - lastTime < checkSpacing && nowTime - lastTime > 0) {
			checkSpacing = checkSpacing - (nowTime - lastTime);
		} else {
			int cacheCount = getLoadCount();
			Me me = MePrefs.getInstance().getMe();
			// Login is re-sent only when the stored user has a non-blank name, avatar URL and
			// token; the database is closed and user data prefs cleared before the request is
			// submitted.
			if (me != null && !MiscUtils.isBlank(me.name) && !MiscUtils.isBlank(me.avatarUrl) && !MiscUtils.isBlank(me.token)) {
				DatabaseHelperManager.getInstance().closeDatabase();
				UserDataPrefs.getInstance(this.context).clearInstance();
				// login request
				createTask(LoginProcessor.getInstance(context),
						4003, me);
			}

			// With no stored time, lastTime is 0 and the difference is always over a day, so the
			// first check also looks for updates.
			if (nowTime - lastTime >= 24 * 60 * 60 * 1000) {
				// add check app update
				checkAppUpdate();
			}

			// Count and time are saved only on the branch that did the work, so an early wake-up
			// does not move the 100-minute window.
			saveLoadCount(cacheCount + 1);
			saveLastCheckTime(nowTime);
		}

		// checkSpacing is either the remaining wait or the full 100 minutes.
		scheduleAlarm(checkSpacing);
	}
	private void checkAppUpdate(){
		// Auto popup is off; UpdateReturnListener decides what to show.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateReturnListener(this));
		UmengUpdateAgent.update(context);
	}
	
	private void scheduleAlarm(long checkSpacing) {
		try {
			long nextUpdate = System.currentTimeMillis() + checkSpacing;
			Intent intent = new Intent(RECOMME_ACTION);
			// Request code 0 and flags 0 give the same PendingIntent every time, so each set
			// replaces the pending alarm rather than adding another.
			PendingIntent detailIntent = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			// Schedule an alarm for the next check.
			alarmManager.set(AlarmManager.RTC_WAKEUP, nextUpdate, detailIntent);
			scheduledIntents.put(RECOMME_ACTION, detailIntent);
		} catch (Exception e1) {
			// A failure is only logged and no further alarm is set, so the cycle stops.
			Logger.info("tangshantu", "startCheckUpdateTask error");
		}
	}

	private int getLoadCount() {
		int count = 0;
		SharedPreferences sp = context.getSharedPreferences(
				RECOMMEND_PERSIST_FILE, Context.MODE_PRIVATE);
		if (sp != null) {
			count = sp.getInt(RECOMMEND_LOAD_COUNT_KEY, 0);
		}
		return count;
	}

	private void saveLoadCount(int count) {
		// Only a count equal to Integer.MAX_VALUE resets to 0.
		if (count >= Integer.MAX_VALUE) {
			count = 0;
		}
		SharedPreferences sp = context.getSharedPreferences(
				RECOMMEND_PERSIST_FILE, Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putInt(RECOMMEND_LOAD_COUNT_KEY, count).commit();
		}

	}

	private long getLastCheckTime() {
		long lastTime = 0;
		SharedPreferences sp = context.getSharedPreferences(
				RECOMMEND_PERSIST_FILE, Context.MODE_PRIVATE);
		if (sp != null) {
			lastTime = sp.getLong(RECOMMEND_SCHEDULE_TIME_KEY, 0);
		}
		return lastTime;
	}

	private void saveLastCheckTime(long nowTime) {
		SharedPreferences sp = context.getSharedPreferences(
				RECOMMEND_PERSIST_FILE, Context.MODE_PRIVATE);
		if (sp != null) {
			sp.edit().putLong(RECOMMEND_SCHEDULE_TIME_KEY, nowTime).commit();
		}

	}

	public void cancel() {
		Iterator iterator = this.scheduledIntents.values().iterator();
		while (iterator.hasNext()) {
			PendingIntent pendingIntent = (PendingIntent) iterator.next();
			this.alarmManager.cancel(pendingIntent);
		}

		this.scheduledIntents.clear();
		// unregisterReceiver throws when the receiver is no longer registered, so a second cancel
		// fails.
		this.context.unregisterReceiver(receiver);
	}

	@Override
	public void onComplete(Request task, boolean success) {

	}

	@Override
	public void onResponse(Request task, ResponseData response) {
		// Requests from createTask report here because this object is their listener; the 11002
		// follow-up also comes back here and falls into default, so the chain stops after one
		// step.
		switch (task.getPriority()) {
		case 4003: // login request
			createTask(VipResultProcessor.getInstance(context),
					11002, null);

			break;
		default:
			break;
		}
	}

}
