/*
 * Tests the list adapters' rows under Robolectric. It covers message rows with relative times and
 * unread dots, chat rows with side, date header and images loaded over the network, recycled rows
 * whose sub-entries must match their own item, and topic switches that follow disable and report
 * toggles. Each test builds beans in code, calls getView and reads the row's views by id.
 */
package com.quanovik.gjj.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.MainActivity;
import com.quanovik.gjj.Network;
import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.quanovik.gjj.bean.gjj.ZhmxcxsubBean;
import com.quanovik.gjj.bean.more.PushTopicBean;
import com.quanovik.gjj.bean.pdxx.PdxxBean;
import com.quanovik.gjj.bean.pdxx.PdxxsubBean;
import com.quanovik.gjj.bean.wkf.WdyyBean;
import com.quanovik.gjj.bean.wkf.WdyySubBean;
import com.quanovik.gjj.bean.wkf.WkfBean;
import com.quanovik.gjj.zxzx.ZxzxBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/**
	 * The row query suffix makes the two image addresses differ.
	 */
	static final String IMG = "http://www.gjj-service.example/YBMAP/img/banner.png?row=";
	MainActivity activity;
	ListView parent;

	@Before
	public void setUp() {
		// Network.start starts GjjServer so that image requests get answers; MainActivity supplies
		// the context and the parent list for getView.
		Network.start();
		activity = Robolectric.setupActivity(MainActivity.class);
		parent = new ListView(activity);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void dxxRowsShowMessageUnreadDotAndTimeRelativeToToday() {
		List<WkfBean> list = new ArrayList<WkfBean>();
		List<String> times = new ArrayList<String>();
		// d runs from 0 to 7 days back, and d = 8 goes one year back, which must always show the
		// full timestamp.
		for (int d = 0; d <= 8; d++) {
			Calendar day = Calendar.getInstance();
			day.add(d == 8 ? Calendar.YEAR : Calendar.DAY_OF_MONTH, -(d == 8 ? 1 : d));
			String time = d % 2 == 0 ? "09:05:07" : "23:45:59";
			WkfBean bean = new WkfBean();
			// Only the newest message is unread, so only row 0 shows its dot; read rows hide it as
			// INVISIBLE, not GONE.
			bean.setIsread(d == 0 ? "0" : "1");
			bean.setMessagetime(new SimpleDateFormat("yyyy-MM-dd ").format(day.getTime()) + time);
			bean.setMessagetitle("标题" + d);
			bean.setMessagebody("内容" + d);
			list.add(bean);
			// 与代码同一规则：同月且日数相差不到7天才用相对说法
			boolean near = d < 7 && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > d;
			// For example, d = 1 gives "昨天". From d = 3 on, the weekday comes from DAY_OF_WEEK,
			// where Sunday is 1 and maps to "日". On the first of a month, d = 1 falls in the
			// previous month and expects the full timestamp.
			String label = d < 3 ? "今天昨天前天".substring(2 * d, 2 * d + 2) : "星期" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1);
			times.add(near ? label + "  " + time : bean.getMessagetime());
		}
		DxxAdapter adapter = new DxxAdapter(activity, list);
		// row is fed back into getView, so each later call rebinds a recycled row.
		View row = null;
		for (int i = 0; i < list.size(); i++) {
			row = adapter.getView(i, row, parent);
			assertEquals(times.get(i), text(row, R.id.time));
			assertEquals("标题" + i, text(row, R.id.title));
			assertEquals("内容" + i, text(row, R.id.info));
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.dot).getVisibility());
		}
	}

	static ZxzxBean msg(String from, String msg, String date, String cmd) {
		ZxzxBean bean = new ZxzxBean();
		bean.setMsgfrom(from);
		bean.setMsg(msg);
		bean.setDate(date);
		bean.setCmd(cmd);
		return bean;
	}

	@Test
	public void zxzxRowsPickSideDateHeaderAndLoadPicturesWithOwnAnimation() throws Exception {
		// The rows mix IN, OUT and a null sender, a jump to a later year and back again, and two
		// picture rows at the end.
		List<ZxzxBean> list = Arrays.asList(msg("IN", "您好", "2024-03-15 09:30:00", null),
				msg("OUT", "请问", "2024-03-15 09:32:10", "text"), msg(null, "提取", "2024-03-15 09:35:00", null),
				msg("IN", "好的", "2024-03-15 10:01:00", null), msg("IN", "再见", "2024-03-16 08:00:00", null),
				msg("OUT", "在吗", "2024-04-01 07:00:00", null), msg("OUT", "新年", "2025-01-01 00:00:00", null),
				msg("OUT", "回看", "2024-12-31 23:59:00", null), msg("IN", IMG + 1, "2024-12-31 23:59:00", "picture"),
				msg("OUT", IMG + 2, "2024-12-31 23:59:30", "picture"));
		// One letter per row: V means the date header is visible and G means it is gone. For
		// example, row 1, two minutes after row 0, has no header.
		String header = "VGVVVVVGGG";
		final List<String> taps = new ArrayList<String>();
		ZxzxAdapter adapter = new ZxzxAdapter(activity, list, (position, url) -> taps.add(position + url));
		ImageView[] images = new ImageView[2];
		for (int i = 0; i < list.size(); i++) {
			View row = adapter.getView(i, null, parent);
			TextView msgView = (TextView) row.findViewById(R.id.formclient_row_msg);
			ImageView image = (ImageView) row.findViewById(R.id.formclient_img_photo);
			// Only "IN" sits on the left; OUT and the null sender both sit on the right.
			assertEquals("IN".equals(list.get(i).getMsgfrom()) ? Gravity.LEFT : Gravity.RIGHT, ((LinearLayout.LayoutParams) msgView.getLayoutParams()).gravity);
			assertEquals(header.charAt(i) == 'V' ? View.VISIBLE : View.GONE, row.findViewById(R.id.linearlayout_date).getVisibility());
			// The header shows the first 16 characters, which is the date and the time down to
			// minutes.
			assertEquals(list.get(i).getDate().substring(0, 16), text(row, R.id.formclient_row_date));
			// Rows 8 and 9 have cmd "picture", so their text is hidden and empty and their image
			// is shown.
			boolean picture = i > 7;
			assertEquals(picture ? View.GONE : View.VISIBLE, msgView.getVisibility());
			assertEquals(picture ? View.VISIBLE : View.GONE, image.getVisibility());
			assertEquals(picture ? "" : list.get(i).getMsg(), msgView.getText().toString());
			if (picture) {
				images[i - 8] = image;
			}
		}
		AnimationDrawable[] anims = { (AnimationDrawable) images[0].getBackground(), (AnimationDrawable) images[1].getBackground() };
		// While loading, each image shows a running animation as its background.
		assertTrue(anims[0].isRunning() && anims[1].isRunning());
		// waitFor idles the main looper until both downloads have set a drawable, and fails after
		// ten seconds.
		Network.waitFor(() -> images[0].getDrawable() != null && images[1].getDrawable() != null);
		for (int i = 0; i < 2; i++) {
			assertFalse(anims[i].isRunning());
			assertNull(images[i].getBackground());
			images[i].performClick();
		}
		// The callback's first argument is 1 for both images, followed by each image's own
		// address.
		assertEquals(Arrays.asList("1" + IMG + 1, "1" + IMG + 2), taps);
	}

	/** 复用的行按当前条目的子项数重建：多的不缺行，少的不留旧值 */
	@Test
	public void recycledRowsShowTheirItemsOwnSubEntries() {
		// The counts grow and then shrink, so a recycled row must first add sub-rows and then drop
		// them.
		int[] counts = { 1, 3, 2 };
		List<PdxxBean> pdxx = new ArrayList<PdxxBean>();
		List<ZhmxcxBean> zhmxcx = new ArrayList<ZhmxcxBean>();
		List<WdyyBean> wdyy = new ArrayList<WdyyBean>();
		for (int n : counts) {
			List<PdxxsubBean> p = new ArrayList<PdxxsubBean>();
			List<ZhmxcxsubBean> z = new ArrayList<ZhmxcxsubBean>();
			List<WdyySubBean> w = new ArrayList<WdyySubBean>();
			for (int i = 0; i < n; i++) {
				p.add(new PdxxsubBean());
				p.get(i).setInfo(n + "-" + i);
				z.add(new ZhmxcxsubBean());
				z.get(i).setInfo(n + "-" + i);
				w.add(new WdyySubBean());
				w.get(i).setInfo(n + "-" + i);
			}
			pdxx.add(new PdxxBean());
			pdxx.get(pdxx.size() - 1).setPdxxsub(p);
			zhmxcx.add(new ZhmxcxBean());
			zhmxcx.get(zhmxcx.size() - 1).setZhmxcxsub(z);
			wdyy.add(new WdyyBean());
			wdyy.get(wdyy.size() - 1).setWdyylist(w);
		}
		// The three adapters go through the same check, and layouts holds the id of each adapter's
		// sub-entry container.
		BaseAdapter[] adapters = { new PdxxAdapter(activity, pdxx), new ZhmxcxAdapter(activity, zhmxcx), new WdyyAdapter(activity, wdyy) };
		int[] layouts = { R.id.layout_pdxx, R.id.layout_zhmxcx, R.id.wdyymess };
		for (int a = 0; a < adapters.length; a++) {
			View row = null;
			for (int i = 0; i < counts.length; i++) {
				row = adapters[a].getView(i, row, parent);
				ViewGroup subs = (ViewGroup) row.findViewById(layouts[a]);
				String infos = "";
				for (int k = 0; k < subs.getChildCount(); k++) infos += text(subs.getChildAt(k), R.id.info) + " ";
				// The joined labels must match exactly; for example, the third item gives "2-0 2-1
				// " with no leftover "3-2".
				assertEquals(counts[i] == 1 ? "1-0 " : counts[i] == 3 ? "3-0 3-1 3-2 " : "2-0 2-1 ", infos);
			}
		}
	}

	@Test
	public void topicSwitchesFollowDisableAndReportToggles() {
		List<PushTopicBean> list = new ArrayList<PushTopicBean>();
		// disable "1" must show the switch on, and "0" must show it off.
		for (String disable : new String[] { "1", "0" }) {
			PushTopicBean bean = new PushTopicBean();
			bean.setTopictypename("主题" + disable);
			bean.setDisable(disable);
			list.add(bean);
		}
		final List<String> calls = new ArrayList<String>();
		MessagesetTopicAdapter adapter = new MessagesetTopicAdapter(activity, list);
		adapter.setOnSwitchButtonCheckListener((button, checked, position, topics) -> calls.add(checked + " " + position + " " + (topics == list)));
		View[] rows = { adapter.getView(0, null, parent), adapter.getView(1, null, parent) };
		assertEquals("主题1", text(rows[0], R.id.tv_topictypename));
		assertEquals("主题0", text(rows[1], R.id.tv_topictypename));
		CheckBox on = (CheckBox) rows[0].findViewById(R.id.btn_checkSwitch), off = (CheckBox) rows[1].findViewById(R.id.btn_checkSwitch);
		assertTrue(on.isChecked());
		assertFalse(off.isChecked());
		// Binding the initial states must not fire the callback.
		assertTrue(calls.isEmpty());
		off.performClick();
		on.performClick();
		// Each click reports the new state, the row position and the adapter's own list instance,
		// which the topics == list check confirms.
		assertEquals(Arrays.asList("true 1 true", "false 0 true"), calls);
	}
}
