/*
 * Stand-in for the rewards server, which can't be had here: small, in memory, on 127.0.0.1.
 * It answers the form posts the app makes (users/init, users/user_point, withdraw/create,
 * users/add_refer, setting/sponsorpay) with the JSON keys the app reads. Points are credited only
 * through credit(), by a test or a run; no request credits them.
 * Alone: java -cp target/classes org.obnomex.stubs.RewardsServer [port]
 */
package org.obnomex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves JSON over an HttpServer bound to loopback: handle reads each request body as URL-encoded
 * pairs, dropping pairs with no key, and passes the path and form to answer, whose null result for
 * an unknown path becomes a 404 carrying an empty object. Users live in one map keyed by device
 * id, filled by users/init with uids counting up from 1; answer, credit and user lock the same
 * instance, so test calls and requests don't interleave, while withdraw and add_refer find users
 * by uid through a scan.
 */
public class RewardsServer {

	/** One registered device. */
	public static class User {
		public final int uid;
		public final String androidId;
		public final String phoneId;
		public final String refId;
		public int points;
		public final List<String> referredBy = new ArrayList<>();

		User(int uid, String androidId, String phoneId) {
			this.uid = uid;
			this.androidId = androidId;
			this.phoneId = phoneId;
			this.refId = "REF" + uid;
		}
	}

	private final Map<String, User> byDevice = new LinkedHashMap<>();
	private final HttpServer server;

	private RewardsServer(HttpServer server) {
		this.server = server;
		server.createContext("/", this::handle);
	}

	/** Starts on 127.0.0.1 at the port, or a free one for 0. */
	public static RewardsServer start(int port) throws IOException {
		RewardsServer rewards = new RewardsServer(
				HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		rewards.server.start();
		return rewards;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized User user(String androidId) {
		return byDevice.get(androidId);
	}

	/** Adds points to a registered device, as a completed offer would. */
	public synchronized void credit(String androidId, int points) {
		byDevice.get(androidId).points += points;
	}

	private synchronized User byUid(String uid) {
		for (User user : byDevice.values()) {
			if (String.valueOf(user.uid).equals(uid)) {
				return user;
			}
		}
		return null;
	}

	private synchronized String answer(String path, Map<String, String> form) {
		switch (path) {
		case "/users/init": {
			String device = form.get("device_id");
			if (device == null || device.isEmpty()) {
				return "{\"success\":\"0\"}";
			}
			User user = byDevice.get(device);
			if (user == null) {
				user = new User(byDevice.size() + 1, device, form.get("phone_id"));
				byDevice.put(device, user);
			}
			return "{\"success\":\"1\",\"uid\":" + user.uid + ",\"points\":" + user.points
					+ ",\"android_id\":" + quote(user.androidId) + ",\"phone_id\":"
					+ quote(user.phoneId) + ",\"ref_id\":" + quote(user.refId)
					+ ",\"configs\":{\"adconoly_app_id\":\"app-adconoly\",\"adconoly_zone_ids\":\"zone-1\","
					+ "\"adsCend_adwall_id\":\"wall-1\",\"adsCend_publisher_id\":\"pub-1\","
					+ "\"nativeX_app_id\":\"app-nativex\",\"adxmi_app_id\":\"app-adxmi\","
					+ "\"adxmi_app_secret\":\"secret-adxmi\",\"supersonic_appkey\":\"key-supersonic\"}}";
		}
		case "/users/user_point": {
			User user = byDevice.get(form.get("android_id"));
			return user == null ? "{\"success\":\"0\"}"
					: "{\"success\":\"1\",\"POINT\":" + user.points + "}";
		}
		case "/withdraw/create": {
			User user = byUid(form.get("user_id"));
			int point;
			try {
				point = Integer.parseInt(form.get("point"));
			} catch (NumberFormatException e) {
				point = -1;
			}
			if (user == null || point <= 0 || user.points < point || form.get("card") == null
					|| form.get("account") == null || form.get("account").isEmpty()) {
				return "{\"SUCCESS\":\"0\"}";
			}
			user.points -= point;
			return "{\"SUCCESS\":\"1\",\"POINT\":" + user.points + "}";
		}
		case "/users/add_refer": {
			User user = byUid(form.get("user_id"));
			User referrer = null;
			for (User other : byDevice.values()) {
				if (other.refId.equals(form.get("ref_id"))) {
					referrer = other;
				}
			}
			if (user == null || referrer == null || referrer == user) {
				return "{\"success\":\"0\"}";
			}
			user.referredBy.add(referrer.refId);
			return "{\"success\":\"1\"}";
		}
		case "/setting/sponsorpay":
			return "{\"success\":\"1\",\"app_id\":\"app-sponsorpay\",\"security_token\":\"token-sponsorpay\"}";
		default:
			return null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String json = answer(exchange.getRequestURI().getPath(), form);
		byte[] out = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private static String quote(String value) {
		return value == null ? "null"
				: "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		RewardsServer rewards = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Rewards stand-in at " + rewards.baseUrl());
	}
}
