/*
 * Accepts an IQ without reading or advancing the parser and returns an empty NullPacket; its
 * static fields are never written here, and callbacks are ignored.
 */
package com.syvivel.app.logic.message.provider;

import com.syvivel.app.logic.message.utils.MessageCallback;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description 空类
 */
public class NullProvider implements CallbackProvider {

    public static  String userId = "";
    public static String result = "";

    @Override
    public org.jivesoftware.smack.packet.IQ parseIQ(XmlPullParser paramXmlPullParser) throws Exception {
        return new NullPacket(NullProvider.this);
    }

    @Override
    public void setCallback(MessageCallback callback) {

    }


}
