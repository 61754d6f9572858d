/*
 * Signs users in on the stub and drives the list processors the way their screens page them. The
 * feed takes a first request and then a load-more request, wishes are read by page number, and
 * nearby searches are repeated after the page number has been reset through SearchPrefs. Results
 * come back as the answer's data and are cast to the list types.
 */
package com.syvivel.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvivel.app.db.emoticon.AnonymityType;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.app.logic.baibao.SendWishProcessor;
import com.syvivel.app.logic.baibao.WishListProcessor;
import com.syvivel.app.logic.match.SearchProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianAddProcessor;
import com.syvivel.app.logic.nag.WallSuiSuiNianListProcessor;
import com.syvivel.app.db.model.tool.KeyValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** "Load more" and repeated searches against the replacement, as the processors page them. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ListPagingTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loadMoreOnTheFeedAndTheWishesAddsOnlyNewRows() throws Exception {
		EdgeServerRule.signIn(context, "13800000151", "Lin");
		// Eleven says and eleven wishes are added, one more than a page of ten, so the second feed
		// page holds exactly one.
		for (int i = 0; i < 11; i++) {
			SayTag say = new SayTag();
			say.tagName = "Day " + i;
			say.value = "Walk number " + i;
			EdgeServerRule.send(WallSuiSuiNianAddProcessor.getInstance(context), 7004, say);
			EdgeServerRule.send(SendWishProcessor.getInstance(context), 5005, "wish " + i);
		}
		List<SuiSuiNian> first = (List<SuiSuiNian>) EdgeServerRule.send(WallSuiSuiNianListProcessor.getInstance(context), 7005, AnonymityType.ALL).getData();
		assertEquals(10, first.size());
		List<SuiSuiNian> more = (List<SuiSuiNian>) EdgeServerRule.send(WallSuiSuiNianListProcessor.getInstance(context), 7006, AnonymityType.ALL).getData();
		// The feed lists the newest first, so the single extra row is the oldest, number 0.
		assertEquals(1, more.size());
		assertEquals("Walk number 0", more.get(0).content);

		List<String> wishes = new ArrayList<String>();
		// The three pages together must give exactly eleven wishes, so a repeated page would show
		// up as too many, and the oldest wish must come last.
		for (int page = 0; page < 3; page++) {
			for (Object wish : (List<Object>) EdgeServerRule.send(WishListProcessor.getInstance(context), 5004, page).getData()) {
				wishes.add(((KeyValue) wish).value);
			}
		}
		assertEquals(11, wishes.size());
		assertEquals("wish 0", wishes.get(10));
	}

	private List<Destine> search(String ageGroup) throws Exception {
		Destine query = new Destine();
		query.user.latitude = 31.2310;
		query.user.longitude = 121.4710;
		query.location = "";
		// title carries the age group, location holds an empty sex filter, and the query's user
		// holds the searcher's position.
		query.title = ageGroup;
		query.content = "@";
		return (List<Destine>) EdgeServerRule.send(SearchProcessor.getInstance(context), 1001, query).getData();
	}

	@Test
	public void aSearchAfterAnEarlierOneFindsTheNearestAgainAndItsAgeFilterComesBackAtLogin() throws Exception {
		EdgeServerRule.signIn(context, "13800000152", "Lin");
		// The first two users each search once before the third signs in, and the third user's
		// search finds exactly those two.
		search("0");
		EdgeServerRule.signIn(context, "13800000154", "Yu");
		search("0");
		SearchPrefs.getInstance(context).setDestinePageNum(0);
		EdgeServerRule.signIn(context, "13800000153", "Mei");
		assertEquals(2, search("0").size());
		// the search counts its pages from 1: start=0, then start=1, both answer the first page
		assertEquals(2, search("0").size());
		// the second page: nobody more, rather than the first page again from its second user
		List<Destine> second = search("0");
		assertTrue(second == null || second.isEmpty());

		// Searching with age group 2 stores that filter; clearing it locally and signing in again
		// shows that the login brings back 2.
		search("2");
		SearchPrefs.getInstance(context).setSearchAge(-1);
		EdgeServerRule.signIn(context, "13800000153", "Mei");
		assertEquals(2, SearchPrefs.getInstance(context).getSearchAge());
	}
}
