/*
 * A Packet whose toXML returns the stored string unchanged, so Smack writes the prebuilt stanza as
 * it is, without adding ids or addresses.
 */
package com.syvivel.app.logic.message.utils;

import org.jivesoftware.smack.packet.Packet;

class XmlPacket extends Packet {
	final XMPPConnectionManager connection;
	private final String body;

	XmlPacket(XMPPConnectionManager connection, String body) {
		this.connection = connection;
		this.body = body;

	}

	@Override
	public String toXML() {
		return body;
	}
}
