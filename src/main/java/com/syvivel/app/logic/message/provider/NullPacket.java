package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.d;

class NullPacket extends d {
    final NullProvider owner;

    NullPacket(NullProvider owner) {
        this.owner = owner;
    }

    @Override
    public String a_4() {
        return "";
    }

}
