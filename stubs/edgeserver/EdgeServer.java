/*
 * A small working replacement for the app's own backend, "EdgeServer", which can't be had here.
 * It serves the *.spr endpoints that the app's processors call, on a loopback port, keeps what it
 * is sent (users, tokens, verify codes, ...) in memory and answers with the JSON that each
 * processor's parser reads: {"result":{"code":"200","detail":"..."},"data":...}.
 *
 * Start it from the command line with the port as the only argument (see README), or from a test
 * with new EdgeServer().start(0). The app reaches it when the system property syvivel.edge.host
 * names its host:port.
 */
package edgeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EdgeServer {

	/** A request's form (or JSON) fields and the answer being built. */
	static class Call {
		final Map<String, String> params;
		/** The body itself when it was a JSON object. */
		JSONObject json;
		/** "host:port" the request came to, for the addresses of what it serves. */
		String host = "127.0.0.1";
		int code = 200;
		String detail = "success";
		Object data;

		Call(Map<String, String> params) {
			this.params = params;
		}

		String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		long getLong(String name, long fallback) {
			try {
				return Long.parseLong(get(name).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		int getInt(String name, int fallback) {
			return (int) getLong(name, fallback);
		}

		/** The first item of the page that "start" asks for: the app sends a page number from 0. */
		int offset(int pageSize) {
			return Math.max(0, getInt("start", 0)) * pageSize;
		}

		void fail(int code, String detail) {
			this.code = code;
			this.detail = detail;
			this.data = null;
		}
	}

	interface Endpoint {
		void handle(Call call) throws JSONException;
	}

	/** The pages the app opens in a WebView. */
	static final Map<String, String> PAGES = new HashMap<String, String>();

	static {
		PAGES.put("edge/question", "<html><body><h3>常见问题</h3><p>登录后即可发言、聊天和查看附近的人。</p></body></html>");
		PAGES.put("edge/vipexchrules", "<html><body><h3>积分规则</h3><p>每日签到得" + VipEndpoints.SIGN_POINTS
				+ "积分，完成任务领取奖励积分，" + VipEndpoints.OFFER_POINTS
				+ "积分可兑换一个月VIP。</p></body></html>");
		PAGES.put("edge/vipzstq", "<html><body><h3>VIP特权</h3><p>查看谁对你有感觉、访客记录和专属标识。</p></body></html>");
	}

	final Store store = new Store();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private HttpServer server;

	public EdgeServer() {
		new UserEndpoints(store).register(endpoints);
		new SayEndpoints(store).register(endpoints);
		new MatchEndpoints(store).register(endpoints);
		new VipEndpoints(store).register(endpoints);
		new MessageEndpoints(store).register(endpoints);
		new ToolEndpoints(store).register(endpoints);
	}

	/** Starts on the loopback port given (0 takes a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	/** What the operators post: a bulletin with its title and page address. */
	public void postBulletin(String title, String url) {
		synchronized (store) {
			try {
				store.bulletins.put(new JSONObject().put("id", store.nextId++).put("title", title)
						.put("crtime", Store.now()).put("url", url));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * What the server's own matching does: two users become anonymous friends (type 3), until one
	 * of them agrees to show who they are.
	 */
	public void makeAnonymousFriends(long a, long b) {
		synchronized (store) {
			store.anonymousFriends.add(store.befriend(a, b));
		}
	}

	/** The verify code last texted to a phone, as the phone's owner would read it. */
	public String verifyCodeOf(String phone) {
		return store.verifyCodes.get(phone);
	}

	/** What the operators see of a user: the stored record, reports and applications included. */
	public String userRecord(long userId) {
		synchronized (store) {
			return String.valueOf(store.users.get(userId));
		}
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** "http://api.example/EdgeServer/v2/user/login.spr" is served as "v2/user/login". */
	static String endpointName(String path) {
		String name = path;
		int i = name.indexOf("/EdgeServer/");
		if (i >= 0) {
			name = name.substring(i + "/EdgeServer/".length());
		}
		while (name.startsWith("/")) {
			name = name.substring(1);
		}
		if (name.endsWith(".spr")) {
			name = name.substring(0, name.length() - 4);
		}
		return name;
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		try {
			String name = endpointName(exchange.getRequestURI().getPath());
			Endpoint endpoint = endpoints.get(name);
			byte[] image = name.startsWith("img/") ? store.images.get(name.substring(4)) : null;
			String page = PAGES.get(name);
			if (page != null) {
				image = page.getBytes(StandardCharsets.UTF_8);
			}
			if (image != null) {
				exchange.getResponseHeaders().set("Content-Type", page != null ? "text/html; charset=UTF-8" : "image/jpeg");
				exchange.sendResponseHeaders(200, image.length);
				OutputStream out = exchange.getResponseBody();
				out.write(image);
				out.close();
				return;
			}
			if (endpoint == null) {
				status = 404;
				answer = new byte[0];
			} else {
				String body = read(exchange.getRequestBody());
				Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
				params.putAll(parse(body));
				Call call = new Call(params);
				if (body.trim().startsWith("{")) {
					call.json = new JSONObject(body);
				}
				if (exchange.getRequestHeaders().getFirst("Host") != null) {
					call.host = exchange.getRequestHeaders().getFirst("Host");
				}
				synchronized (store) {
					endpoint.handle(call);
				}
				JSONObject json = new JSONObject();
				JSONObject result = new JSONObject();
				result.put("code", String.valueOf(call.code));
				result.put("detail", call.detail);
				json.put("result", result);
				if (call.data != null) {
					json.put("data", call.data);
				}
				answer = json.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A JSON object body, or a form "a=1&b=2" whose values may or may not be URL-encoded. */
	static Map<String, String> parse(String body) throws JSONException {
		Map<String, String> params = new HashMap<String, String>();
		if (body == null || body.isEmpty()) {
			return params;
		}
		if (body.trim().startsWith("{")) {
			JSONObject json = new JSONObject(body);
			for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				params.put(key, json.isNull(key) ? "" : String.valueOf(json.get(key)));
			}
			return params;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (value.indexOf('%') >= 0 || value.indexOf('+') >= 0) {
				try {
					value = URLDecoder.decode(value, StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					// not encoded after all
				}
			}
			params.put(key, value);
		}
		return params;
	}

	/** Everything the server keeps. */
	static class Store {
		final Map<Long, JSONObject> users = new ConcurrentHashMap<Long, JSONObject>();
		final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();
		final Map<String, String> verifyCodes = new ConcurrentHashMap<String, String>();
		/** What the tools keep (the wish wall). */
		final JSONObject tools = new JSONObject();
		/** The bulletins the operators posted, oldest first. */
		final JSONArray bulletins = new JSONArray();
		/** Says by id, oldest first. */
		final Map<Long, JSONObject> says = new java.util.LinkedHashMap<Long, JSONObject>();
		/** Friend pairs as "smaller id:larger id". */
		final java.util.Set<String> friends = new java.util.HashSet<String>();
		/** The friend pairs that are still anonymous to each other. */
		final java.util.Set<String> anonymousFriends = new java.util.HashSet<String>();
		/** When each friend pair began. */
		final Map<String, String> friendsSince = new ConcurrentHashMap<String, String>();
		/** What relates to each user (likes, comments and replies on their says), newest last. */
		final Map<Long, JSONArray> related = new HashMap<Long, JSONArray>();
		/** Uploaded images by "<id>.jpg". */
		final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
		final Random random = new Random();
		long nextUserId = 10001;
		long nextId = 1;

		JSONObject userByPhone(String phone) throws JSONException {
			for (JSONObject user : users.values()) {
				if (phone.equals(user.optString("phone"))) {
					return user;
				}
			}
			return null;
		}

		/** The signed-in user of a token, or null. */
		JSONObject userByToken(String token) {
			Long id = tokens.get(token);
			return id == null ? null : users.get(id);
		}

		/** Keeps a Base64 image and returns the address it is served at. */
		String saveImage(String host, String base64) {
			String name = (nextId++) + ".jpg";
			try {
				images.put(name, java.util.Base64.getMimeDecoder().decode(base64));
			} catch (IllegalArgumentException e) {
				images.put(name, new byte[0]);
			}
			return "http://" + host + "/EdgeServer/img/" + name;
		}

		String newToken(long userId) {
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, userId);
			return token;
		}

		/** Makes two users friends from now on and returns their pair. */
		String befriend(long a, long b) {
			String pair = MessageEndpoints.pair(a, b);
			friends.add(pair);
			friendsSince.put(pair, now());
			return pair;
		}

		boolean areFriends(long a, long b) {
			return friends.contains(Math.min(a, b) + ":" + Math.max(a, b));
		}

		void addRelated(long userId, JSONObject item) {
			JSONArray list = related.get(userId);
			if (list == null) {
				list = new JSONArray();
				related.put(userId, list);
			}
			list.put(item);
		}

		static String now() {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		}

		static JSONArray array(JSONObject... items) {
			JSONArray array = new JSONArray();
			for (JSONObject item : items) {
				array.put(item);
			}
			return array;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = new EdgeServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("EdgeServer replacement on 127.0.0.1:" + port);
	}
}
