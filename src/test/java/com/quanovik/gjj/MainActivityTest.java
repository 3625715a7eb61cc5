/*
 * Checks that the main screen's list has six rows in a fixed order. Tapping each row must start
 * the expected screen, and that screen must then start up on its own.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wkf.WdcxAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	@SuppressWarnings("unchecked")
	public void rowsOpenTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The list is taken as the first child of the content view.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		String[] titles = { "缴存", "提取", "贷款", "网点查询", "排队信息查询", "更多" };
		Class<?>[] screens = { GjjActivity.class, TqActivity.class, DkActivity.class, WdcxAreaActivity.class, WdcxAreaActivity.class, MoreActivity.class };
		assertEquals(6, list.getCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(titles[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
			// Robolectric records the started intent instead of launching it, so
			// getNextStartedActivity reads the intent from this tap.
			list.performItemClick(null, i, i);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only rows 3 and 4, which both go to WdcxAreaActivity, carry their row title as the
			// title extra; the other rows carry none.
			assertEquals(i == 3 || i == 4 ? titles[i] : null, next.getStringExtra("title"));
			Robolectric.buildActivity((Class<android.app.Activity>) screens[i], next).setup();
		}
	}
}
