/*
 * Empty IQ returned by ChatStatusProvider after a send-status reply is handled; it carries no
 * child XML.
 */
package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.IQ;

class ChatStatusPacket extends IQ {
    final ChatStatusProvider owner;

    ChatStatusPacket(ChatStatusProvider owner) {
        this.owner = owner;
    }

    public String getChildElementXML() {
        return "";
    }

}
