package com.syvivel.app.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.vip.activity.BuyActivity;
import com.syvivel.app.ui.vip.activity.VipIntegralActivity;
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

	private final Context context = RuntimeEnvironment.getApplication();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theDailySignGivesPointsOnceADayAndTooFewPointsBuyNoExchange() throws Exception {
		EdgeServerRule.signIn(context, "13800000121", "Lin");
		final Activity sign = Robolectric.buildActivity(VipSignActivity.class).setup().get();
		final String signed = sign.getString(R.string.signed_already);
		sign.findViewById(R.id.signed_button).performClick();
		EdgeServerRule.awaitUi(() -> signed.equals(text(sign, R.id.signed_button)));

		// the same day the screen shows it signed and takes no second sign
		final Activity again = Robolectric.buildActivity(VipSignActivity.class).setup().get();
		EdgeServerRule.awaitUi(() -> signed.equals(text(again, R.id.signed_button)));
		assertFalse(again.findViewById(R.id.signed_button).isClickable());

		final Activity points = Robolectric.buildActivity(VipIntegralActivity.class).setup().get();
		EdgeServerRule.awaitUi(() -> "10".equals(text(points, R.id.integral)));
		points.findViewById(R.id.open_vip).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals(points.getString(R.string.vip_exchange_needed), ((TextView) offer.findViewById(R.id.tips)).getText().toString());
	}

	@Test
	public void buyingVipEndsUnpaidAndVipStaysOff() throws Exception {
		EdgeServerRule.signIn(context, "13800000122", "Lin");
		final Activity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
		final String unpaid = buy.getString(R.string.pay_not_finished);
		buy.findViewById(R.id.buy_alipay).performClick();
		EdgeServerRule.awaitUi(() -> unpaid.equals(text(buy, R.id.buy_result)));
		assertFalse(VipDao.getInstance().isVip());
	}
}
