/*
 * Drives MainActivity under Robolectric against the edge server stub that the rule starts for each
 * test. It clicks drawer and top-bar entries and checks which fragment ends up visible or which
 * activity gets started. Tests sign in through EdgeServerRule.signIn before building the activity,
 * so the activity reads the stored account when it is created; one test clears the token instead,
 * to act as a signed-out user. Clicks queue fragment transactions on the paused main looper, so
 * each click is followed by idle() before shown() is consulted.
 */
package com.syvivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	/**
	 * Returns the last fragment in the manager's list that is added and not hidden, or null when
	 * there is none. Hidden tabs stay in the list, so visibility is what tells the current tab
	 * apart.
	 */
	private static Fragment shown(MainActivity activity) {
		Fragment visible = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f.isAdded() && !f.isHidden()) {
				visible = f;
			}
		}
		return visible;
	}

	/**
	 * Runs every task queued on the main looper, which is where committed fragment transactions
	 * wait.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNewUserIsSentToLoginTipsForTheTabsThatNeedAnAccount() {
		com.syvivel.app.db.prefs.MePrefs.getInstance().clearToken();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.top_vip).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginTipsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachDrawerEntryShowsItsTab() throws Exception {
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000061", "Lin");
		com.syvivel.app.db.model.user.Me me = com.syvivel.app.db.prefs.MePrefs.getInstance().getMe();
		me.owner.birthday = "1995-05-05";
		com.syvivel.app.db.prefs.MePrefs.getInstance().saveMe(me);
		// The activity is built after the profile is saved, so it reads the updated profile from
		// MePrefs when it is created.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// the destine entry shows the settings; a second tap on nearby turns the map into cards
		int[] entries = {R.id.top_say, R.id.top_tools, R.id.top_destine, R.id.top_my_friends, R.id.top_visitor,
				R.id.zone_switch_layout, R.id.top_vip, R.id.top_nearby, R.id.top_nearby};
		String[] fragments = {"SayFragment", "ToolsFragment", "SettingFragment", "FriendFragment", "VisitorFragment",
				"MyZoneFragment", "VipFragment", "MapFragment", "FaceFragment"};
		// entries and fragments are paired by index, so the nine clicks must stay in the same
		// order as the nine expected class names.
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			idle();
			Fragment f = shown(activity);
			assertTrue(fragments[i] + " not shown", f != null && f.getClass().getSimpleName().equals(fragments[i]));
		}
	}

	@Test
	public void logoutFromTheSettingsSendsTheUserBackToLoginTips() throws Exception {
		EdgeServerRule.signIn(RuntimeEnvironment.getApplication(), "13800000062", "Mei");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.top_destine).performClick();
		idle();
		shown(activity).getView().findViewById(R.id.btn_login).performClick();
		idle();
		assertEquals("", com.syvivel.app.db.prefs.MePrefs.getInstance().getMe().token);
		// Drains the queue of started activities, so that the next read returns only what the
		// top_vip click starts.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the screens the logout itself opened
		}
		activity.findViewById(R.id.top_vip).performClick();
		assertEquals(LoginTipsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
