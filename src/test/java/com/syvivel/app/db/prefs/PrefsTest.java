/*
 * Checks the two preference stores. SearchPrefs reads -1 for a filter that was never set and
 * returns what was set. MePrefs.saveMe merges, so an update that carries only a nickname keeps the
 * stored name, avatarUrl, token, user id and latitude.
 */
package com.syvivel.app.db.prefs;

import static org.junit.Assert.assertEquals;

import com.syvivel.app.db.model.user.Me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Test
	public void searchFiltersAreKeptAndUnsetOnesReadMinusOne() {
		SearchPrefs prefs = SearchPrefs.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(-1, prefs.getSearchAge());
		prefs.setSearchSex(2);
		prefs.setSearchAge(25);
		assertEquals(2, prefs.getSearchSex());
		assertEquals(25, prefs.getSearchAge());
	}

	@Test
	public void meIsKeptAndBlankFieldsLeaveStoredOnes() {
		Me me = new Me();
		me.name = "13800000000";
		me.avatarUrl = "secret";
		me.token = "token-1";
		me.owner.userId = 42;
		me.owner.nickname = "Lin";
		me.owner.latitude = 31.25;
		MePrefs.getInstance().saveMe(me);

		Me update = new Me();
		update.owner.nickname = "Lin2";
		// This second Me leaves every field but nickname empty or zero, including a latitude of 0,
		// and none of those overwrite the stored values.
		MePrefs.getInstance().saveMe(update);

		Me back = MePrefs.getInstance().getMe();
		assertEquals("13800000000", back.name);
		assertEquals("secret", back.avatarUrl);
		assertEquals("token-1", back.token);
		assertEquals(42, back.owner.userId);
		assertEquals("Lin2", back.owner.nickname);
		assertEquals(31.25, back.owner.latitude, 0);

		MePrefs.getInstance().clearToken();
		// clearToken leaves an empty string, not null.
		assertEquals("", MePrefs.getInstance().getMe().token);
	}
}
