package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.d;

class AuthPacket extends d {
    final AuthProvider owner;

    AuthPacket(AuthProvider owner) {
        this.owner = owner;
    }

    public String a_4() {
        return "";
    }
}
