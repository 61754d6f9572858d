/*
 * Receives the callback for a successfully resent chat message, logs the message and hands it to
 * ChatActivity.postMessage.
 */
package com.syvivel.app.ui.message.activity;

import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.lib.util.log.Logger;

class ChatResendListener implements MessageCallback
{
	final ChatActivity activity;

	ChatResendListener(final ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(XmppMsgInfo message)
	{
		Logger.info("sampledev", "重发聊天成功:" + message.toString());
		this.activity.postMessage(message);
	}
}
