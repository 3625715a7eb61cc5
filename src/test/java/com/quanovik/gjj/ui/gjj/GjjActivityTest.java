package com.quanovik.gjj.ui.gjj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.Network;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GjjActivityTest {
	static final String BANNER = "http://www.gjj-service.example/YBMAP/appapi00201.json";

	@Before
	public void setUp() {
		Network.start();
	}

	@Test
	public void bannerSlidesInAfterIntervalWithServerImage() throws Exception {
		final GjjActivity activity = Robolectric.setupActivity(GjjActivity.class);
		final Drawable placeholder = activity.imageView1.getDrawable();
		Network.waitFor(() -> activity.intervaltime != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(activity.intervaltime) - 1));
		assertNull(activity.imageView1.getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(activity.imageView1.getAnimation());
		Network.waitFor(() -> activity.imageView1.getDrawable() != placeholder);
		File loaded = ImageLoader.getInstance().getDiscCache().get("http://www.gjj-service.example/YBMAP/img/banner.png");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/banner.png")), Files.readAllBytes(loaded.toPath()));
	}

	@Test
	public void twoImagesAnimateNothing() throws Exception {
		GjjActivity activity = Robolectric.setupActivity(GjjActivity.class);
		activity.httpRequest(BANNER + GjjApplication.getInstance().getPublicField("5002"));
		Network.waitFor(() -> "5".equals(activity.intervaltime));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(activity.imageView1.getAnimation());
	}

	@Test
	public void refusalDropsItsCacheEntry() throws Exception {
		GjjActivity activity = Robolectric.setupActivity(GjjActivity.class);
		String url = BANNER + GjjApplication.getInstance().getPublicField("9999");
		File cached = new DiskBasedCache(new File(activity.getCacheDir(), "volley")).getFileForKey(new JsonObjectTenMinRequest(url, null, null, null).getCacheKey());
		activity.httpRequest(url);
		long end = System.currentTimeMillis() + 10000;
		while (!cached.exists()) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached.exists());
	}
}
