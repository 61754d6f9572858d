package com.syvivel.app.db.prefs;

import static org.junit.Assert.assertEquals;


import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
