/*
 * SwipeFlingAdapterView passes on the library's item click, with its position and data unchanged.
 */
package com.syvivel.app.ui.common.view;

/**
 * Told when the top card is tapped.
 */
public interface OnCardClickListener {

	void onCardClicked(int position, Object dataObject);
}
