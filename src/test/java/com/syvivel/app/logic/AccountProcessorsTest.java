/*
 * Sends account requests through the app's processors to the edge server stub with
 * EdgeServerRule.send and checks the result codes that come back. requestCode asks for a
 * verification code and returns it from the answer's data. account builds a Me that carries the
 * password in avatarUrl, which is where register and login read it. One test swaps the stub for a
 * local HTTP server that answers with HTML, to see how a body that is not JSON is reported.
 */
package com.syvivel.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.syvivel.app.db.emoticon.PhotoKind;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Upload;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.RegisterProcessor;
import com.syvivel.app.logic.user.ResetPasswordProcessor;
import com.syvivel.app.logic.user.UploadPhotoProcessor;
import com.syvivel.app.logic.user.VerifyProcessor;
import com.syvivel.lib.net.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountProcessorsTest {

	@Rule
	public EdgeServerRule edge = new EdgeServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	private String requestCode(String phone, int status) throws Exception {
		Me me = new Me();
		me.name = phone;
		me.status = status;
		ResponseData answer = EdgeServerRule.send(VerifyProcessor.getInstance(context), 4002, me);
		assertEquals(200, answer.getCode());
		return (String) answer.getData();
	}

	private static Me account(String phone, String password) {
		Me me = new Me();
		me.name = phone;
		me.avatarUrl = password;
		return me;
	}

	@Test
	public void aStaleTokenAndAnAnswerThatIsNotJsonEndInTheParsersCodes() throws Exception {
		Me me = new Me();
		me.owner.sex = "m";
		// Nobody has signed in during this test, and the update comes back with 401.
		assertEquals(401, EdgeServerRule.send(com.syvivel.app.logic.user.UpdateSexProcessor.getInstance(context), 4004, me).getCode());

		com.sun.net.httpserver.HttpServer broken = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
		broken.createContext("/", exchange -> {
			byte[] body = "<html>busy</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		broken.start();
		try {
			// The property is left pointing at this stopped server; the rule's before() resets it
			// for the next test.
			System.setProperty(com.syvivel.lib.net.RequestProcessor.EDGE_HOST_PROPERTY, "127.0.0.1:" + broken.getAddress().getPort());
			// The server answers 200 with an HTML body, and the code handed back equals the
			// priority the request was sent with, 4003.
			assertEquals(4003, EdgeServerRule.send(LoginProcessor.getInstance(context), 4003, account("13800000001", "pw")).getCode());
		} finally {
			broken.stop(0);
		}
	}

	/** An upload as the editor makes one: its kind left at main, as it is after the main photo. */
	private JSONArray upload(long user, int status, long photoId) throws Exception {
		Upload upload = new Upload();
		upload.kind = PhotoKind.MAIN;
		upload.status = status;
		upload.photoId = photoId;
		upload.imageBase64 = "AAAA";
		// The upload's own answer is not used; the photo list is read back from the stub's record
		// of the user.
		EdgeServerRule.send(UploadPhotoProcessor.getInstance(context), 4016, upload);
		return new JSONObject(edge.server.userRecord(user)).getJSONArray("photos");
	}

	@Test
	public void aNewPhotoInAnEmptySlotIsAddedBesideTheReplacedMainOne() throws Exception {
		long lin = EdgeServerRule.signIn(context, "13800000003", "Lin");
		// The first upload into an empty account creates one photo, and its id is kept as the main
		// photo's id.
		long main = upload(lin, PhotoKind.NEW, 0).getJSONObject(0).getLong("id");
		upload(lin, PhotoKind.EXISTING, main);
		// After the main photo has been replaced by its id, a new upload adds a second entry
		// instead of replacing it again, and the main photo stays first with status MAIN.
		JSONArray photos = upload(lin, PhotoKind.NEW, 0);
		assertEquals(2, photos.length());
		assertEquals(main, photos.getJSONObject(0).getLong("id"));
		assertEquals(PhotoKind.MAIN, photos.getJSONObject(0).getInt("status"));
	}

	@Test
	public void wrongCodeUnknownPhoneAndKnownPhoneAreRefused() throws Exception {
		Me reg = account("13800000002", "pw");
		reg.city = "0000";
		// A code is requested but its value is discarded: the register below still carries the
		// made-up code and gets 4002.
		requestCode("13800000002", 0);
		assertEquals(4002, EdgeServerRule.send(RegisterProcessor.getInstance(context), 4001, reg).getCode());
		assertEquals(404, EdgeServerRule.send(LoginProcessor.getInstance(context), 4003, account("13900000000", "pw")).getCode());

		reg.city = requestCode("13800000002", 0);
		assertEquals(200, EdgeServerRule.send(RegisterProcessor.getInstance(context), 4001, reg).getCode());
		Me again = new Me();
		again.name = "13800000002";
		// Asking again for a code for a phone that is now registered answers 5004.
		assertEquals(5004, EdgeServerRule.send(VerifyProcessor.getInstance(context), 4002, again).getCode());
	}
}
