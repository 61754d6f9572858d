/*
 * Empty IQ returned by ClientListenerProvider once a client-listener reply has been parsed; its
 * child XML is empty.
 */
package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.IQ;

class ClientListenerPacket extends IQ {
    final ClientListenerProvider owner;

    ClientListenerPacket(ClientListenerProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getChildElementXML() {
        return "";
    }

}
