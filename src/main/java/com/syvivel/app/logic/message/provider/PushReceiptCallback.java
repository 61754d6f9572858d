/*
 * Listener that OfflineMsgProvider registers after queuing a receipt for a delivered message; when
 * XMPPService reports the reply, it only logs the returned message info.
 */
package com.syvivel.app.logic.message.provider;

import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.lib.util.log.Logger;

/**
 * 消息回执处理
 */
final class PushReceiptCallback implements MessageCallback {
    final OfflineMsgProvider owner;

    PushReceiptCallback(OfflineMsgProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageReceived(XmppMsgInfo info) {
        Logger.info("xmppdev", "\u56de\u6267\u6210\u529f:" + info.toString());
    }
}
