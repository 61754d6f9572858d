/*
 * Android service that keeps a messaging connection alive: onStart schedules a repeating
 * ConnectionCheckTask on a Timer, connect builds the connection manager with a listener and queues
 * an auth message, and onDestroy tears both down and then asks LoginProcessor to start the service
 * again. Static fields share state with other code: the running flag, the last queued XML in
 * pendingXml, and the message listener.
 */
package com.syvivel.app.logic.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.message.utils.MessageCallback;
import com.syvivel.app.logic.message.utils.MessageXmlBuilder;
import com.syvivel.app.logic.message.utils.XMPPConnectionManager;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.lib.util.log.Logger;

import java.util.Timer;

public class XMPPService extends Service {
	public static boolean running = false;

	XMPPConnectionManager connection;

	public Timer timer;

	int tickCount = 0;

	static String pendingXml = "";

	public static MessageCallback messageListener = null;

	public static void setMessageListener(MessageCallback listener) {
		messageListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void setPendingXml(String xml) {
		pendingXml = xml;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		running = true;

		// The null check stops repeated onStart calls from scheduling a second task.
		if (timer == null) {
			timer = new Timer();
			tickCount = 0;
			ConnectionCheckTask task = new ConnectionCheckTask(this);
			// First check runs after 1000 ms, then every 1000 ms.
			timer.schedule(task, 1000, 1000);
		}
	}

	final void connect() {
		connection = new XMPPConnectionManager(this);

		connection.setCallback(new ServiceMessageListener(this));

		connection.getConnection();

		sendAuth();
	}

	public static void sendAuth() {
		Me me =MePrefs.getInstance().getMe();

		// Auth XML is queued only for a stored user with a non-zero id; otherwise pendingXml keeps
		// its previous value.
		if (me != null && me.owner != null && me.owner.userId != 0) {
			long long1 = me.owner.userId;
			String xml = MessageXmlBuilder.buildAuthXml("ed:client:auth",
					long1);
			Logger.info("zhaominghui","sendXML:"+xml);
			XMPPService.setPendingXml(xml);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;

		if (connection != null) {
			connection.closeConnection();
			connection = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		LoginProcessor.getInstance(this).startXmppService();
	}
}
