/*
 * Follows two users on the stub from finding each other nearby to liking, visiting, pairing and
 * becoming friends. The signed-in user is switched by calling signIn again. searchFrom puts the
 * sex filter in location, a fixed age group in title and the searcher's position in the query's
 * user.
 */
package com.syvivel.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvivel.app.db.model.account.Visitor;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.PairMe;
import com.syvivel.app.logic.feeling.HaveFeelingProcessor;
import com.syvivel.app.logic.match.FeelProcessor;
import com.syvivel.app.logic.match.SearchProcessor;
import com.syvivel.app.logic.message.FriendListProcessor;
import com.syvivel.app.logic.message.PairMeProcessor;
import com.syvivel.app.logic.user.UserDetailProcessor;
import com.syvivel.app.logic.visitor.VisitorListProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchProcessorsTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@SuppressWarnings("unchecked")
	private List<Destine> searchFrom(double lat, double lng, String sex) throws Exception {
		Destine query = new Destine();
		query.user.latitude = lat;
		query.user.longitude = lng;
		query.location = sex;
		query.title = "0";
		query.content = "@";
		return (List<Destine>) EdgeServerRule.send(SearchProcessor.getInstance(context), 1001, query).getData();
	}

	@Test
	public void nearbyLikesPairsAndVisitsReachTheOtherUser() throws Exception {
		long lin = EdgeServerRule.signIn(context, "13800000021", "Lin");
		// The first user searches once from this position before the second user signs in; the
		// second user then finds exactly that user from a point 0.001 degrees away on each axis.
		searchFrom(31.2300, 121.4700, "");
		long mei = EdgeServerRule.signIn(context, "13800000022", "Mei");
		List<Destine> near = searchFrom(31.2310, 121.4710, "");
		assertEquals(1, near.size());
		assertEquals(lin, near.get(0).user.userId);
		// With w in the sex filter nothing is found; a null list is accepted as empty.
		List<Destine> women = searchFrom(31.2310, 121.4710, "w");
		assertTrue(women == null || women.isEmpty());

		// Mei likes Lin and looks at Lin's zone
		assertEquals(200, EdgeServerRule.send(FeelProcessor.getInstance(context), 1003, lin).getCode());
		Destine zone = new Destine();
		zone.user.userId = lin;
		assertEquals(200, EdgeServerRule.send(UserDetailProcessor.getInstance(context), 4005, zone).getCode());

		EdgeServerRule.signIn(context, "13800000021", "Lin");
		// Back as the first user, the like shows up with the liker's id in endTime, and the zone
		// view shows up as the newest visitor.
		List<DestineDetail> feelings = (List<DestineDetail>) EdgeServerRule.send(HaveFeelingProcessor.getInstance(context), 1005, "").getData();
		assertEquals(1, feelings.size());
		assertEquals(mei, feelings.get(0).endTime);
		List<Visitor> visitors = (List<Visitor>) EdgeServerRule.send(VisitorListProcessor.getInstance(context), 6001, null).getData();
		assertEquals(mei, visitors.get(0).userId);

		// Lin likes back: a pair for both, and friends since then
		EdgeServerRule.send(FeelProcessor.getInstance(context), 1003, mei);
		// After the like back, one pair is listed for the first user.
		List<PairMe> pairs = (List<PairMe>) EdgeServerRule.send(PairMeProcessor.getInstance(context), 2005, 0).getData();
		assertEquals(1, pairs.size());
		// The formatted timestamp has one-second resolution; waiting over a second makes later
		// strictly greater than a friendship time written in the same second as the pairing.
		Thread.sleep(1100);
		String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<Friend> friends = (List<Friend>) EdgeServerRule.send(FriendListProcessor.getInstance(context), 2001, null).getData();
		assertTrue(friends.get(0).city.compareTo(later) < 0);
	}
}
