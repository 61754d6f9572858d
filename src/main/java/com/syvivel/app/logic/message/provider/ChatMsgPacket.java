package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.d;

class ChatMsgPacket extends d {
    final ChatMsgProvider owner;

    ChatMsgPacket(ChatMsgProvider owner) {
        this.owner = owner;
    }

    @Override
    public String a_4() {
        return "";
    }

}
