/*
 * Robolectric tests of the map of nearby users and of the zone screen that a map avatar opens,
 * together with the static setup that NearbyCardsTest also uses. placed signs a user in, uploads a
 * sex, birthday, photo and signature, then runs a search at a position so the server records where
 * that user was. signInAt then signs the viewer in with a finished profile and feeds a network
 * location fix. Each test builds MainActivity after that setup and waits for the bezier_view
 * avatars. It then follows taps into ZoneActivity, ReportActivity and ApplyForAnonymityActivity,
 * and checks the server's user record for reports and applications.
 */
package com.syvivel.app.ui.destine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.logic.match.SearchProcessor;
import com.syvivel.app.logic.user.UpdateSexProcessor;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyScreensTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();


	@Before
	public void aPhoneThatPlaysTheAppsSounds() {
		aPhoneThatPlaysSounds();
	}

	public static void aPhoneThatPlaysSounds() {
		// Every media source reports a 200 ms duration and no preparation delay, so the app's
		// sounds can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** A user who finished a profile with a photo and a sign, and was last seen at the place given. */
	public static long placed(String phone, String name, String sex, String sign, double lat, double lng) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// signIn leaves this user in MePrefs, so the profile edits below are made as them.
		long id = EdgeServerRule.signIn(context, phone, name);
		// A 240x240 solid JPEG serves as the profile photo and is sent Base64-encoded in
		// me.picture.
		Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xffcc3366);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Me me = MePrefs.getInstance().getMe();
		me.owner.sex = sex;
		me.owner.birthday = "1996-06-06";
		me.picture = Base64Utils.encode(jpeg.toByteArray());
		// Sex, birthday and picture go up together with request 4004; the signature is set only
		// afterwards and goes with 4017.
		EdgeServerRule.send(UpdateSexProcessor.getInstance(context), 4004, me);
		me.owner.signature = sign;
		EdgeServerRule.send(UserUpdateInfoProcessor.getInstance(context), 4017, me);
		Destine here = new Destine();
		here.user.latitude = lat;
		here.user.longitude = lng;
		here.location = "";
		here.title = "0";
		here.content = "@";
		// A search, request 1001, sent from lat and lng is what leaves this user's position on the
		// server; title and content are sent exactly as set above.
		EdgeServerRule.send(SearchProcessor.getInstance(context), 1001, here);
		// the search paging stays on her phone
		SearchPrefs.getInstance(context).setDestinePageNum(0);
		// The server's id for this user, which tests use for record lookups and the zone intent.
		return id;
	}

	/** Signs in with a finished profile on a phone whose location is the place given. */
	public static void signInAt(String phone, String name, double lat, double lng) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		EdgeServerRule.signIn(context, phone, name);
		// Sex "m" and a birthday give the viewer a finished profile before the app starts.
		Screens.finishProfile("m", "1994-04-04");
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// A current timestamp, so the fix is not dated at time zero.
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Enabling the provider here undoes any earlier disable, so each call leaves the phone
		// with location on.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).simulateLocation(fix);
	}

	@Test
	public void theMapPlacesOnePageWhenMoreUsersAreNearbyThanItHasPlaces() throws Exception {
		// Ten users, each 0.0001 degrees further north, on phones 13800000210 to 13800000219, all
		// of them near the viewer.
		for (int i = 0; i < 10; i++) {
			placed("138000002" + (10 + i), "Mei " + i, "w", "Tea", 31.2310 + i * 0.0001, 121.4710);
		}
		// The viewer stands at 31.2300, 121.4700, close to all ten users.
		signInAt("13800000220", "Lin", 31.2300, 121.4700);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// nine places for avatars
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.bezier_view) != null
				&& ((ViewGroup) main.findViewById(R.id.bezier_view)).getChildCount() == 9);
	}

	@Test
	public void theMapShowsTheUsersNearbyAndATapOpensAZoneWithTheirPhotoAndSign() throws Exception {
		long mei = placed("13800000101", "Mei", "w", "Tea and books", 31.2310, 121.4710);
		signInAt("13800000102", "Lin", 31.2300, 121.4700);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With one other user nearby, the map holds exactly one avatar child.
		EdgeServerRule.awaitUi(() -> main.findViewById(R.id.bezier_view) != null
				&& ((ViewGroup) main.findViewById(R.id.bezier_view)).getChildCount() == 1);
		// The only avatar is child 0, and it is touched rather than clicked.
		Screens.tap(((ViewGroup) main.findViewById(R.id.bezier_view)).getChildAt(0));
		final Intent[] opened = new Intent[1];
		// The one-element array keeps the intent the lambda polled, because getNextStartedActivity
		// removes an intent from the queue once it has been read.
		EdgeServerRule.awaitUi(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(ZoneActivity.class.getName(), opened[0].getComponent().getClassName());

		// Built from the very intent the map started, so the zone gets whatever extras the map set
		// for Mei.
		final ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, opened[0]).setup().get();
		// Waits on the signature text, which appears once her details load; the brief carries the
		// same sign.
		EdgeServerRule.awaitUi(() -> "Tea and books".equals(((TextView) zone.findViewById(R.id.zone_text_signature)).getText().toString()));
		assertEquals("Tea and books", ((TextView) zone.findViewById(R.id.zone_text_brief)).getText().toString());
		ViewGroup photos = (ViewGroup) zone.findViewById(R.id.zone_pager);
		// The pager inside the first child of zone_pager has one page, the single photo that
		// placed uploaded.
		assertEquals(1, ((ViewPager) photos.getChildAt(0).findViewById(R.id.zone_pager)).getAdapter().getCount());
		// when she was last seen, not this phone's id
		String seen = ((TextView) zone.findViewById(R.id.zone_text_age)).getText().toString();
		// The text must be digits, then 分钟前, then the app's match_destine_old string; the text
		// itself is the failure message.
		assertTrue(seen, seen.matches("\\d+分钟前" + java.util.regex.Pattern.quote(zone.getString(R.string.match_destine_old))));
		// the star sign of her birthday, 1996-06-06
		assertEquals(View.VISIBLE, zone.findViewById(R.id.zone_layout_constellation).getVisibility());
		assertEquals("双子座", ((TextView) zone.findViewById(R.id.zone_text_constellation)).getText().toString());

		// a report on the user reaches the server
		zone.findViewById(R.id.base_activity_right_text).performClick();
		// The report screen is built from the intent that the zone's right-hand text started.
		Activity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(zone).getNextStartedActivity()).setup().get();
		// One reason is picked and rightTextView submits it; the wait then reads Mei's server
		// record for a reports key.
		report.findViewById(R.id.rb_impersonation).performClick();
		report.findViewById(R.id.rightTextView).performClick();
		EdgeServerRule.awaitUi(() -> edge.server.userRecord(mei).contains("\"reports\""));

		// and so does an application to see an anonymous user
		Activity apply = Robolectric.buildActivity(ApplyForAnonymityActivity.class, new Intent().putExtra("zone_extra", mei)).setup().get();
		// The click on tv_cancel_btn is followed by a zone_applications entry in Mei's record and
		// the screen finishing.
		apply.findViewById(R.id.tv_cancel_btn).performClick();
		EdgeServerRule.awaitUi(() -> edge.server.userRecord(mei).contains("\"zone_applications\""));
		assertTrue(apply.isFinishing());
	}
}
