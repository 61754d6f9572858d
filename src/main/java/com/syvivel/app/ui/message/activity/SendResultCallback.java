/*
 * Message callback that logs each message it receives as sent successfully, under the chatdebug
 * tag, and hands it to ChatActivity.postMessage.
 */
package com.syvivel.app.ui.message.activity;

import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.lib.util.log.Logger;

class SendResultCallback implements MessageCallback {

    final ChatActivity activity;

    SendResultCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(XmppMsgInfo message) {
        // message.toString() is called directly, so a null message throws here before reaching
        // postMessage.
        Logger.info("chatdebug", "发送聊天成功:" + message.toString());
        activity.postMessage(message);
    }
}
