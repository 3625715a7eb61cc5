/*
 * Tests the appointment list adapter: a row shows the appointment's title and place, and its
 * cancel button sends a cancel request whose answer is reported by toast. Each test starts the
 * test network, resets the server stub and builds a MainActivity to serve as the adapter's
 * context. adapter(id) then builds a one-row adapter. The stub is reset again afterwards, so a
 * place freed by a cancellation here is back in its starting state for the next test.
 */
package com.quanovik.gjj.adapter;

import static com.quanovik.gjj.ui.wkf.WdcxAreaActivityTest.branches;
import static com.quanovik.gjj.ui.wkf.WdcxAreaActivityTest.dates;
import static com.quanovik.gjj.ui.wkf.WdcxAreaActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.MainActivity;
import com.quanovik.gjj.Network;
import com.quanovik.gjj.bean.wkf.WdyyBean;
import com.quanovik.gjj.bean.wkf.WdyySubBean;
import com.quanovik.gjj.server.GjjServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WdyyAdapterTest {
	private MainActivity host;

	@Before
	public void setUp() {
		Network.start();
		GjjServer.reset();
		host = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void tearDown() {
		GjjServer.reset();
	}

	/** 一条预约（网点一行）的适配器 */
	private WdyyAdapter adapter(String id) {
		WdyySubBean sub = new WdyySubBean();
		sub.setTitle("预约网点");
		sub.setInfo("高新区服务网点");
		WdyyBean bean = new WdyyBean();
		bean.setId(id);
		bean.setWdyylist(Arrays.asList(sub));
		// The id is the only value that differs between the tests: YY0001 is cancelled, while
		// YY9999 comes back as a record that does not exist.
		return new WdyyAdapter(host, Arrays.asList(bean));
	}

	@Test
	public void cancelFreesThePlace() throws Exception {
		// A null convertView makes the adapter inflate a fresh row, and the ListView parent gives
		// the row its layout params.
		View row = adapter("YY0001").getView(0, null, new ListView(host));
		// The adapter shows the sub bean's title with a trailing colon.
		assertEquals("预约网点:", text(row, R.id.title));
		assertEquals("高新区服务网点", text(row, R.id.info));
		row.findViewById(R.id.btn_cancle).performClick();
		// The cancel request is asynchronous, so the test polls until the success toast appears
		// rather than checking right after the click.
		Network.waitFor(() -> "撤销成功！".equals(ShadowToast.getTextOfLatestToast()));
		// 0102 明天的两个名额之一空出
		assertEquals("剩1人", text(dates(branches(new Intent().putExtra("appobusiid", "01")), 1).getChildAt(0), R.id.info));
	}

	@Test
	public void unknownAppointmentIsNotCancelled() throws Exception {
		WdyyAdapter adapter = adapter("YY9999");
		// A one-element array lets the lambda below set the flag, because a captured local must be
		// effectively final.
		boolean[] done = { false };
		// The listener fires when the request finishes, whatever the answer, so the wait ends even
		// when no success toast will ever come.
		adapter.queue.addRequestFinishedListener(request -> done[0] = true);
		adapter.getView(0, null, new ListView(host)).findViewById(R.id.btn_cancle).performClick();
		Network.waitFor(() -> done[0]);
		assertEquals("预约记录不存在或已撤销", ShadowToast.getTextOfLatestToast());
	}
}
