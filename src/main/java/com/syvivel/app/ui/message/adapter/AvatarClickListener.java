/*
 * Binds a list of XmppMsgInfo chat messages to two row layouts, one for messages from other users
 * and one for the local user's, chosen by comparing each sender id with the owner stored in
 * MePrefs. getView inflates or recycles a row, decides whether to show a date header, then fills
 * text or image content, the avatar and the send status, and attaches click listeners for the
 * row's position. Image messages are composited into a bubble mask by drawBubbleMask. For the
 * user's own messages this happens at once from a bitmap cache; for others it happens
 * asynchronously through ImageLoader and ChatBubbleImageListener.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	
	private final int  position;
	
	final ChatMessageAdapter owner;
	
	AvatarClickListener(ChatMessageAdapter owner, int position) {
		this.owner= owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (owner.actionListener != null) {
			owner.actionListener.onAvatarClick(position);
		}
	}
}
