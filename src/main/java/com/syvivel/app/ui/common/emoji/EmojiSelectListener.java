/*
 * Callback that TextEmojiPanel uses to hand the tapped cell's text to its owner; padding cells
 * pass null.
 */
package com.syvivel.app.ui.common.emoji;

public interface EmojiSelectListener {
	
	public void onEmojiSelected(String emoji);
}
