/*
 * A small XMPP endpoint standing in for the app's chat server, which can't be had here. Smack
 * 3.2.1 connects to it on a loopback port; it routes the app's own
 * <iq><edge xmlns="ed:client:..."> packets between the users signed in on it:
 * - auth binds the user id to the connection and answers success (failure without an id);
 * - chat gets a message id, is delivered to the target when online and kept for them otherwise,
 *   and the sender gets a chat:status answer naming the sender's own appId; a picture (type 2,
 *   Base64) is kept and served over HTTP on a loopback port, and the target gets its address;
 * - rece (the target's receipt) is acknowledged and tells the sender rece:status;
 * - unread hands the target what was kept for them, one chat a packet.
 * Everything it answers comes from what the clients sent. Start it with new XmppServer().start(0)
 * or from the command line with the port as the only argument; the app reaches it when the system
 * property syvivel.xmpp.host names its host:port.
 */
package xmppserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

public class XmppServer {

	private static final Pattern IQ = Pattern.compile("<iq\\b[^>]*?(?:/>|>(.*?)</iq>)", Pattern.DOTALL);
	private static final Pattern EDGE = Pattern.compile("<edge\\b([^>]*?)(?:/>|>(.*?)</edge>)", Pattern.DOTALL);
	private static final Pattern ATTR = Pattern.compile("([\\w:]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	private ServerSocket socket;
	/** Serves the pictures sent in chat at /img/NAME. */
	private HttpServer pictureServer;
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final Map<String, Client> online = new HashMap<String, Client>();
	/** Chats kept for users who were offline, by target id. */
	private final Map<String, List<Map<String, String>>> kept = new HashMap<String, List<Map<String, String>>>();
	/** Who sent each message id, for receipts. */
	private final Map<String, String> senders = new HashMap<String, String>();
	private final AtomicLong nextId = new AtomicLong(1);

	/** Starts on the loopback port given (0 takes a free one) and returns the port. */
	public int start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!socket.isClosed()) {
					try {
						new Client(socket.accept()).start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "xmpp-accept");
		accept.setDaemon(true);
		accept.start();
		pictureServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		pictureServer.createContext("/img/", exchange -> {
			byte[] picture;
			synchronized (XmppServer.this) {
				picture = pictures.get(exchange.getRequestURI().getPath().substring("/img/".length()));
			}
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
			if (picture != null) {
				exchange.getResponseBody().write(picture);
			}
			exchange.close();
		});
		pictureServer.start();
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
		pictureServer.stop(0);
		synchronized (this) {
			for (Client client : new ArrayList<Client>(online.values())) {
				client.close();
			}
		}
	}

	/** Whether a user is signed in on the server now. */
	public synchronized boolean isOnline(String userId) {
		return online.containsKey(userId);
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
	}

	static Map<String, String> attributes(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		Matcher m = ATTR.matcher(text);
		while (m.find()) {
			map.put(m.group(1), unescape(m.group(2) != null ? m.group(2) : m.group(3)));
		}
		return map;
	}

	/** One client's connection. */
	class Client extends Thread {
		private final Socket connection;
		private final OutputStream out;
		private String userId;

		Client(Socket connection) throws IOException {
			super("xmpp-client");
			setDaemon(true);
			this.connection = connection;
			this.out = connection.getOutputStream();
		}

		synchronized void send(String xml) {
			try {
				out.write(xml.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				connection.close();
			} catch (IOException e) {
				// already closed
			}
		}

		@Override
		public void run() {
			StringBuilder buffer = new StringBuilder();
			boolean opened = false;
			try {
				InputStream in = connection.getInputStream();
				byte[] bytes = new byte[65536];
				int n;
				while ((n = in.read(bytes)) > 0) {
					buffer.append(new String(bytes, 0, n, StandardCharsets.UTF_8));
					if (!opened && buffer.indexOf("<stream:stream") >= 0 && buffer.indexOf(">", buffer.indexOf("<stream:stream")) > 0) {
						opened = true;
						buffer.delete(0, buffer.indexOf(">", buffer.indexOf("<stream:stream")) + 1);
						// The stream features element is empty, so no TLS, SASL or resource
						// binding is offered, unlike a standard XMPP server, which advertises
						// them; the user is bound only through the ed:client:auth packet.
						send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' "
								+ "xmlns:stream='http://etherx.jabber.org/streams' id='edge" + nextId.getAndIncrement()
								+ "' from='edge' version='1.0'><stream:features></stream:features>");
					}
					// Only iq stanzas are picked out, by regular expressions rather than an XML
					// parser; message and presence stanzas are never handled, whereas a standard
					// XMPP server routes them.
					Matcher iq = IQ.matcher(buffer);
					int consumed = 0;
					while (iq.find()) {
						consumed = iq.end();
						Matcher edge = EDGE.matcher(iq.group(1) == null ? "" : iq.group(1));
						if (edge.find()) {
							handle(attributes(edge.group(1)), edge.group(2) == null ? "" : unescape(edge.group(2).trim()));
						}
					}
					if (consumed > 0) {
						buffer.delete(0, consumed);
					}
					if (buffer.indexOf("</stream:stream>") >= 0) {
						break;
					}
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				synchronized (XmppServer.this) {
					if (userId != null && online.get(userId) == this) {
						online.remove(userId);
					}
				}
				close();
			}
		}

		void reply(String namespace, String attrs, String body) {
			// Each result carries a fresh id from nextId instead of the request's id, unlike
			// standard XMPP, where an iq result repeats the id of the iq it answers.
			send("<iq type='result' id='edge" + nextId.getAndIncrement() + "'><edge xmlns='" + namespace + "'" + attrs + ">"
					+ body + "</edge></iq>");
		}

		void handle(Map<String, String> edge, String text) {
			String namespace = edge.get("xmlns");
			if ("ed:client:auth".equals(namespace)) {
				String id = edge.get("userid");
				if (id == null || id.isEmpty() || "0".equals(id)) {
					reply(namespace, "", "<failure>no user</failure>");
					return;
				}
				synchronized (XmppServer.this) {
					userId = id;
					online.put(id, this);
				}
				reply(namespace, " userid='" + escape(id) + "'", "<success>ok</success>");
			} else if ("ed:client:chat".equals(namespace)) {
				chat(edge, text);
			} else if ("ed:client:rece".equals(namespace)) {
				String sender;
				synchronized (XmppServer.this) {
					sender = senders.remove(edge.get("msgId"));
				}
				reply(namespace, "", "");
				Client to = sender == null ? null : client(sender);
				if (to != null) {
					to.reply("ed:client:rece:status", " msgId='" + escape(String.valueOf(edge.get("msgId"))) + "'", "<success>ok</success>");
				}
			} else if ("ed:client:unread".equals(namespace)) {
				List<Map<String, String>> waiting;
				synchronized (XmppServer.this) {
					waiting = kept.remove(edge.get("userid"));
				}
				if (waiting != null) {
					for (Map<String, String> message : waiting) {
						reply(namespace, "", chatElement(message));
					}
				}
			}
		}

		void chat(Map<String, String> edge, String text) {
			if (userId == null) {
				reply("ed:client:chat:status", "", "<failure>not signed in</failure>");
				return;
			}
			String msgId = String.valueOf(nextId.getAndIncrement());
			Map<String, String> message = new LinkedHashMap<String, String>();
			message.put("userid", userId);
			message.put("target", edge.get("target"));
			message.put("username", edge.containsKey("userName") ? edge.get("userName") : "");
			message.put("picture", edge.containsKey("userPicture") ? edge.get("userPicture") : "");
			message.put("content", "2".equals(edge.get("type")) ? keepPicture(text) : text);
			message.put("crtime", edge.containsKey("sendtime") ? edge.get("sendtime") : "");
			message.put("type", edge.containsKey("type") ? edge.get("type") : "1");
			message.put("sex", edge.containsKey("sex") ? edge.get("sex") : "");
			message.put("msgId", msgId);
			Client to;
			synchronized (XmppServer.this) {
				senders.put(msgId, userId);
				to = online.get(edge.get("target"));
				if (to == null) {
					List<Map<String, String>> list = kept.get(edge.get("target"));
					if (list == null) {
						list = new ArrayList<Map<String, String>>();
						kept.put(edge.get("target"), list);
					}
					list.add(message);
				}
			}
			reply("ed:client:chat:status", " userid='" + escape(userId) + "' target='" + escape(String.valueOf(edge.get("target")))
					+ "' sendtime='" + escape(message.get("crtime")) + "' type='" + escape(message.get("type")) + "' msgId='" + msgId
					+ "' appId='" + escape(edge.containsKey("appId") ? edge.get("appId") : "0") + "'", "<success>ok</success>");
			if (to != null) {
				to.send("<iq type='set' id='edge" + nextId.getAndIncrement() + "'><edge xmlns='ed:client:chat'>" + chatElement(message)
						+ "</edge></iq>");
			}
		}
	}

	/** Keeps a Base64 picture and answers the address it is served at. */
	synchronized String keepPicture(String base64) {
		String name = nextId.getAndIncrement() + ".jpg";
		try {
			pictures.put(name, java.util.Base64.getMimeDecoder().decode(base64));
		} catch (IllegalArgumentException e) {
			pictures.put(name, new byte[0]);
		}
		return "http://127.0.0.1:" + pictureServer.getAddress().getPort() + "/img/" + name;
	}

	synchronized Client client(String userId) {
		return online.get(userId);
	}

	static String chatElement(Map<String, String> message) {
		StringBuilder chat = new StringBuilder("<chat");
		for (Map.Entry<String, String> e : message.entrySet()) {
			chat.append(' ').append(e.getKey()).append("='").append(escape(e.getValue() == null ? "" : e.getValue())).append('\'');
		}
		return chat.append("/>").toString();
	}

	public static void main(String[] args) throws Exception {
		int port = new XmppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 5222);
		System.out.println("XMPP chat server replacement on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
