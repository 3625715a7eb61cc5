/*
 * Feeds synthetic two-finger MotionEvents into ZoomGestureText.onMyTouch, then checks the
 * font-size JavaScript loaded into a WebView and the toast shown after each move of a pinch. The
 * same walk runs on a phone and, under the sw600dp qualifier, on a tablet where every size is 2
 * larger. A separate case checks that lifting a finger and putting it back down restarts the
 * measurement.
 */
package com.quanovik.gjj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZoomGestureTextTest {

	/**
	 * Pointer 0 sits at the origin and pointer 1 (id 1) at (distance, 0), so the gap between the
	 * fingers equals distance.
	 */
	static MotionEvent fingers(int action, float distance) {
		PointerProperties[] props = { new PointerProperties(), new PointerProperties() };
		props[1].id = 1;
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		coords[1].x = distance;
		return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** 手机字号12～24；平板每档大2 */
	static void pinchThroughTheSizes(int padOffset) {
		Context context = RuntimeEnvironment.getApplication();
		WebView webView = new WebView(context);
		ZoomGestureText zoom = new ZoomGestureText(context, webView);
		// The second finger landing with a gap of 100 sets the base that the moves are measured
		// from.
		zoom.onMyTouch(webView, fingers(MotionEvent.ACTION_POINTER_2_DOWN, 100));
		float[] distances = { 129, 159, 189, 159, 129, 99, 69, 39 };
		// One entry per move; size 0 means no URL loaded yet and a null toast means none shown.
		// 129 changes nothing, 159 jumps to 24, and 189 gives no toast at the top. Each step back
		// down through 69 lowers the size by 3 to 12, and 39 shows nothing at the bottom.
		int[] sizes = { 0, 24, 24, 21, 18, 15, 12, 12 };
		String[] toasts = { null, "超大字体", null, "大号字体", "中号字体", "小号字体", "超小字体", null };
		for (int i = 0; i < distances.length; i++) {
			// Reset per move so the latest toast is this move's or null.
			ShadowToast.reset();
			zoom.onMyTouch(webView, fingers(MotionEvent.ACTION_MOVE, distances[i]));
			// getLastLoadedUrl keeps the previous URL when a move loads nothing, which is why 189
			// and 39 still expect 24 and 12.
			assertEquals(sizes[i] == 0 ? null : "javascript:changeFontSize(" + (sizes[i] + padOffset) + ")", shadowOf(webView).getLastLoadedUrl());
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void phonePinchStepsThroughThePhoneSizes() {
		pinchThroughTheSizes(0);
	}

	@Test
	public void fingerPutBackAfterTheFirstLiftsIsMeasuredFromWhereItLands() {
		Context context = RuntimeEnvironment.getApplication();
		WebView webView = new WebView(context);
		ZoomGestureText zoom = new ZoomGestureText(context, webView);
		zoom.onMyTouch(webView, fingers(MotionEvent.ACTION_POINTER_2_DOWN, 100));
		// The first finger lifts and lands again with a gap of 300. Measured from the old base of
		// 100 this would be a large pinch, so expecting no URL shows the base is retaken at 300.
		zoom.onMyTouch(webView, fingers(MotionEvent.ACTION_POINTER_1_UP, 100));
		zoom.onMyTouch(webView, fingers(MotionEvent.ACTION_POINTER_1_DOWN, 300));
		zoom.onMyTouch(webView, fingers(MotionEvent.ACTION_MOVE, 300));
		assertNull(shadowOf(webView).getLastLoadedUrl());
	}

	/**
	 * sw600dp makes Robolectric report a 600dp smallest width, the tablet case.
	 */
	@Test
	@Config(qualifiers = "sw600dp")
	public void padPinchStepsThroughThePadSizes() {
		pinchThroughTheSizes(2);
	}
}
