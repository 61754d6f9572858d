/*
 * Forwards a page selection from the pager adapter to the ZonePager's callback, and does nothing
 * while no callback is set.
 */
package com.syvivel.app.ui.destine.View;

import com.syvivel.app.ui.destine.adapter.PageSelectListener;

class ZonePagerListener implements PageSelectListener {
	final ZonePager pager;

	ZonePagerListener(ZonePager zonePager) {
		super();
		this.pager = zonePager;
	}

	@Override
	public void onPageSelected(int pos) {
		if (this.pager.callback != null) {
			this.pager.callback.onPageClicked(pos);
		}
	}
}
