/*
 * Receives each parsed XmppMsgInfo and is handed to every registered provider.
 */
package com.syvivel.app.logic.message.utils;

import com.syvivel.app.db.model.message.XmppMsgInfo;

public interface MessageCallback {
	public void onMessageReceived(XmppMsgInfo model);
}
