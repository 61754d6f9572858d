/*
 * Callback through which the say list reports a chosen entry, identified by that entry's
 * createTime.
 */
package com.syvivel.app.ui.say.adapter;

public interface OnSaySelectedListener {
	void onSelected(long time);
}
