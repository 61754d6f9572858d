/*
 * Callback the adapter invokes with the message whose close button was tapped.
 */
package com.syvivel.app.ui.message.adapter;

import com.syvivel.app.db.model.message.MessageBundle;

public interface ItemClickCallback {
    public void onItemClick(MessageBundle message);
}
