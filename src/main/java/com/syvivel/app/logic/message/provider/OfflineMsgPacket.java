package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.d;

class OfflineMsgPacket extends d {
    final OfflineMsgProvider owner;

    OfflineMsgPacket(OfflineMsgProvider owner) {
        this.owner = owner;
    }

    @Override
    public String a_4() {
        return "";
    }

}
