/*
 * Runnable that scrolls a ScrollView to its top; 33 is the View.FOCUS_UP constant that fullScroll
 * accepts.
 */
package com.syvivel.app.ui.destine.activity;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
	private final ScrollView scrollView;
	final ZoneActivity activity;

	ScrollToTopRunnable(ZoneActivity zoneActivity, ScrollView scrollView) {
		super();
		this.activity = zoneActivity;
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		this.scrollView.fullScroll(33);
	}
}
