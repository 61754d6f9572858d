/*
 * Listener that AuthProvider registers after queuing the unread-messages request on a successful
 * login; when XMPPService reports the reply, it only logs the message info.
 */
package com.syvivel.app.logic.message.provider;

import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.lib.util.log.Logger;

/**
 * 获取离线消息
 */
final class OfflineFetchCallback implements MessageCallback {
    final AuthProvider owner;
    OfflineFetchCallback(AuthProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageReceived(XmppMsgInfo info) {
        Logger.info("xmppdev", "\u83b7\u53d6\u79bb\u7ebf\u6d88\u606f\u6210\u529f\uff1a" + info.toString());
    }
}
