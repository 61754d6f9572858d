/*
 * Handler that takes an XmppMsgInfo from msg.obj and finds the entry with the same autoId in
 * ChatActivity's list. If that entry still has sendType 0, it is set to 2 and saved through
 * XmppMsgDao. The list is then re-rendered and scrolled to the end.
 */
package com.syvivel.app.ui.message.activity;

import android.os.Handler;
import android.os.Message;

import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.message.XmppMsgInfo;

class SendStatusHandler extends Handler {

    final ChatActivity activity;

    SendStatusHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        XmppMsgInfo message = ((XmppMsgInfo) msg.obj);
        for (int i = 0; i < activity.messages.size(); i++) {
            // 匹配数据库自增id
            if (activity.messages.get(i).autoId == message.autoId) {
                // still sending: mark as failed and persist
                if (activity.messages.get(i).sendType == 0) {
                    // An entry with any other sendType keeps it and is not written back.
                    activity.messages.get(i).sendType = 2;
                    XmppMsgDao.getInstance().update(activity.messages.get(i));
                }
                break;
            }
        }
        // The list is redrawn even when no entry matched.
        activity.messageAdapter.setMessages(activity.messages, activity.friend.unread);
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
    }
}
