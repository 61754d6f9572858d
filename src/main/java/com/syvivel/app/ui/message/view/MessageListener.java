/*
 * Callbacks fired with the XmppMsgInfo when a message is added or removed.
 */
package com.syvivel.app.ui.message.view;

import com.syvivel.app.db.model.message.XmppMsgInfo;

public interface MessageListener {
	void onMessageAdded(XmppMsgInfo msg);
	void onMessageRemoved(XmppMsgInfo msg);
}
