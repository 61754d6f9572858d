/*
 * Parses the server's authentication reply IQ, recording the user id from the edge element and the
 * text of a success or failure element. On success it immediately queues an unread-messages
 * request through XMPPService and registers OfflineFetchCallback for the reply. The parsed values
 * live in instance fields, so each parse overwrites the previous one.
 */
package com.syvivel.app.logic.message.provider;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.app.logic.message.utils.MessageXmlBuilder;
import com.syvivel.lib.util.log.Logger;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

/**
 * 外层认证结果
 */
public class AuthProvider implements CallbackProvider {

    private MessageCallback callback;

    private String userId = "";
    private String authResult = "";

    /**
     * Uses the logged-in user's id from MePrefs, not the userid just parsed. The pending XML is
     * set before the listener is registered.
     */
    private void requestUnread() {
        String xmlString = MessageXmlBuilder.buildUserIdXml("ed:client:unread", MePrefs.getInstance().getMe().owner.userId);
        XMPPService.setPendingXml(xmlString);
        XMPPService.setMessageListener(new OfflineFetchCallback(this));
    }

    @Override
    public IQ parseIQ(XmlPullParser paramXmlPullParser)
            throws Exception {

        try {
            int eventType = paramXmlPullParser.getEventType();
            // Walks events from the current one until the closing edge tag. Any parser exception
            // ends the walk in the outer catch, and the fields keep whatever was read so far.
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (paramXmlPullParser.getName().equals("edge")) {
                            // The count check only guards against a bare edge tag; userid is read
                            // by name, so attribute order does not matter.
                            if (paramXmlPullParser.getAttributeCount() >= 1) {
                                userId = paramXmlPullParser.getAttributeValue(null,
                                        "userid");
                            }
                        }
                        if (paramXmlPullParser.getName().equals("success")) {
                            // nextText consumes the element's text and leaves the parser on its
                            // end tag, which the next loop step moves past.
                            authResult = paramXmlPullParser.nextText();
                            requestUnread();
                        }
                        if (paramXmlPullParser.getName().equals("failure")) {
                            // A failure clears any user id taken from the edge tag.
                            userId = "";
                            authResult = paramXmlPullParser.nextText();
                        }
                        Logger.info("xmppdev", "userid:" + userId + ",authResult:" + authResult);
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

        // The packet carries no data; the outcome exists only in the fields and the log.
        return new AuthPacket(this);
    }

    @Override
    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

}
