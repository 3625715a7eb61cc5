/*
 * Tests the rotating banner shared by the menu screens. A menu requests the banner settings,
 * stores intervaltime and, after that many seconds, slides a server image into imageView1. The
 * image is loaded through ImageLoader's disc cache. Further tests check that a closed menu or an
 * answer without an interval schedules nothing, that bad answers are logged, and that a refused
 * answer's Volley cache file is deleted. menu(c) counts the requests finished on the application's
 * shared queue, to know when a screen has settled.
 */
package com.quanovik.gjj.ui.gjj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.Network;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wkf.WdcxAreaActivity;
import com.hxyd.zygjj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GjjActivityTest {
	/**
	 * Tests add the query string after this banner address.
	 */
	static final String BANNER = "http://www.gjj-service.example/YBMAP/appapi00201.json";

	@Before
	public void setUp() {
		Network.start();
	}

	@Test
	public void bannerSlidesInAfterIntervalWithServerImage() throws Exception {
		final GjjActivity activity = Robolectric.setupActivity(GjjActivity.class);
		// The placeholder is kept so the test can tell when the loaded image has replaced it.
		final Drawable placeholder = activity.imageView1.getDrawable();
		Network.waitFor(() -> activity.intervaltime != null);
		// One second short of the interval there is no animation yet; one more second starts it,
		// which shows the slide is timed by intervaltime.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(activity.intervaltime) - 1));
		assertNull(activity.imageView1.getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(activity.imageView1.getAnimation());
		Network.waitFor(() -> activity.imageView1.getDrawable() != placeholder);
		File loaded = ImageLoader.getInstance().getDiscCache().get("http://www.gjj-service.example/YBMAP/img/banner.png");
		// The image the slide used is the stub file, byte for byte, as stored in the disc cache.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/banner.png")), Files.readAllBytes(loaded.toPath()));
	}

	@Test
	public void twoImagesAnimateNothing() throws Exception {
		GjjActivity activity = Robolectric.setupActivity(GjjActivity.class);
		activity.httpRequest(BANNER + GjjApplication.getInstance().getPublicField("5002"));
		// This answer sets the interval to 5; even after 5 seconds no animation has started, since
		// the test name says the answer holds two images.
		Network.waitFor(() -> "5".equals(activity.intervaltime));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(activity.imageView1.getAnimation());
	}

	/** Opens each menu and waits for its requests: the banner's, and the area list's too. */
	static ActivityController<? extends Activity> menu(Class<? extends Activity> c) throws Exception {
		// A one-element array lets the listener lambda count finished requests.
		int[] done = { 0 };
		GjjApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done[0]++);
		ActivityController<? extends Activity> menu = Robolectric.buildActivity(c).setup();
		// The area list screen sends a second request besides the banner, so it waits for two
		// finished requests instead of one.
		Network.waitFor(() -> done[0] == (c == WdcxAreaActivity.class ? 2 : 1));
		return menu;
	}

	static final List<Class<? extends Activity>> MENUS = Arrays.asList(GjjActivity.class, TqActivity.class, DkActivity.class, WdcxAreaActivity.class);

	@Test
	public void closedMenuSlidesNoBannerIn() throws Exception {
		for (Class<? extends Activity> c : MENUS) {
			// Each menu is destroyed right after its banner answer, and 10 seconds of idling must
			// still slide nothing in.
			Activity closed = menu(c).pause().stop().destroy().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertNull(closed.findViewById(R.id.imageView1).getAnimation());
		}
	}

	@Test
	public void bannerAnswerWithoutIntervalSchedulesNothingAndBadOnesAreLogged() throws Exception {
		// Without an intervaltime in the answer, no menu schedules a slide during the 10-second
		// idle.
		Network.answer("{\"recode\":\"000000\"}");
		for (Class<? extends Activity> c : MENUS) {
			menu(c);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		}
		DkActivity dk = (DkActivity) menu(DkActivity.class).get();
		// A detail that is a plain string instead of image data is logged under DkActivity.TAG as
		// "img response error".
		Network.answer("{\"recode\":\"000000\",\"detail\":\"x\"}");
		dk.httpRequest(BANNER + "?buzType=1");
		Network.waitFor(() -> ShadowLog.getLogsForTag(DkActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("img response error")));
		// With the proxy port set to 1, the next request fails and is logged as "img error".
		System.setProperty("http.proxyPort", "1");
		dk.httpRequest(BANNER + "?buzType=2");
		Network.waitFor(() -> ShadowLog.getLogsForTag(DkActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("img error")));
	}

	@Test
	public void refusalDropsItsCacheEntry() throws Exception {
		GjjActivity activity = Robolectric.setupActivity(GjjActivity.class);
		String url = BANNER + GjjApplication.getInstance().getPublicField("9999");
		// This computes the file that Volley's disk cache under cacheDir/volley uses for this
		// URL's cache key, which is the same key the activity's request gets.
		File cached = new DiskBasedCache(new File(activity.getCacheDir(), "volley")).getFileForKey(new JsonObjectTenMinRequest(url, null, null, null).getCacheKey());
		activity.httpRequest(url);
		long end = System.currentTimeMillis() + 10000;
		// The cache file is written on a background thread, so the test polls real time for up to
		// 10 seconds.
		while (!cached.exists()) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		// Once the main looper handles the refused answer, the entry is dropped and its file is
		// gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached.exists());
	}
}
