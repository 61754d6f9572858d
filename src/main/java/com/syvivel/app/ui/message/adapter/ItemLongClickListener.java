/*
 * Long-click handler that reports the message at its stored position through onMessageRemoved. It
 * returns false, so the long click is not consumed; like ItemClickListener, it needs
 * messageActionListener to be set.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;

import com.syvivel.app.db.model.message.XmppMsgInfo;

class ItemLongClickListener implements View.OnLongClickListener {

	private final int position;

	final ChatMessageAdapter owner;
	
	ItemLongClickListener(ChatMessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View view) {
		owner.messageActionListener.onMessageRemoved((XmppMsgInfo)owner.messages.get(position));
        return false;
	}
}
