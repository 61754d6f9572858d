/*
 * Parses the server's reply to a client-listener request, saving the edge element's userid and the
 * text of its success or failure element into static fields and logging each. Nothing goes to the
 * callback; the outcome is readable only through the public static userId and result.
 */
package com.syvivel.app.logic.message.provider;

import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.lib.util.log.Logger;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

/**
 * 客户端监听结果
 */
public class ClientListenerProvider implements CallbackProvider {

    /**
     * These fields are static, so all instances share them and each parse overwrites the last; a
     * failure resets userId to an empty string.
     */
    public static  String userId = "";
    public static String result = "";
    private MessageCallback callback;

    @Override
    public IQ parseIQ(XmlPullParser paramXmlPullParser) throws Exception {

        try {
            int eventType = paramXmlPullParser.getEventType();
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (paramXmlPullParser.getName().equals("edge")) {
                            if (paramXmlPullParser.getAttributeCount() >= 1) {
                                userId = paramXmlPullParser.getAttributeValue(null,
                                        "userid");
                            }
                            Logger.info("xmppdev","MsgClientListenerUserID = " + userId);
                        }
                        if (paramXmlPullParser.getName().equals("success")) {
                            // nextText consumes the text and leaves the parser on the matching end
                            // tag.
                            result = paramXmlPullParser.nextText();
                            Logger.info("xmppdev","MsgClientListenerUserID success = " + result);
                        }
                        if (paramXmlPullParser.getName().equals("failure")) {
                            userId = "";
                            result = paramXmlPullParser.nextText();
                            Logger.info("xmppdev","MsgClientListenerUserID failure=" + result);
                        }
                        break;
                    default:
                        break;
                }
                // Parsing stops at the closing edge tag; an exception ends it earlier, and the
                // fields keep whatever was read so far.
                if (eventType == XmlPullParser.END_TAG && paramXmlPullParser.getName().equals("edge")) {
                    break;
                }
                eventType = paramXmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ClientListenerPacket(this);
    }


    @Override
    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

}
