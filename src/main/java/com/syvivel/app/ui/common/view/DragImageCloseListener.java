/*
 * Called by DragImageView at finger-up after a tap or a long enough vertical drag.
 */
package com.syvivel.app.ui.common.view;

/**
 * Told when a DragImageView is tapped or dragged away to close it.
 */
public interface DragImageCloseListener {

	void close();
}
