/*
 * Click handler for a chat row that passes the message at its stored position to the adapter's
 * MessageListener as onMessageAdded. setMessageActionListener must be called first, because no
 * null check precedes the call.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;

import com.syvivel.app.db.model.message.XmppMsgInfo;

class ItemClickListener implements View.OnClickListener {

	private final int position;

	final ChatMessageAdapter owner;

	ItemClickListener(ChatMessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.messageActionListener.onMessageAdded(
				(XmppMsgInfo)owner.messages.get(position));
	}
}
