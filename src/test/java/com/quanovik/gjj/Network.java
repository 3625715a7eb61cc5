package com.quanovik.gjj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanovik.gjj.server.GjjServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Test helper: the stand-in server, a server of one fixed answer, and waiting for Volley and image answers on the main looper.
 */
public class Network {
	private static HttpServer fixed;
	/**
	 * volatile because the server thread reads answer while the test thread replaces it.
	 */
	private static volatile byte[] answer;

	public static void start() {
		GjjServer.start();
	}

	/** Points the HTTP proxy at a server that gives every request this JSON; start() points it back. */
	public static void answer(String json) throws IOException {
		// One server per process, created on first use. Later calls only swap the answer.
		if (fixed == null) {
			// Port 0 lets the system pick a free port, which is read back below.
			fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			fixed.createContext("/", x -> {
				x.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				// The length is the UTF-8 byte count, not the character count.
				x.sendResponseHeaders(200, answer.length);
				x.getResponseBody().write(answer);
				x.close();
			});
			fixed.start();
		}
		answer = json.getBytes(StandardCharsets.UTF_8);
		// Only the proxy port changes. The proxy host is left as it was set.
		System.setProperty("http.proxyPort", String.valueOf(fixed.getAddress().getPort()));
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs the tasks queued on the main looper, where Volley delivers its callbacks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep lets background network threads make progress between checks.
			Thread.sleep(20);
		}
	}
}
