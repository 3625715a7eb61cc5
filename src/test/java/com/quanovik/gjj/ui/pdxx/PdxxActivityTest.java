/*
 * Tests the queue-information screen, reached from row 4 of MainActivity through the area list. It
 * reuses content and text from WdcxAreaActivityTest to get each screen's root view and a row's
 * text. queues opens PdxxActivity with the started intent and waits until its list has an adapter;
 * the title and queue rows follow from which area row was tapped. The failure test expects both a
 * refusal and an unreachable server to toast a message and stop the refresh indicator.
 */
package com.quanovik.gjj.ui.pdxx;

import static com.quanovik.gjj.ui.wkf.WdcxAreaActivityTest.content;
import static com.quanovik.gjj.ui.wkf.WdcxAreaActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.MainActivity;
import com.quanovik.gjj.Network;
import com.quanovik.gjj.ui.wkf.WdcxAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

@RunWith(RobolectricTestRunner.class)
public class PdxxActivityTest {

	@Before
	public void setUp() {
		Network.start();
	}

	/** 打开排队信息并等到网点列出 */
	static ListView queues(Intent intent) throws Exception {
		// PdxxActivity's content root is the list itself.
		ListView list = (ListView) content(Robolectric.buildActivity(PdxxActivity.class, intent).setup().get());
		Network.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void areaShowsItsBranchesQueues() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ListView) content(main)).performItemClick(null, 4, 4);
		WdcxAreaActivity areas = Robolectric.buildActivity(WdcxAreaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) areas.findViewById(R.id.lv_wdcx_area);
		// The three areas must all have arrived before row 0 is tapped.
		Network.waitFor(() -> list.getCount() == 3);
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(areas).getNextStartedActivity();
		assertEquals(PdxxActivity.class.getName(), next.getComponent().getClassName());
		ListView city = queues(next);
		assertEquals("市本级", ((PdxxActivity) city.getContext()).getSupportActionBar().getTitle());
		assertEquals(2, city.getCount());
		View row = city.getAdapter().getView(1, null, city);
		// Each queue row has five children; findViewById returns the first match, so title and
		// info read the first pair.
		assertEquals(5, ((ViewGroup) row).getChildCount());
		assertEquals("网点名称", text(row, R.id.title));
		assertEquals("高新区服务网点", text(row, R.id.info));

		// Row 1 of the same area list opens another area with a single queue.
		list.performItemClick(null, 1, 1);
		ListView east = queues(shadowOf(areas).getNextStartedActivity());
		assertEquals(1, east.getCount());
		assertEquals("东城区管理部", text(east.getAdapter().getView(0, null, east), R.id.info));
	}

	@Test
	public void refusalAndUnreachableServerAreToasted() throws Exception {
		// areaId 09 is refused, and the server's message is toasted.
		PdxxActivity refused = Robolectric.buildActivity(PdxxActivity.class, new Intent().putExtra("areaId", "09")).setup().get();
		Network.waitFor(() -> "区域不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PullToRefreshAttacher.get(refused).isRefreshing());
		// With http.proxyPort set to 1, area 02 is expected to fail; the closing Network.start()
		// runs only if both waits pass.
		System.setProperty("http.proxyPort", "1");
		PdxxActivity unreachable = Robolectric.buildActivity(PdxxActivity.class, new Intent().putExtra("areaId", "02")).setup().get();
		Network.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PullToRefreshAttacher.get(unreachable).isRefreshing());
		Network.start();
	}
}
