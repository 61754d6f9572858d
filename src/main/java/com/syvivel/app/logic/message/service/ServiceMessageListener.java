/*
 * Passes connection callbacks on to XMPPService's static listener. The listener is read for each
 * message, so one set later takes effect at once; while none is set, messages are dropped.
 */
package com.syvivel.app.logic.message.service;

import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.message.utils.MessageCallback;

class ServiceMessageListener implements MessageCallback {
	final XMPPService service;

	ServiceMessageListener(XMPPService service) {
		this.service = service;
	}

	@Override
	public void onMessageReceived(XmppMsgInfo model) {
		if (XMPPService.messageListener != null)
			XMPPService.messageListener.onMessageReceived(model);
	}
}
