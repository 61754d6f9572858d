/*
 * Runnable that closes the activity's navigation drawer, so the close can be posted to run later.
 */
package com.syvivel.app;

class MainActivityTask implements Runnable {
	final MainActivity activity;

	MainActivityTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void run() {
		activity.drawerLayout.closeDrawer(activity.drawerContent);
	}
}
