/*
 * Appends each selected emoji string to the end of ChatActivity's message field, regardless of
 * where the cursor is.
 */
package com.syvivel.app.ui.message.activity;

import com.syvivel.app.ui.common.emoji.EmojiSelectListener;

class TextInsertListener implements EmojiSelectListener {

    final ChatActivity activity;

    TextInsertListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        activity.messageEditText.append(emoji);
    }
}
