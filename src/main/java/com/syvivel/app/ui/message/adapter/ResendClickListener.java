/*
 * Forwards a tap on a message's close button to the adapter's action listener as a resend of its
 * position; nothing happens if no listener is set.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
	private final int position;
	
	final ChatMessageAdapter owner;

	ResendClickListener(ChatMessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (owner.actionListener != null) {
			owner.actionListener.onResend(position);
		}
	}
}
