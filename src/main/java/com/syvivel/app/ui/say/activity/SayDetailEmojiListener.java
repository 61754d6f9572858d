/*
 * Links the emoji panel to the detail screen's input field. A tapped emoji span is appended to the
 * text, and the delete action removes the character before the cursor, or a whole emoji tag when
 * the cursor sits right after one.
 */
package com.syvivel.app.ui.say.activity;

import android.text.SpannableString;

import com.syvivel.app.ui.common.emoji.SpannableClickListener;

class SayDetailEmojiListener implements SpannableClickListener {

    final SayDetailActivity activity;

    SayDetailEmojiListener(SayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(SpannableString emoji) {
        if (emoji != null) {
            activity.inputEdit.append(emoji);
        }
    }

    @Override
    public void onClick() {
        int iCursorEnd = activity.inputEdit.getSelectionStart();
        String content = activity.inputEdit.getText().toString();
        // A cursor at 0, or -1 when the field has no selection, has nothing before it to delete.
        if (iCursorEnd > 0) {
            // An emoji is stored as "<e>...</e>" and is deleted as a whole
            if (iCursorEnd > 3 && "</e>".equals(content.substring(iCursorEnd - 4, iCursorEnd))) {
                // Searches backward from the start of the closing tag. For "a<e>x</e>" with the
                // cursor at 9, it finds "<e>" at 1 and deletes 1..9, which leaves "a"; with no
                // opening tag only one character goes.
                int iCursorStart = content.lastIndexOf("<e>", iCursorEnd - 4);
                activity.inputEdit.getText().delete(iCursorStart >= 0 ? iCursorStart : iCursorEnd - 1, iCursorEnd);
            } else {
                activity.inputEdit.getText().delete(iCursorEnd - 1, iCursorEnd);
            }
        }
    }
}
