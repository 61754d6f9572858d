package com.syvivel.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvivel.app.db.prefs.UserDataPrefs;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theRecommendationAlarmIsSetAtStartAndItsCheckRuns() {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		context.sendBroadcast(new Intent("com.syvivel.intent.action.RECOMMENT"));
		shadowOf(Looper.getMainLooper()).idle();
		long checked = context.getSharedPreferences("auto_recomment", Context.MODE_PRIVATE).getLong("check_time", 0);
		assertTrue(checked > 0);
	}

	@Test
	public void aPushedCommentLightsTheConnectToMeDot() {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		push.setPackage(context.getPackageName());
		push.addCategory(context.getPackageName());
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":2}");
		context.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UserDataPrefs.getInstance(context).isConnectToMeRed());
	}
}
