/*
 * Robolectric tests of the card screen that MainActivity opens when the phone has no location fix.
 * One test opens a VIP dialog from a card button; the other sends a like from a card and checks
 * that the other user later sees it through a push. Each test first places the other user with
 * NearbyScreensTest.placed, then signs Lin in and builds MainActivity through onTheCards, which
 * waits until the card frame's adapter holds a card. The like test tears down Lin's activity and
 * unregisters the receivers it left before Mei signs in on the same process.
 */
package com.syvivel.app.ui.destine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.destine.DestineDao;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.logic.match.SearchProcessor;
import com.syvivel.app.logic.user.UpdateSexProcessor;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.logic.user.UserUpdateInfoProcessor;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.destine.activity.ApplyForAnonymityActivity;
import com.syvivel.app.ui.destine.activity.ReportActivity;
import com.syvivel.app.ui.destine.activity.ZoneActivity;
import com.syvivel.lib.util.helper.Base64Utils;
import com.syvivel.lib.util.helper.MiscUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** In a class of its own: the map's search in the other tests moves the search paging on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyCardsTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void aPhoneThatPlaysTheAppsSounds() {
		// Shared with NearbyScreensTest, so MediaPlayer in both classes reports a playable sound.
		NearbyScreensTest.aPhoneThatPlaysSounds();
	}

	/**
	 * A snapshot of the receiver objects Robolectric has recorded as registered on the
	 * application, used to tell which ones a later activity added.
	 */
	private static List<BroadcastReceiver> receivers() {
		List<BroadcastReceiver> registered = new ArrayList<BroadcastReceiver>();
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			registered.add(wrapper.getBroadcastReceiver());
		}
		return registered;
	}

	/** Lin signed in on a phone whose location is off, so the app opens on the cards, with a card shown. */
	private ActivityController<MainActivity> onTheCards(String phone) throws Exception {
		// signInAt enables the network provider and feeds a fix at 0,0; the two lines below turn
		// both providers off again before the activity starts.
		NearbyScreensTest.signInAt(phone, "Lin", 0, 0);
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		// Ready only once the frame exists and its adapter count is above zero, so callers can
		// press card buttons straight away.
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.frame) != null
				&& ((AdapterView<?>) main.findViewById(R.id.frame)).getAdapter().getCount() > 0);
		return controller;
	}

	@Test
	public void aMatchScoreOffersVipToOthersInADialogThatClosesFromItsCloseButton() throws Exception {
		NearbyScreensTest.placed("13800000105", "Mei", "w", "Sea breeze", 31.2310, 121.4710);
		// Mei is placed first so the server has a card for Lin, and btn_6 is pressed on Lin's
		// freshly built activity.
		onTheCards("13800000106").get().findViewById(R.id.btn_6).performClick();
		Dialog vip = ShadowDialog.getLatestDialog();
		assertTrue(vip.isShowing());
		// only the words this dialog acts on show
		assertEquals("", ((TextView) vip.findViewById(R.id.vip_close)).getText().toString());
		assertEquals("", ((TextView) vip.findViewById(R.id.vip_buy)).getText().toString());
		// tv_active is the view that carries the Close text and dismisses the dialog.
		TextView close = (TextView) vip.findViewById(R.id.tv_active);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		assertFalse(vip.isShowing());
	}

	@Test
	public void aRightSwipeOnACardIsALikeTheOtherUserFindsInTheirFeelings() throws Exception {
		final long mei = NearbyScreensTest.placed("13800000103", "Mei", "w", "Sea breeze", 31.2310, 121.4710);
		// Taken before Lin's activity exists, so every receiver missing from this list is one that
		// activity registered.
		List<BroadcastReceiver> before = receivers();
		final ActivityController<MainActivity> his = onTheCards("13800000104");
		// Read while Lin is the user held in MePrefs, right after onTheCards signed him in.
		final long lin = MePrefs.getInstance().getMe().owner.userId;
		his.get().findViewById(R.id.btn_7).performClick();
		// the like has reached the server when her zone, as he sees it, says he has a feeling for her
		final Destine herZone = new Destine();
		herZone.user.userId = mei;
		// Request 4005 through UserDetailProcessor returns a Destine, and awaitUi repeats the
		// query until its user.haveFeel reads 1.
		EdgeServerRule.awaitUi(() -> ((Destine) EdgeServerRule.send(UserDetailProcessor.getInstance(context), 4005, herZone).getData()).user.haveFeel == 1);

		// he closes the app; she signs in
		his.pause().stop().destroy();
		// as Android drops what a destroyed activity left registered
		for (BroadcastReceiver left : receivers()) {
			// Receivers from before Lin's activity stay registered, so only the ones it added are
			// removed ahead of Mei's activity.
			if (!before.contains(left)) {
				context.unregisterReceiver(left);
			}
		}
		// This sign-in replaces Lin, so MePrefs now holds Mei for the activity built next.
		EdgeServerRule.signIn(context, "13800000103", "Mei");
		final MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
		// her profile comes down with the start's sync
		EdgeServerRule.awaitUi(() -> !MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday));
		// the push that tells her someone has a feeling for her: her feelings count shows it
		Screens.push(4);
		final TextView badge = (TextView) hers.findViewById(R.id.top_destine_badge);
		// The badge has to be both visible and read exactly "1", the single feeling from Lin.
		EdgeServerRule.awaitUi(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
		// The stored Destine row holds Lin's user id in its endTime field, tying the feeling to
		// him.
		assertEquals(lin, DestineDao.getInstance().loadAll().get(0).endTime);
	}
}
