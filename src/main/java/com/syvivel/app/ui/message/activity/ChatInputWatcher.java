/*
 * Passes the whole current text of the chat input to ChatActivity.updateSendButton on every
 * change; the before and after callbacks do nothing, so only onTextChanged drives the button
 * state.
 */
package com.syvivel.app.ui.message.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher {

    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSendButton(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
