/*
 * PopupMenu calls it after dismissing itself, with the tapped list position.
 */
package com.syvivel.app.ui.common.view;

/**
 * Told which entry of a PopupMenu was chosen: its position and its text.
 */
public interface PopupItemListener {

	void onItemSelected(int id, String title);
}
