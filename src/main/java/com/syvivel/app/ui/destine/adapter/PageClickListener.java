/*
 * Click handler attached to each pager page; it reports that page's fixed position to the
 * adapter's selection listener.
 */
package com.syvivel.app.ui.destine.adapter;

import android.view.View;

class PageClickListener implements View.OnClickListener {
	private final int position;
	final ZonePagerAdapter adapter;

	PageClickListener(ZonePagerAdapter zonePagerAdapter, int position) {
		super();
		this.adapter = zonePagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		// The adapter's listener must be set before a page is tapped, because a null listener
		// throws here.
		this.adapter.listener.onPageSelected(position);
	}
}
