/*
 * Empty IQ that AuthProvider returns after parsing; its child element XML is always an empty
 * string.
 */
package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.IQ;

class AuthPacket extends IQ {
    final AuthProvider owner;

    AuthPacket(AuthProvider owner) {
        this.owner = owner;
    }

    public String getChildElementXML() {
        return "";
    }
}
