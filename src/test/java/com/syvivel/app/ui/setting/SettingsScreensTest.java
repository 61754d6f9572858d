/*
 * Exercises the settings-area screens against the edge server: the visitor list fed by a recorded
 * zone visit and a push, the nearby search setting, the bulletins, the about page and the
 * questions page. meiVisitsLin prepares a visit by signing users in one after another on the same
 * application, so the visit is sent as the visitor and the screens are then read as the visited
 * user. Tests build activities with setup, act on their views and poll with awaitUi until server
 * answers show.
 */
package com.syvivel.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.bulletin.activity.BulletinActivity;
import com.syvivel.app.ui.bulletin.activity.BulletinDetailActivity;
import com.syvivel.app.ui.destine.NearbyScreensTest;
import com.syvivel.app.ui.setting.activity.AboutUsActivity;
import com.syvivel.app.ui.setting.activity.QuestionActivity;
import com.syvivel.app.ui.setting.activity.SearchSettingActivity;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.ui.view.reflesh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	/**
	 * The application context that sign-in and the processors share in every test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Mei opens Lin's zone, then Lin is signed in on this phone. */
	private void meiVisitsLin(String lin, String mei) throws Exception {
		Destine zone = new Destine();
		// The visited user's id comes from its sign-in and is put into the zone sent as the visit.
		zone.user.userId = EdgeServerRule.signIn(context, lin, "Lin");
		EdgeServerRule.signIn(context, mei, "Mei");
		// Sent while the visitor is signed in, so the server records the visit against the visited
		// user.
		EdgeServerRule.send(UserDetailProcessor.getInstance(context), 4005, zone);
		EdgeServerRule.signIn(context, lin, "Lin");
		// Reuses the sex already stored, so only the birth date is set while completing the
		// profile.
		Screens.finishProfile(MePrefs.getInstance().getMe().owner.sex, "1994-04-04");
	}

	@Test
	public void aVisitorTheServerRecordedIsListed() throws Exception {
		meiVisitsLin("13800000131", "13800000132");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.top_visitor).performClick();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.visitorListView) != null);
		// the push that tells him someone visited
		Screens.push(5);
		final ListView list = (ListView) ((PullToRefreshListView) main.findViewById(R.id.visitorListView)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 1);
		// the list shows in place of the empty hint
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll).getVisibility());
		assertEquals("Mei", ((TextView) Screens.rowView(list, 0).findViewById(R.id.nicknameTextView)).getText().toString());

		// a pull down asks only for the visits after the newest listed: hers is not listed twice
		((PullToRefreshListView) main.findViewById(R.id.visitorListView)).doPullRefreshing(true, 0);
		final long settled = System.currentTimeMillis() + 2000;
		EdgeServerRule.awaitUi(() -> System.currentTimeMillis() > settled);
		assertEquals(1, Screens.rows(list));
	}

	@Test
	public void aVisitorPushBeforeTheVisitorsTabWasOpenedShowsWhenItOpens() throws Exception {
		meiVisitsLin("13800000137", "13800000138");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// another tab shown hides the rest, the Visitors tab among them
		main.findViewById(R.id.top_say).performClick();
		// Runs pending main-looper work so the say tab is shown before the push arrives.
		shadowOf(Looper.getMainLooper()).idle();
		Screens.push(5);
		// the list reloads two seconds after the push
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.findViewById(R.id.top_visitor).performClick();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.visitorListView) != null);
		final ListView list = (ListView) ((PullToRefreshListView) main.findViewById(R.id.visitorListView)).getRefreshableView();
		// The visit pushed while the tab was hidden must be listed once the tab opens.
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 1);
	}

	@Test
	public void aSearchSettingIsKeptAndSentWithTheNextSearch() throws Exception {
		// Places two users near the coordinates where the third signs in, one with sex w and one
		// with sex m.
		NearbyScreensTest.aPhoneThatPlaysSounds();
		NearbyScreensTest.placed("13800000133", "Mei", "w", "Tea", 31.2310, 121.4710);
		NearbyScreensTest.placed("13800000134", "Yu", "m", "Kites", 31.2305, 121.4705);
		NearbyScreensTest.signInAt("13800000135", "Lin", 31.2300, 121.4700);
		Activity settings = Robolectric.buildActivity(SearchSettingActivity.class).setup().get();
		// the second sort option: men
		settings.findViewById(R.id.sort_option_layout2).performClick();
		// Leaving the settings screen must keep the chosen option, since the MainActivity built
		// next reads it.
		settings.findViewById(R.id.iv_back).performClick();

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.bezier_view) != null
				&& ((ViewGroup) main.findViewById(R.id.bezier_view)).getChildCount() > 0);
		ViewGroup shown = (ViewGroup) main.findViewById(R.id.bezier_view);
		// Only one card is shown, because the chosen option leaves out the other nearby user.
		assertEquals(1, shown.getChildCount());
		Screens.tap(shown.getChildAt(0));
		// A one-element array lets the lambda store the intent it polls for until the tap starts
		// an activity.
		final Intent[] opened = new Intent[1];
		EdgeServerRule.awaitUi(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals("Yu", ((Destine) opened[0].getParcelableExtra("zone_extra")).user.nickname);
	}

	@Test
	public void theBulletinsTheServerHoldsAreListedAndOneOpens() throws Exception {
		EdgeServerRule.signIn(context, "13800000136", "Lin");
		edge.server.postBulletin("New version", "http://bulletins.example/new-version");
		final Activity bulletins = Robolectric.buildActivity(BulletinActivity.class).setup().get();
		final ListView list = (ListView) ((PullToRefreshListView) bulletins.findViewById(R.id.bulletin_list)).getRefreshableView();
		EdgeServerRule.awaitUi(() -> Screens.rows(list) == 1);
		View row = Screens.rowView(list, 0);
		assertEquals("New version", ((TextView) row.findViewById(R.id.bulletin_title)).getText().toString());
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(bulletins).getNextStartedActivity();
		// The detail is built from the recorded intent, and its WebView must load the address
		// posted with the bulletin.
		Activity detail = Robolectric.buildActivity(BulletinDetailActivity.class, opened).setup().get();
		assertEquals("http://bulletins.example/new-version", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aboutUsNamesTheVersionAndTheQuestionsLoadFromTheServer() throws Exception {
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The version text must contain 1.0.
		assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().contains("1.0"));
		Activity questions = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		// The questions page must load from the same host the app sends its requests to, read from
		// the system property.
		String host = System.getProperty(RequestProcessor.EDGE_HOST_PROPERTY);
		assertTrue(shadowOf((WebView) questions.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http://" + host + "/"));
	}
}
