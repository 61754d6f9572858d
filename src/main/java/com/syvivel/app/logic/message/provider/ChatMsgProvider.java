/*
 * Handles an incoming chat IQ. It reads the chat element's attributes into an XmppMsgInfo and
 * queues a receipt for the message id through XMPPService. It then broadcasts the message inside
 * the app, inserts it with XmppMsgDao, updates the sender's Friend row and shows a throttled
 * notification. The receipt is queued during parsing, before any storage step. lastNotifyTime is
 * the only state kept across calls, and it starts at construction time, so a message within a
 * second of creating the provider raises no notification.
 */
package com.syvivel.app.logic.message.provider;

import android.content.Context;
import android.content.Intent;

import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.app.logic.message.utils.MessageXmlBuilder;
import com.syvivel.app.ui.message.activity.MessageActivity;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;
import com.syvivel.lib.util.helper.NotificationHelper;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

/**
 * 对方向我发送信息时
 */
public class ChatMsgProvider implements CallbackProvider {
    /**
     * Time of the last shown notification in milliseconds; messages that arrive within one second
     * of it get no sound or notification.
     */
    private long lastNotifyTime = 0;
    private Context context;

    public ChatMsgProvider(Context context) {
        this.context = context;
        lastNotifyTime = System.currentTimeMillis();
    }

    @Override
    public IQ parseIQ(XmlPullParser paramXmlPullParser) throws Exception {
        // Stays null unless a chat element appears before the closing edge tag.
        XmppMsgInfo msgInfo = null;
        try {
            int eventType = paramXmlPullParser.getEventType();
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (paramXmlPullParser.getName().equals("chat")) {
                            msgInfo = new XmppMsgInfo();
                            // Each attribute is read by name, but only once the attribute count
                            // reaches its position in the order userid, target, username, picture,
                            // content, crtime, type, sex, msgId. For example, a chat tag with 7
                            // attributes leaves sex and serverMsgId at their defaults.
                            if (paramXmlPullParser.getAttributeCount() >= 1) {
                                msgInfo.userid = paramXmlPullParser.getAttributeValue(null,
                                        "userid");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 2) {
                                msgInfo.target = paramXmlPullParser.getAttributeValue(null,
                                        "target");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 3) {
                                msgInfo.username = paramXmlPullParser.getAttributeValue(null,
                                        "username");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 4) {
                                msgInfo.picture = paramXmlPullParser.getAttributeValue(null,
                                        "picture");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 5) {
                                msgInfo.content = paramXmlPullParser.getAttributeValue(null,
                                        "content");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 6) {
                                msgInfo.crtime = paramXmlPullParser.getAttributeValue(null,
                                        "crtime");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 7) {
                                // type must be an integer string; otherwise the exception leaves
                                // the loop through the catch, later fields stay unset and no
                                // receipt is queued.
                                msgInfo.type = Integer.parseInt(paramXmlPullParser
                                        .getAttributeValue(null, "type"));
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 8) {
                                msgInfo.sex = paramXmlPullParser.getAttributeValue(null,
                                        "sex");
                            }
                            if (paramXmlPullParser.getAttributeCount() >= 9) {
                                // msgId is parsed as an int, so a value above 2147483647 throws,
                                // with the same result as a bad type.
                                msgInfo.serverMsgId = Integer.parseInt(paramXmlPullParser
                                        .getAttributeValue(null, "msgId"));
                            }
                            // The contact is the sender, and isRead starts as "n"; saveFriend
                            // copies that value into the Friend remark.
                            msgInfo.contactid = msgInfo.userid;
                            msgInfo.isRead = "n";
                            // The receipt is queued while still parsing, so it goes out before the
                            // message is broadcast or stored.
                            sendReceipt(String.valueOf(msgInfo.serverMsgId), msgInfo.userid);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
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
        // Order: broadcast, database insert, friend update, then notification; the notification's
        // unread count is therefore read after this message has been stored.
        broadcastChat(msgInfo);

        // 保存至数据库
        XmppMsgDao.getInstance().insert(msgInfo);

        // 设置备注
        saveFriend(msgInfo);

        // 创建消息提示
        showNotification(msgInfo);

        return new ChatMsgPacket(this);
    }

    /**
     * 创建消息提示
     */
    private void showNotification(XmppMsgInfo msgInfo) {
        // 两次通知时间大于1秒再广播
        long nowTime = System.currentTimeMillis();
        // Throttle example: with lastNotifyTime 10000, a message at 10800 shows nothing and leaves
        // lastNotifyTime unchanged, so a message at 11001 is shown.
        if (nowTime - lastNotifyTime > 1000) {
            lastNotifyTime = nowTime;
            // 提示声音
            UserDataPrefs instance = UserDataPrefs.getInstance(context);
            // The ringtone needs the user's message-tip setting; the notification is shown either
            // way.
            if (instance.isMsgTipSetting()) {
                NetworkUtils.playDefaultRingtone();
            }
            Intent intent = new Intent(context, MessageActivity.class);
            intent.putExtra("from_extra", 9010);
            String userid = msgInfo.userid;
            String title = "";
            // Messages from user id "10000" get the default name string in the title instead of
            // the sender's username.
            if (MiscUtils.isEqual(userid, "10000")) {
                String format = String.format(
                        context.getResources().getString(R.string.message_new_notification_first),
                        context.getResources().getString(R.string.message_default_name));
                title = format;
            } else {
                String format = String.format(
                        context.getResources().getString(R.string.message_new_notification_first),
                        msgInfo.username);
                title = format;
            }
            String secondString = context.getResources().getString(
                    R.string.message_new_notification_second);
            int unread = XmppMsgDao.getInstance().countAllUnread();
            String thirdString = String.format(
                    context.getResources().getString(R.string.message_new_notification_third),
                    unread);

            // Any earlier notification from the helper is cancelled before the new one is posted
            // with id 111111.
            NotificationHelper.getInstance(context).cancelNotification();
            NotificationHelper.showNotification(context, intent, R.drawable.ic_launcher,
                    title, secondString, thirdString, 111111);
        }
    }

    /**
     * 广播聊天记录
     */
    private void broadcastChat(XmppMsgInfo msgInfo) {
        // Receivers get the sender id under FormID and the whole message object under XmppMsgInfo.
        Intent intent = new Intent();
        intent.setAction("ed:client:chat");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("FormID", msgInfo.userid);
        intent.putExtra("XmppMsgInfo", msgInfo);
        context.sendBroadcast(intent);
    }

    /**
     * 保存至友列表
     */
    private void saveFriend(XmppMsgInfo msgInfo) {
        // Field mapping: the sender id parsed as a long goes into lastTime, crtime into city,
        // content into country, type into gender, msgId into userid, isRead into remark and sex
        // into province, with unread fixed at 1. userid must be numeric, because Long.parseLong
        // runs here outside any catch.
        Friend friend = new Friend();
        friend.lastTime = Long.parseLong(msgInfo.userid);
        friend.city = msgInfo.crtime;
        friend.country = msgInfo.content;
        friend.gender = msgInfo.type;
        friend.unread = 1;
        friend.userid = msgInfo.serverMsgId;
        friend.remark = msgInfo.isRead;
        friend.province = msgInfo.sex;
        FriendDao.getInstance().update(friend);
    }

    /**
     * 消息回执
     */
    private void sendReceipt(String msgId, String id) {
        // Builds an "ed:client:rece" status XML for the sender and message id. It sets this as
        // XMPPService's pending XML before registering ChatReceiptCallback, which only logs the
        // reply.
        String xmlString = MessageXmlBuilder.buildStatusXml("ed:client:rece", id, msgId);
        XMPPService.setPendingXml(xmlString);
        XMPPService.setMessageListener(new ChatReceiptCallback(this));
    }

    /**
     * The callback is ignored; this provider reports only through broadcasts, storage and
     * notifications.
     */
    @Override
    public void setCallback(MessageCallback callback) {

    }

}
