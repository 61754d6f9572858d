/*
 * Handles the emoji panel's clicks on the chat input. A picked span is appended at the end of the
 * text, whatever the cursor position. The delete key removes the character before the cursor, or a
 * whole emoji tag when the cursor sits right after one.
 */
package com.syvivel.app.ui.message.activity;

import android.text.SpannableString;

import com.syvivel.app.ui.common.emoji.SpannableClickListener;

class EmojiPanelListener implements SpannableClickListener {

    final ChatActivity activity;

    EmojiPanelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(SpannableString spannableString) {
        if (spannableString != null) {
            activity.messageEditText.append(spannableString);
        }
    }

    @Override
    public void onClick() {
        int selectionIdx = activity.messageEditText.getSelectionStart();
        String content = activity.messageEditText.getText().toString();
        // A cursor at the start, or -1 when the field has no selection, leaves the text unchanged.
        if (selectionIdx > 0) {
            // an emoji tag right before the cursor is deleted as a whole
            if (selectionIdx > 3 && "</e>".equals(content.substring(selectionIdx - 4, selectionIdx))) {
                int position = content.lastIndexOf("<e>", selectionIdx - 4);
                // Example: for "hi<e>x</e>" with the cursor at 10, "<e>" is found at 2 and 2..10
                // is deleted, leaving "hi"; with no opening tag, one character goes.
                activity.messageEditText.getText().delete(position >= 0 ? position : selectionIdx - 1, selectionIdx);
            } else {
                activity.messageEditText.getText().delete(selectionIdx - 1, selectionIdx);
            }
        }
    }
}
