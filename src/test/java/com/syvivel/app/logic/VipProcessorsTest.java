package com.syvivel.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.syvivel.app.db.model.vip.Buy;
import com.syvivel.app.db.model.vip.Integral;
import com.syvivel.app.db.model.vip.SignVip;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.logic.pay.wechat.WechatOrderProcessor;
import com.syvivel.app.logic.vip.IntegralVipProcessor;
import com.syvivel.app.logic.vip.MyIntegralProcessor;
import com.syvivel.app.logic.vip.SignNowProcessor;
import com.syvivel.app.logic.vip.SignVipProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipProcessorsTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void dailySignAddsPointsOnceAndTooFewPointsBuyNothing() throws Exception {
		long me = EdgeServerRule.signIn(context, "13800000031", "Lin");
		assertEquals(200, EdgeServerRule.send(SignNowProcessor.getInstance(context), 11008, null).getCode());
		assertEquals(4006, EdgeServerRule.send(SignNowProcessor.getInstance(context), 11008, null).getCode());
		SignVip page = (SignVip) EdgeServerRule.send(SignVipProcessor.getInstance(context), 11007, null).getData();
		assertEquals(1, page.sign);
		assertEquals(me, page.signList.get(0).userid);

		Integral points = (Integral) EdgeServerRule.send(MyIntegralProcessor.getInstance(context), 11009, null).getData();
		assertEquals(10, points.integral);
		assertEquals(0, points.yesornot);
		assertEquals(4002, EdgeServerRule.send(IntegralVipProcessor.getInstance(context), 11010, points).getCode());
	}

	@Test
	public void aVipOrderStaysUnpaidAndVipStaysOff() throws Exception {
		long me = EdgeServerRule.signIn(context, "13800000032", "Mei");
		Buy buy = new Buy();
		buy.type = 4;
		buy.money = 12;
		buy.name = "VIP";
		PayReq order = (PayReq) EdgeServerRule.send(WechatOrderProcessor.getInstance(context), 11005, buy).getData();
		assertNotNull(order.prepayId);
		assertEquals(200, EdgeServerRule.send(VipResultProcessor.getInstance(context), 11002, null).getCode());
		VipResult vip = VipDao.getInstance().findByUserId(String.valueOf(me));
		assertEquals(0, vip.vip_type);
	}
}
