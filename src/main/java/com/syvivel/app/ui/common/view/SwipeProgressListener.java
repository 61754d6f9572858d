/*
 * SwipeFlingAdapterView forwards the library's fling events here as they come, and passes the
 * about-to-empty count as onItemsRemaining.
 */
package com.syvivel.app.ui.common.view;

/**
 * Follows the top card: its drag progress (-1 left to 1 right, 0 at rest), its exit to either
 * side with its data, and the cards left.
 */
public interface SwipeProgressListener {

	void removeFirstObject();

	void onLeftCardExit(Object dataObject);

	void onRightCardExit(Object dataObject);

	void onItemsRemaining(int count);

	void onScroll(float progress);
}
