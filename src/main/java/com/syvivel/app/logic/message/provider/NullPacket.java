/*
 * Empty IQ returned by NullProvider without reading the stanza; its child element XML is always
 * empty.
 */
package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.IQ;

class NullPacket extends IQ {
    final NullProvider owner;

    NullPacket(NullProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getChildElementXML() {
        return "";
    }

}
