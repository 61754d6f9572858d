/*
 * Starts the launcher activity through its full Robolectric lifecycle and checks that its layout,
 * including the title text view, was inflated.
 */
package com.syvivel.app;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherActivityStarts() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.title_textView));
	}
}
