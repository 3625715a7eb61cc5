/*
 * Tests appointment booking from row 3 of MainActivity: the area list, each branch's dates,
 * booking one date and a branch's calendar. It also exports the content, text, branches and dates
 * helpers used by PdxxActivityTest. Expected date labels come from TOMORROW, since the first date
 * listed is tomorrow's. The failure test checks that a refusal, an unreachable server and a result
 * that is not a list each toast and stop the refresh indicator.
 */
package com.quanovik.gjj.ui.wkf;

import static java.time.format.DateTimeFormatter.ofPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.MainActivity;
import com.quanovik.gjj.Network;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

@RunWith(RobolectricTestRunner.class)
public class WdcxAreaActivityTest {
	/**
	 * Computed once, when the class loads.
	 */
	static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

	@Before
	public void setUp() {
		Network.start();
	}

	public static View content(Activity activity) {
		// The first child of android.R.id.content is the root of the screen's own layout; here
		// that root is a ListView or a TextView, depending on the screen.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static String text(View view, int id) {
		// findViewById returns the first match, so with repeated ids this reads the first one.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** 打开预约网点并等到网点列出，yylx 未给（网点查询入口） */
	public static YywdActivity branches(Intent intent) throws Exception {
		YywdActivity activity = Robolectric.buildActivity(YywdActivity.class, intent).setup().get();
		Network.waitFor(() -> ((ListView) content(activity)).getAdapter() != null);
		return activity;
	}

	public static ViewGroup dates(YywdActivity activity, int position) {
		ListView list = (ListView) content(activity);
		// dateLin holds one child view per bookable date.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.dateLin);
	}

	@Test
	public void areaListsBranchesAndTheirDates() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ListView) content(main)).performItemClick(null, 3, 3);
		WdcxAreaActivity areas = Robolectric.buildActivity(WdcxAreaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) areas.findViewById(R.id.lv_wdcx_area);
		Network.waitFor(() -> list.getCount() == 3);
		assertEquals("西城区", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
		ListAdapter loaded = list.getAdapter();
		// A press at y 5 followed by a move to y 500 is the pull gesture that starts the refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 500, 0));
		assertTrue(PullToRefreshAttacher.get(areas).isRefreshing());
		// Tapping an area during the refresh still starts the branch list with appobusiid 01.
		list.performItemClick(null, 0, 0);
		Intent during = shadowOf(areas).getNextStartedActivity();
		assertEquals("01", during.getStringExtra("appobusiid"));
		// A new adapter instance, three areas and a stopped indicator together mean the reload
		// finished.
		Network.waitFor(() -> list.getAdapter() != loaded && list.getCount() == 3 && !PullToRefreshAttacher.get(areas).isRefreshing());

		list.performItemClick(null, 0, 0);
		YywdActivity yywd = branches(shadowOf(areas).getNextStartedActivity());
		assertEquals("网点查询", yywd.getSupportActionBar().getTitle());
		assertEquals(2, ((ListView) content(yywd)).getCount());
		View row = ((ListView) content(yywd)).getAdapter().getView(0, null, null);
		assertEquals("市公积金中心营业部", text(row, R.id.title));
		assertEquals("人民路88号政务服务中心三楼", text(row, R.id.info));
		ViewGroup dates = dates(yywd, 0);
		assertEquals(5, dates.getChildCount());
		// The first date is labelled in the MM月dd日 pattern, two digits each for month and day.
		assertEquals(TOMORROW.format(ofPattern("MM月dd日")), text(dates.getChildAt(0), R.id.date));
		assertEquals("剩20人", text(dates.getChildAt(0), R.id.info));

		dates.getChildAt(0).performClick();
		Intent next = shadowOf(yywd).getNextStartedActivity();
		assertEquals(YysjActivity.class.getName(), next.getComponent().getClassName());
		YysjActivity yysj = Robolectric.buildActivity(YysjActivity.class, next).setup().get();
		assertEquals("人民路88号政务服务中心三楼", yysj.getSupportActionBar().getTitle());
		// LocalDate's toString gives ISO yyyy-MM-dd, so the booking screen shows the full date
		// above the remaining count.
		assertEquals(TOMORROW + "\n剩20人", ((TextView) content(yysj)).getText().toString());

		// dateButt opens the calendar, which lists five days with their counts.
		row.findViewById(R.id.dateButt).performClick();
		next = shadowOf(yywd).getNextStartedActivity();
		assertEquals(CalendarViewActivity.class.getName(), next.getComponent().getClassName());
		ListView days = (ListView) content(Robolectric.buildActivity(CalendarViewActivity.class, next).setup().get());
		assertEquals(5, days.getCount());
		// YY0003 占了 0101 后天的一个名额
		assertEquals(TOMORROW.plusDays(1) + "  剩19人", ((TextView) days.getAdapter().getView(1, null, days)).getText().toString());
	}

	@Test
	public void fullDateShowsHintInsteadOfBooking() throws Exception {
		YywdActivity yywd = branches(new Intent().putExtra("appobusiid", "01"));
		// Branch 1's first date has no places left.
		View full = dates(yywd, 1).getChildAt(0);
		assertEquals("剩0人", text(full, R.id.info));
		// Clicking a full date starts nothing and shows the 预约提示框 alert instead.
		full.performClick();
		assertNull(shadowOf(yywd).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("预约提示框", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void refusalAndUnreachableServerAreToasted() throws Exception {
		// yylx 09 is refused, and the server's message is toasted.
		YywdActivity refused = Robolectric.buildActivity(YywdActivity.class, new Intent().putExtra("appobusiid", "01").putExtra("yylx", "09")).setup().get();
		Network.waitFor(() -> "预约业务类型不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PullToRefreshAttacher.get(refused).isRefreshing());
		System.setProperty("http.proxyPort", "1");
		YywdActivity unreachable = Robolectric.buildActivity(YywdActivity.class, new Intent().putExtra("appobusiid", "02")).setup().get();
		Network.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(PullToRefreshAttacher.get(unreachable).isRefreshing());
		// The reset clears the earlier identical failure toast, so the next wait passes only on a
		// new one.
		ShadowToast.reset();
		// A result that is an object rather than a list is expected to toast 网络请求失败！ on the area
		// list.
		Network.answer("{\"recode\":\"000000\",\"result\":{}}");
		WdcxAreaActivity notAList = Robolectric.setupActivity(WdcxAreaActivity.class);
		Network.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()) && !PullToRefreshAttacher.get(notAList).isRefreshing());
		Network.start();
	}
}
