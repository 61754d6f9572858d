/*
 * Checks the VIP screens under Robolectric against the EdgeServerRule server: the daily sign and
 * the points it gives, reward claims, the privilege pages and buying. Each test signs in a user
 * with a finished profile through vipTab, opens the VIP tab, and reaches every screen by tapping
 * its entry and building the activity from the intent the main screen started. Answers that come
 * from the server are checked through EdgeServerRule.awaitUi, and some requests are sent straight
 * through their processors with EdgeServerRule.send to set up or check server state without the
 * screens.
 */
package com.syvivel.app.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.logic.message.TodaySignProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianAddProcessor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.message.activity.RewardActivity;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.app.ui.vip.activity.VipIntegralActivity;
import com.syvivel.app.ui.vip.activity.VipIntroductionActivity;
import com.syvivel.app.ui.vip.activity.VipPrivilegeActivity;
import com.syvivel.app.ui.vip.activity.VipSignActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipScreensTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	/**
	 * The application context used for signing in and for the processors sent directly.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Signs a user in with a finished profile and opens the VIP tab from the drawer. */
	private MainActivity vipTab(String phone, String sex, String birthday) throws Exception {
		EdgeServerRule.signIn(context, phone, "Lin");
		Screens.finishProfile(sex, birthday);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.top_vip).performClick();
		// Idling the main looper runs whatever the tab click posted, so the tab's views are in
		// place before a caller taps an entry.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Taps an entry of the VIP tab and opens the screen it starts. */
	private static Activity open(MainActivity main, int entry, Class<? extends Activity> screen) {
		main.findViewById(entry).performClick();
		// getNextStartedActivity consumes the intent, so each entry tap is opened exactly once.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void theDailySignGivesPointsOnceADayAndTooFewPointsBuyNoExchange() throws Exception {
		MainActivity main = vipTab("13800000121", "m", "1995-05-05");
		// A freshly signed-in user starts without VIP.
		assertEquals(main.getString(R.string.vip_home_not_vip), text(main, R.id.vip_home_state));
		final Activity sign = open(main, R.id.vip_home_sign, VipSignActivity.class);
		final String signed = sign.getString(R.string.signed_already);
		sign.findViewById(R.id.signed_button).performClick();
		EdgeServerRule.awaitUi(() -> signed.equals(text(sign, R.id.signed_button)));

		// the same day the screen shows it signed and takes no second sign
		final Activity again = Robolectric.buildActivity(VipSignActivity.class).setup().get();
		EdgeServerRule.awaitUi(() -> signed.equals(text(again, R.id.signed_button)));
		// Besides the text, the button refuses taps, so a second sign cannot be sent from this
		// screen.
		assertFalse(again.findViewById(R.id.signed_button).isClickable());
		// he alone signed in today
		assertEquals(String.format(again.getString(R.string.vip_signed_people_count), 1), text(again, R.id.signed_people_count));

		final Activity points = open(main, R.id.vip_home_integral, VipIntegralActivity.class);
		// One sign leaves 10 points, which the exchange offer answers with its too-few-points
		// text.
		EdgeServerRule.awaitUi(() -> "10".equals(text(points, R.id.integral)));
		points.findViewById(R.id.open_vip).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals(points.getString(R.string.vip_exchange_needed), ((TextView) offer.findViewById(R.id.tips)).getText().toString());
	}

	@Test
	public void aRewardIsClaimableOnceItsTaskIsDoneAndAddsThePointsItShows() throws Exception {
		MainActivity main = vipTab("13800000123", "m", "1995-05-05");
		final Activity points = open(main, R.id.vip_home_integral, VipIntegralActivity.class);
		points.findViewById(R.id.layout_detail).performClick();
		final Activity rewards = Robolectric.buildActivity(RewardActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
		final String get = rewards.getString(R.string.btn_get_right_now);
		final String go = rewards.getString(R.string.to_invite);
		final String claimed = rewards.getString(R.string.signed);
		// today's check-in is claimed from its own row; no say is published yet
		EdgeServerRule.awaitUi(() -> get.equals(text(rewards, R.id.vip_button_two)) && go.equals(text(rewards, R.id.vip_button_three)));
		rewards.findViewById(R.id.vip_button_two).performClick();
		EdgeServerRule.awaitUi(() -> claimed.equals(text(rewards, R.id.vip_button_two)));
		// claimed again the same day, and a row whose task isn't done
		rewards.findViewById(R.id.vip_button_two).performClick();
		EdgeServerRule.awaitUi(() -> rewards.getString(R.string.error_user_reward_has_claimed).equals(EdgeServerRule.latestToast()));
		// The same check-in sent straight through TodaySignProcessor is also refused, with code
		// 4006 from the raw request instead of the screen's toast.
		assertEquals(4006, EdgeServerRule.send(TodaySignProcessor.getInstance(context), 2013, 3).getCode());

		SayTag say = new SayTag();
		say.tagName = "Noon";
		say.value = "Tea in the garden";
		// Publishing a say directly completes the task of the third row, so a fresh RewardActivity
		// shows that row as claimable while the check-in row stays claimed.
		EdgeServerRule.send(WallSuiSuiNianAddProcessor.getInstance(context), 7004, say);
		final Activity again = Robolectric.buildActivity(RewardActivity.class).setup().get();
		EdgeServerRule.awaitUi(() -> get.equals(text(again, R.id.vip_button_three)) && claimed.equals(text(again, R.id.vip_button_two)));
		again.findViewById(R.id.vip_button_three).performClick();
		EdgeServerRule.awaitUi(() -> claimed.equals(text(again, R.id.vip_button_three)));

		// the 20 and 20 that the two rows show
		final Activity total = Robolectric.buildActivity(VipIntegralActivity.class).setup().get();
		EdgeServerRule.awaitUi(() -> "40".equals(text(total, R.id.integral)));
	}

	@Test
	public void privilegePagesLoadFromTheServerAndBuyingVipEndsUnpaidWithVipOff() throws Exception {
		MainActivity main = vipTab("13800000122", "w", "1996-06-06");
		Activity privileges = open(main, R.id.vip_home_privilege, VipPrivilegeActivity.class);
		privileges.findViewById(R.id.tag).performClick();
		Activity page = Robolectric.buildActivity(VipIntroductionActivity.class, shadowOf(privileges).getNextStartedActivity()).setup().get();
		// The page URL must start with the host held in the RequestProcessor.EDGE_HOST_PROPERTY
		// system property, so it is read here rather than written out.
		String host = System.getProperty(RequestProcessor.EDGE_HOST_PROPERTY);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl().startsWith("http://" + host + "/"));

		final Activity buy = open(main, R.id.vip_home_buy, BuyActivity.class);
		final String unpaid = buy.getString(R.string.pay_not_finished);
		// No test here asks the payment stub to answer paid, so paying ends unpaid, the screen
		// shows the not-finished text and VipDao still reports no VIP.
		buy.findViewById(R.id.buy_alipay).performClick();
		EdgeServerRule.awaitUi(() -> unpaid.equals(text(buy, R.id.buy_result)));
		assertFalse(VipDao.getInstance().isVip());
	}
}
