/*
 * ToolAdapter passes each record's date field as this id.
 */
package com.syvivel.app.ui.message.adapter;

/**
 * Told when a row is tapped to mark or unmark it, with the row's record id.
 */
public interface OnItemSelectListener {
	void onItemSelected(long id);
}
