/*
 * Drives the app's chat service against an in-process XMPP server under Robolectric. Each test
 * starts its own server on a port the server picks and points the app at it through a system
 * property. Users are signed in through the edge server rule, and the test then waits on the
 * message store or on the server's online list. Messages go out the way the chat screen sends
 * them: a stored row first, then a packet handed to the service that carries the row's id.
 * Teardown stops the server before destroying the service.
 */
package com.syvivel.app.logic.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.app.logic.message.utils.MessageXmlBuilder;
import com.syvivel.app.logic.message.utils.XMPPConnectionManager;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.db.model.user.Me;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import xmppserver.XmppServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new ChatTest for each test, so every test gets a fresh server.
	 */
	private final XmppServer xmpp = new XmppServer();
	private ServiceController<XMPPService> service;

	@Before
	public void startChatServer() throws Exception {
		// a phone that can play the app's notification sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// The value start returns becomes the port after the loopback address. The property is set
		// here, before any test builds the service that connects to it.
		System.setProperty("syvivel.xmpp.host", "127.0.0.1:" + xmpp.start(0));
	}

	@After
	public void stopChat() throws Exception {
		// the server first: Smack 3.2.1's writer can miss its shutdown wake-up and never end the
		// stream, and disconnect then waits on the reader until the server closes the socket
		xmpp.stop();
		// Null when a test failed before starting the service.
		if (service != null) {
			service.destroy();
		}
	}

	/**
	 * Polls every 50 ms for up to 30 s. On timeout it throws AssertionError, so JUnit reports a
	 * failure rather than an error. An exception from the condition propagates at once.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/** Sends as ChatActivity does: the row first, then the packet naming the row's id. */
	private XmppMsgInfo send(long from, long to, int type, String content) {
		XmppMsgInfo row = new XmppMsgInfo();
		row.userid = String.valueOf(from);
		row.target = String.valueOf(to);
		row.contactid = String.valueOf(to);
		row.content = content;
		row.type = type;
		row.isRead = "y";
		XmppMsgDao.getInstance().insert(row);
		// Reloads the row by its target to get the autoId the insert assigned. The packet carries
		// that id, which lets the row just stored be found once the service marks it sent.
		row = XmppMsgDao.getInstance().loadLatest(String.valueOf(to));
		XMPPService.setPendingXml(MessageXmlBuilder.buildMessageXml(context, "ed:client:chat", String.valueOf(from), type,
				String.valueOf(to), content, 0, String.valueOf(row.autoId)));
		return row;
	}

	private void startChatService(final long userId) throws Exception {
		// Uses flags 0 and start id 1. The service connects as whoever signed in last, so callers
		// sign that user in last.
		service = Robolectric.buildService(XMPPService.class).create().startCommand(0, 1);
		await(() -> xmpp.isOnline(String.valueOf(userId)));
	}

	@Test
	public void aMessageToAnOfflineUserArrivesOnTheirNextLogin() throws Exception {
		final long mei = EdgeServerRule.signIn(context, "13800000054", "Mei");
		final long lin = EdgeServerRule.signIn(context, "13800000053", "Lin");
		// Lin signed in second, so the service connects as him while Mei stays offline.
		startChatService(lin);
		send(lin, mei, 1, "are you there?");
		// Lin's row reaches sendType 1 even though its recipient is not connected.
		await(() -> XmppMsgDao.getInstance().loadLatest(String.valueOf(mei)).sendType == 1);

		Me login = new Me();
		login.name = "13800000054";
		login.avatarUrl = "pw-13800000054";
		// Mei logs in through LoginProcessor rather than signIn, and the await below checks that
		// this brings her chat online.
		EdgeServerRule.send(LoginProcessor.getInstance(context), 4003, login);
		await(() -> xmpp.isOnline(String.valueOf(mei)));
		await(() -> "are you there?".equals(XmppMsgDao.getInstance().loadLatest(String.valueOf(lin)).content));
		List<XmppMsgInfo> page = XmppMsgDao.getInstance().loadPage(String.valueOf(lin), 0);
		// Exactly one row under Lin means the offline message was delivered once, not once per
		// reconnect.
		assertEquals(1, page.size());
		assertEquals(1, XmppMsgDao.getInstance().countUnread(String.valueOf(lin)));
	}

	@Test
	public void aSecondStartKeepsOneCheckASecond() throws Exception {
		final long lin = EdgeServerRule.signIn(context, "13800000055", "Lin");
		startChatService(lin);
		// A second start command, with start id 2, on the same running service.
		service.startCommand(0, 2);
		// tickCount is private, so it is read by reflection.
		Field ticks = XMPPService.class.getDeclaredField("tickCount");
		ticks.setAccessible(true);
		int before = ticks.getInt(service.get());
		Thread.sleep(3000);
		// Three seconds allow a few ticks from one timer. Two timers running side by side would
		// push the difference past 4.
		assertTrue(ticks.getInt(service.get()) - before <= 4);
	}
}
