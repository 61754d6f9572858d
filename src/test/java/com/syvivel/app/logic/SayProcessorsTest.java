package com.syvivel.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.model.say.IdPair;
import com.syvivel.app.db.model.say.SayBrief;
import com.syvivel.app.db.model.say.SayCount;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.db.model.say.SayReq;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.logic.nag.SayDetailProcessor;
import com.syvivel.app.logic.nag.SayGoodListProcessor;
import com.syvivel.app.logic.nag.SuiSuiNianReviewProcessor;
import com.syvivel.app.logic.nag.WallLikeProcessor;
import com.syvivel.app.logic.nag.WallReviewProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianAddProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianListProcessor;
import com.syvivel.lib.net.ResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SayProcessorsTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	private int publish(String content, int anonymity, String picture) throws Exception {
		SayTag say = new SayTag();
		say.tagName = "title";
		say.value = content;
		say.index = anonymity;
		say.options[0] = picture;
		return EdgeServerRule.send(WallSuiSuiNianAddProcessor.getInstance(context), 7004, say).getCode();
	}

	@SuppressWarnings("unchecked")
	private List<SuiSuiNian> feed(int mode) throws Exception {
		return (List<SuiSuiNian>) EdgeServerRule.send(WallSuiSuiNianListProcessor.getInstance(context), 7005, mode).getData();
	}

	@Test
	public void publishedSaysLeadTheFeedAndLikesAndCommentsAreCounted() throws Exception {
		long author = EdgeServerRule.signIn(context, "13800000011", "Lin");
		assertEquals(200, publish("first say", AnonymityType.ALL, null));
		assertEquals(200, publish("second say", AnonymityType.ALL, "iVBORw0KGgo="));
		assertEquals(4002, publish("  ", AnonymityType.ALL, null));

		List<SuiSuiNian> feed = feed(AnonymityType.ALL);
		assertEquals(2, feed.size());
		assertEquals("second say", feed.get(0).content);
		assertEquals(1, feed.get(0).pictureList.size());
		assertEquals("Lin", feed.get(1).userName);
		long sayId = feed.get(1).id;

		EdgeServerRule.signIn(context, "13800000012", "Mei");
		IdPair like = new IdPair();
		like.fromId = sayId;
		like.toId = author;
		assertEquals(200, EdgeServerRule.send(WallLikeProcessor.getInstance(context), 7009, like).getCode());
		assertEquals(4006, EdgeServerRule.send(WallLikeProcessor.getInstance(context), 7009, like).getCode());
		SuiSuiNian detail = (SuiSuiNian) EdgeServerRule.send(SayDetailProcessor.getInstance(context), 7002, sayId).getData();
		assertEquals(1, detail.dingnum);
		SayCount count = new SayCount();
		count.timestamp = sayId;
		List<SayBrief> likers = (List<SayBrief>) EdgeServerRule.send(SayGoodListProcessor.getInstance(context), 7001, count).getData();
		assertEquals("Mei", likers.get(0).title);

		SayReq comment = new SayReq();
		comment.id = sayId;
		comment.content = "nice";
		comment.other = "";
		comment.naguserid = author;
		assertEquals(200, EdgeServerRule.send(WallReviewProcessor.getInstance(context), 7011, comment).getCode());
		List<SayDetail> reviews = (List<SayDetail>) EdgeServerRule.send(SuiSuiNianReviewProcessor.getInstance(context), 7008, sayId).getData();
		assertEquals(1, reviews.size());
		assertEquals("nice", reviews.get(0).title);
		assertEquals("Mei", reviews.get(0).body);
	}
}
