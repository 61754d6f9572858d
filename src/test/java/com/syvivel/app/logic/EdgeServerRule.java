/*
 * Each test gets a fresh server whose state starts empty, so every test registers its own phones
 * through signIn. send() turns the app's callback-based request into a blocking call. awaitUi and
 * latestToast serve tests that wait on the main looper or read toasts.
 */
package com.syvivel.app.logic;

import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.net.ResponseListener;

import edgeserver.EdgeServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the EdgeServer replacement on a loopback port for one test and points the app at it;
 * send() runs a processor's request the way the screens submit it and waits for its answer.
 */
public class EdgeServerRule extends ExternalResource {

	public final EdgeServer server = new EdgeServer();

	@Override
	protected void before() throws Throwable {
		// Port 0 lets the system pick a free port, which start returns.
		int port = server.start(0);
		System.setProperty(RequestProcessor.EDGE_HOST_PROPERTY, "127.0.0.1:" + port);
		// no chat server in these tests: a closed loopback port
		System.setProperty("syvivel.xmpp.host", "127.0.0.1:1");
	}

	@Override
	protected void after() {
		server.stop();
		// the next test is a new phone: its user's database is not this one
		com.syvivel.app.db.DatabaseHelperManager.getInstance().closeDatabase();
	}

	/** Registers a phone and signs in with it through the app's own processors; returns the user id. */
	public static long signIn(android.content.Context context, String phone, String name) throws InterruptedException {
		com.syvivel.app.db.model.user.Me me = new com.syvivel.app.db.model.user.Me();
		me.name = phone;
		// The code comes back as the answer's data and goes into the register request as city,
		// with the password in avatarUrl.
		ResponseData code = send(com.syvivel.app.logic.user.VerifyProcessor.getInstance(context), 4002, me);
		me.avatarUrl = "pw-" + phone;
		me.owner.nickname = name;
		me.city = (String) code.getData();
		// The register and login answers are not checked, so signing in again with a phone that is
		// already registered still ends with the login.
		send(com.syvivel.app.logic.user.RegisterProcessor.getInstance(context), 4001, me);
		com.syvivel.app.db.model.user.Me login = new com.syvivel.app.db.model.user.Me();
		login.name = phone;
		login.avatarUrl = "pw-" + phone;
		send(com.syvivel.app.logic.user.LoginProcessor.getInstance(context), 4003, login);
		// Reads the id that the login stored in MePrefs, so the value is only meaningful when the
		// login succeeded.
		return com.syvivel.app.db.prefs.MePrefs.getInstance().getMe().owner.userId;
	}

	/** Runs the main looper, its clock going on as the real one does, until the condition holds. */
	public static void awaitUi(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round advances the looper's clock by 20 ms and then sleeps 20 ms of real time
			// so background threads can answer; the deadline is 10 s of wall time.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The text of the latest toast, which ToastHelper shows in its own view. */
	public static String latestToast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		return toast == null ? null : String.valueOf(((android.widget.TextView) toast.getView()
				.findViewById(com.syvivel.app.R.id.toast_message_textview)).getText());
	}

	public static ResponseData send(RequestProcessor processor, int priority, Object tag) throws InterruptedException {
		// A one-element array carries the answer out of the anonymous listener; the latch's
		// countDown and await order the write before the read.
		final ResponseData[] answer = new ResponseData[1];
		final CountDownLatch done = new CountDownLatch(1);
		Request request = new Request();
		request.setPriority(priority);
		request.setTag(tag);
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(Request r, ResponseData result) {
				answer[0] = result;
				done.countDown();
			}
		});
		processor.submit(request);
		// Waits at most 10 seconds; a processor that never calls the listener fails the test with
		// the priority in the message.
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("no answer to request " + priority);
		}
		return answer[0];
	}
}
