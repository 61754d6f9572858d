/*
 * Empty IQ that OfflineMsgProvider returns after a delivered chat message is stored; it serializes
 * no child XML.
 */
package com.syvivel.app.logic.message.provider;

import org.jivesoftware.smack.packet.IQ;

class OfflineMsgPacket extends IQ {
    final OfflineMsgProvider owner;

    OfflineMsgPacket(OfflineMsgProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getChildElementXML() {
        return "";
    }

}
