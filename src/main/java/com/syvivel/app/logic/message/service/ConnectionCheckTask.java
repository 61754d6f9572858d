/*
 * Runs once a second on XMPPService's timer thread to keep the chat link alive. Each run creates
 * or reconnects the connection, queues the auth XML after each reconnect, sends the queued XML
 * once connected, and on every 30th run sends an available presence.
 */
package com.syvivel.app.logic.message.service;

import java.util.TimerTask;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

class ConnectionCheckTask extends TimerTask {
	final XMPPService service;

	ConnectionCheckTask(XMPPService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.connection == null)
			// Create the connection
			service.connect();
		else if (!service.connection.isConnected()) {
			// getConnection reconnects in place. sendAuth only queues the XML, and the block below
			// sends it once the link is up.
			service.connection.getConnection(); // Re-connect
			XMPPService.sendAuth();
		}

		if (service.connection.isConnected()) {
			// pendingXml is cleared after one send, so each queued string goes out only once.
			if (!XMPPService.pendingXml.equals("") && service.connection != null) {
				service.connection.sendXml(XMPPService.pendingXml);
				XMPPService.pendingXml = "";
			}
		} else {
			service.connection.getConnection(); // Re-connect
			XMPPService.sendAuth();
		}
		// tickCount starts at 0, so presence goes out on runs 0, 30, 60 and so on, about every 30
		// seconds.
		if (service.tickCount % 30 == 0) {
			try {
                Presence presence = new Presence(Presence.Type.available);
				if (service.connection != null
						&& service.connection.isConnected()) {
					XMPPConnection conn = service.connection.getConnection();
					if (conn != null) {
						conn.sendPacket(presence);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		service.tickCount++;
	}
}
