/*
 * Empty IQ that ChatMsgProvider returns once a chat message is parsed and stored; it serializes no
 * child XML.
 */
package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.IQ;

class ChatMsgPacket extends IQ {
    final ChatMsgProvider owner;

    ChatMsgPacket(ChatMsgProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getChildElementXML() {
        return "";
    }

}
