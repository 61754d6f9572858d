/*
 * Handles the server's status reply for a message this user sent. The edge element's attributes
 * fill an XmppMsgInfo, and a success or failure element sets sendType to 1 or 2 and stores its
 * text in isRead. Afterwards the provider updates the target's Friend row with the latest stored
 * message's content, updates the stored message, passes it to the callback and broadcasts
 * "ed:client:chat:status" within the app. setCallback must be called before the first reply,
 * because dispatch calls the callback without a null check.
 */
package com.syvivel.app.logic.message.provider;

import android.content.Context;
import android.content.Intent;

import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.message.utils.MessageCallback;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

/**
 * 自己发送信息后-消息状态
 */
public class ChatStatusProvider implements CallbackProvider {

    /**
     * A single object is created in the constructor and reused for every reply. Fields that a
     * reply doesn't set keep the previous reply's values, and the callback and broadcast receive
     * this same object.
     */
    private XmppMsgInfo msgInfo = null;
    private MessageCallback callback;
    private Context context;

    public ChatStatusProvider(Context context) {
        this.context = context;
        msgInfo = new XmppMsgInfo();
    }

    @Override
    public IQ parseIQ(XmlPullParser paramXmlPullParser) throws Exception {
        try {
            int eventType = paramXmlPullParser.getEventType();
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (paramXmlPullParser.getName().equals("edge")) {
                            // Only userid is guarded by the attribute count. target, sendtime
                            // (stored as crtime), type, msgId and appId are always read, and a
                            // missing type, msgId or appId throws into the catch.
                            if (paramXmlPullParser.getAttributeCount() >= 1) {
                                msgInfo.userid = paramXmlPullParser.getAttributeValue(null, "userid");
                            }
                            msgInfo.target = paramXmlPullParser.getAttributeValue(null, "target");
                            msgInfo.crtime = paramXmlPullParser.getAttributeValue(null,
                                    "sendtime");
                            msgInfo.type = Integer.parseInt(paramXmlPullParser
                                    .getAttributeValue(null, "type"));
                            msgInfo.serverMsgId = Long.parseLong(paramXmlPullParser.getAttributeValue(null, "msgId"));
                            // msgId and appId must be decimal strings that fit in a long.
                            msgInfo.autoId = Long.parseLong(paramXmlPullParser.getAttributeValue(null, "appId"));
                        }
                        //发送成功
                        if (paramXmlPullParser.getName().equals("success")) {
                            // nextText leaves the parser on the element's end tag, which the next
                            // loop step moves past.
                            msgInfo.isRead = paramXmlPullParser.nextText();
                            msgInfo.sendType = 1;
                        }
                        //发送失败
                        if (paramXmlPullParser.getName().equals("failure")) {
                            msgInfo.isRead = paramXmlPullParser.nextText();
                            msgInfo.sendType = 2;
                        }
                        break;
                }
                if (eventType == XmlPullParser.END_TAG && paramXmlPullParser.getName().equals("edge")) {
                    break;
                }
                eventType = paramXmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 更新备注
        Friend friend = new Friend();
        // target must be numeric and must have at least one stored message, because the latest
        // message's content is read without a check.
        XmppMsgInfo xmppMsgInfo = XmppMsgDao.getInstance().loadLatest(msgInfo.target);
        friend.lastTime = Long.parseLong(msgInfo.target);
        friend.city = msgInfo.crtime;
        friend.country = xmppMsgInfo.content;
        friend.gender = msgInfo.type;
        friend.unread = 1;
        friend.userid = msgInfo.serverMsgId;
        // remark is fixed to "y" here, whereas incoming messages store "n".
        friend.remark = "y";
        FriendDao.getInstance().update(friend);

        XmppMsgDao.getInstance().update(msgInfo);

        dispatch(msgInfo);

        Intent intent = new Intent();
        intent.setAction("ed:client:chat:status");
        intent.setPackage(context.getPackageName());
        intent.putExtra("XmppMsgInfo", msgInfo);
        context.sendBroadcast(intent);

        // The returned packet is empty; results leave only through the callback and broadcast.
        return new ChatStatusPacket(this);
    }

    public void dispatch(XmppMsgInfo info) {
        callback.onMessageReceived(info);
    }

    @Override
    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }
}
