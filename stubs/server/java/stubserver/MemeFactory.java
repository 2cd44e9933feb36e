/*
 * Stand-in for the meme rendering server (stubs/, not part of the app), started by
 * StubServer.start() on ws://127.0.0.1:8887, the URL /V3/getConfiguration gives the app.
 * On a connection it sends {"action":"uuid","uuid":...}. Each message it receives (the editor's
 * submit query) is logged as "WS <text>" and answered with {"action":"progress","value":25..100}
 * and then {"action":"shareUrl","data":{"uuid","url","query"}}, the url made of the media host,
 * the uuid and a hash of the query.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

class MemeFactory extends WebSocketServer {
	static final int PORT = 8887;
	static final CountDownLatch ready = new CountDownLatch(1);

	MemeFactory() {
		super(new InetSocketAddress("127.0.0.1", PORT));
		setReuseAddr(true);
		// The lost-connection timer would run on a thread that is not a daemon.
		setConnectionLostTimeout(0);
	}

	@Override
	public void onStart() {
		ready.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String uuid = UUID.randomUUID().toString();
		conn.setAttachment(uuid);
		conn.send(message("uuid", "uuid", new JsonPrimitive(uuid)));
	}

	@Override
	public void onMessage(WebSocket conn, String query) {
		StubServer.LOG.add("WS " + query);
		try {
			// Every query gets the same four progress messages (25, 50, 75, 100) 100 ms apart,
			// whatever it asks for; nothing is rendered and no file is written for the URL sent
			// after them.
			for (int value = 25; value <= 100; value += 25) {
				conn.send(message("progress", "value", new JsonPrimitive(value)));
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			return;
		}
		String uuid = conn.getAttachment();
		JsonObject data = new JsonObject();
		data.addProperty("uuid", uuid);
		data.addProperty("url", StubServer.media + "memes/" + uuid + "-" + Integer.toHexString(query.hashCode()) + ".mp4");
		data.addProperty("query", query);
		conn.send(message("shareUrl", "data", data));
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			// Not started (e.g. the port is taken).
			ready.countDown();
		}
	}

	static String message(String action, String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.addProperty("action", action);
		o.add(key, value);
		return o.toString();
	}
}
