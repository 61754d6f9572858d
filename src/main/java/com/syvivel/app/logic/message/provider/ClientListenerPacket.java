package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.d;

class ClientListenerPacket extends d {
    final ClientListenerProvider owner;

    ClientListenerPacket(ClientListenerProvider owner) {
        this.owner = owner;
    }

    @Override
    public String a_4() {
        return "";
    }

}
