package com.quanovik.gjj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanovik.gjj.server.GjjServer;

import java.util.concurrent.Callable;

/**
 * Test helper: the stand-in server, and waiting for Volley and image answers on the main looper.
 */
public class Network {

	public static void start() {
		GjjServer.start();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
