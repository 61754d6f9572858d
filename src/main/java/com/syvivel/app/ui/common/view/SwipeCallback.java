/*
 * SwipeFlingAdapterView calls it with true when a card exits and with false when a card springs
 * back.
 */
package com.syvivel.app.ui.common.view;

/**
 * Told when a dragged card is let go on the left or the right side; removed says whether it left
 * the stack.
 */
public interface SwipeCallback {

	void onLeftSwipe(boolean removed);

	void onRightSwipe(boolean removed);
}
