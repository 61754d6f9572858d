/*
 * Runnable that copies a message's new sendType onto the entry with the same autoId in
 * ChatActivity's message list. It then pushes the list to the adapter and scrolls to the last row.
 */
package com.syvivel.app.ui.message.activity;

import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.lib.util.log.Logger;

class RefreshMessageTask implements Runnable {

    private final XmppMsgInfo message;

    final ChatActivity activity;

    RefreshMessageTask(ChatActivity activity, XmppMsgInfo message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // Only the first match is updated; when none matches, the list is still re-rendered.
        for (int i = 0; i < activity.messages.size(); i++) {
            if (activity.messages.get(i).autoId == message.autoId) {
                activity.messages.get(i).sendType = message.sendType;
                break;
            }
        }
        long endTime = System.currentTimeMillis();
        // Logs how long the search took, in milliseconds, under the chatdebug tag.
        Logger.info("chatdebug", "time:" + (endTime - startTime));
        activity.messageAdapter.setMessages(activity.messages, activity.friend.unread);
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
    }
}
