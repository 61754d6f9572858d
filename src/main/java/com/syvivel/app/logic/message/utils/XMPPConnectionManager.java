/*
 * Owns one Smack XMPPConnection and rebuilds it on demand. Connecting configures a socket without
 * TLS or SASL and opens it. It then registers one IQ provider for each custom namespace under the
 * edge element, each given the shared MessageCallback. getConnection reconnects whenever the link
 * is absent or down, sendXml pushes raw stanza strings over it, and closeConnection drops it so
 * the next call starts over. setCallback must run before the first connect.
 */
package com.syvivel.app.logic.message.utils;

import android.content.Context;

import com.syvivel.app.logic.message.provider.AuthProvider;
import com.syvivel.app.logic.message.provider.CallbackProvider;
import com.syvivel.app.logic.message.provider.ChatMsgProvider;
import com.syvivel.app.logic.message.provider.ChatStatusProvider;
import com.syvivel.app.logic.message.provider.ClientListenerProvider;
import com.syvivel.app.logic.message.provider.NullProvider;
import com.syvivel.app.logic.message.provider.OfflineMsgProvider;
import com.syvivel.lib.util.log.Logger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * 创建、维护连接
 */
public class XMPPConnectionManager {
	private XMPPConnection xmppConnection = null;
	// Auth receiver
	private AuthProvider authHandler = null;
	// Chat msg receiver
	private ChatMsgProvider chatHandler = null;
	// Chat status receiver
	private ChatStatusProvider chatStatusHandler = null;
	// Receive status receiver
	private ClientListenerProvider receiptStatusHandler = null;
	// receipt receiver
	private NullProvider receiptHandler = null;
	// unread msg receiver
	private OfflineMsgProvider unreadHandler = null;
	private Context context;

	MessageCallback callback;

	public XMPPConnectionManager(Context context) {
		this.context = context;
	}

	public void setCallback(MessageCallback listener) {
		this.callback = listener;
	}

	/* 连接 */
	private void connect() {
		try {
			// 创建连接配置
			// syvivel.xmpp.host ("host:port") points the chat at another server
			String[] server = System.getProperty("syvivel.xmpp.host", "203.0.113.10:5222").split(":");
			ConnectionConfiguration config = new ConnectionConfiguration(server[0], Integer.parseInt(server[1]));
			config.setSASLAuthenticationEnabled(false);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			// The field is assigned before connect() is called, so if connecting throws, it stays
			// non-null but disconnected and the next getConnection tries again.
			xmppConnection = new XMPPConnection(config);
			xmppConnection.connect();

			// 创建各个回调
			authHandler = new AuthProvider();
			chatHandler = new ChatMsgProvider(context);
			chatStatusHandler = new ChatStatusProvider(context);
			receiptStatusHandler = new ClientListenerProvider();
			receiptHandler = new NullProvider();
			unreadHandler = new OfflineMsgProvider(context);

			// Despite its name, sendPacket sends nothing; it registers a provider for the edge
			// element in one namespace.
			sendPacket("edge", "ed:client:auth", authHandler, callback);
			sendPacket("edge", "ed:client:chat", chatHandler, callback);
			sendPacket("edge", "ed:client:chat:status", chatStatusHandler,
					callback);
			sendPacket("edge", "ed:client:rece:status", receiptStatusHandler,
					callback);// 信息接受状态
			sendPacket("edge", "ed:client:rece", receiptHandler, callback);
			sendPacket("edge", "ed:client:unread", unreadHandler, callback);// 离线
		} catch (XMPPException e) {
		}
	}

	/* 获取此连接管理者 返回XMPPConnection */
	public XMPPConnection getConnection() {
		if (xmppConnection == null) {
			connect();
		} else {
			// Each retry builds a new XMPPConnection object rather than reopening the old one.
			if (!isConnected()) {
				connect();
			}
		}
		return xmppConnection;
	}

	/* 检查是否连接状态 返回Boolean */
	public boolean isConnected() {
		return xmppConnection != null ? xmppConnection.isConnected() : false;
	}

	/* 注册 */
	public void sendPacket(String parserName, String mXmlns,
			CallbackProvider nullProvider, MessageCallback listener) {

		// ProviderManager is shared by the whole process, so a later registration for the same
		// element and namespace replaces this provider.
		nullProvider.setCallback(listener);
		ProviderManager.getInstance()
				.addIQProvider(parserName, mXmlns,
						nullProvider);
	}

	/* 关闭连接 */
	public void closeConnection() {
		Logger.info("zhaominghui","closeConnection");
		// Afterwards isConnected returns false, and the next getConnection or sendXml builds a new
		// connection.
		xmppConnection.disconnect();
		xmppConnection = null;
		authHandler = null;
		chatHandler = null;
		chatStatusHandler = null;
	}

	/* 发送 */
	public void sendXml(final String xml) {
		XmlPacket packet = new XmlPacket(this, xml);
		// A missing connection is built first. If that connection is still not connected, Smack's
		// IllegalStateException for sending on a closed connection is swallowed and the XML is
		// lost.
		if (xmppConnection == null)
			getConnection();
		try {
			xmppConnection.sendPacket(packet);
		} catch (IllegalStateException e) {
		}
	}

}
