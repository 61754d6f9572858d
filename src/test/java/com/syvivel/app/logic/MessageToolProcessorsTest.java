package com.syvivel.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvivel.app.db.bulletin.BulletinDao;
import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.emoticon.MessageType;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.say.SayReq;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.tool.ConstellationInfo;
import com.syvivel.app.db.model.tool.Love;
import com.syvivel.app.db.model.tool.MessageRecord;
import com.syvivel.app.db.model.user.ReMark;
import com.syvivel.app.logic.baibao.ConstellationProcessor;
import com.syvivel.app.logic.baibao.LovePublicProcessor;
import com.syvivel.app.logic.baibao.SendWishProcessor;
import com.syvivel.app.logic.baibao.WishListProcessor;
import com.syvivel.app.logic.bulletin.BulletinProcessor;
import com.syvivel.app.logic.match.FeelProcessor;
import com.syvivel.app.logic.message.DeleteFriendProcessor;
import com.syvivel.app.logic.message.FriendListProcessor;
import com.syvivel.app.logic.message.LoveToMeProcessor;
import com.syvivel.app.logic.message.ReMarkProcessor;
import com.syvivel.app.logic.message.RelatedMeProcessor;
import com.syvivel.app.logic.nag.WallReviewProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianAddProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianListProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageToolProcessorsTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@SuppressWarnings("unchecked")
	@Test
	public void toolsWishesAndBulletinsComeBackFromTheServer() throws Exception {
		EdgeServerRule.signIn(context, "13800000045", "Yu");
		ConstellationInfo query = new ConstellationInfo();
		query.name = "狮子座";
		ConstellationInfo sign = (ConstellationInfo) EdgeServerRule.send(ConstellationProcessor.getInstance(context), 5007, query).getData();
		assertEquals("狮子座", sign.xingzuo);
		assertEquals("太阳", sign.zgxx);

		assertEquals(200, EdgeServerRule.send(SendWishProcessor.getInstance(context), 5003, "world peace").getCode());
		assertEquals(4002, EdgeServerRule.send(SendWishProcessor.getInstance(context), 5003, "").getCode());
		List<?> wishes = (List<?>) EdgeServerRule.send(WishListProcessor.getInstance(context), 5004, 0).getData();
		assertEquals(1, wishes.size());

		edge.server.postBulletin("新版上线", "http://example.org/notice");
		List<Bulletin> bulletins = (List<Bulletin>) EdgeServerRule.send(BulletinProcessor.getInstance(context), 10003, null).getData();
		assertEquals("新版上线", bulletins.get(0).title);
		assertEquals(1, BulletinDao.getInstance().countUnread());
	}
}
