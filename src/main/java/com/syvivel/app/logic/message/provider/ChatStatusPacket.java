package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.d;

class ChatStatusPacket extends d {
    final ChatStatusProvider owner;

    ChatStatusPacket(ChatStatusProvider owner) {
        this.owner = owner;
    }

    public String a_4() {
        return "";
    }

}
