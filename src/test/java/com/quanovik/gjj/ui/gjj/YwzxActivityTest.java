/*
 * Drives the consultation screens end to end under Robolectric. The path runs from a menu's 政策咨询
 * row to the item list, then the condition form, the sub-item list, the guide pager and its nested
 * content screen. Each helper opens one screen with the intent the previous screen started, then
 * waits through Network.waitFor until that screen shows its data, so tests chain them, as in
 * guide(form(start, list, row)). setUp calls Network.start() before each test, and the test that
 * sets http.proxyPort calls it again in a finally block.
 */
package com.quanovik.gjj.ui.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanovik.gjj.Network;
import com.quanovik.gjj.bean.gjj.Consultsub;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.hxyd.zygjj.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

@RunWith(RobolectricTestRunner.class)
public class YwzxActivityTest {

	@Before
	public void setUp() {
		Network.start();
	}

	/**
	 * setup() runs the whole create, start, resume and visible cycle, so the returned screen is
	 * resumed and laid out; callers still wait for its data themselves.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Clicks with a null view and the row as both position and id, then takes the intent that
	 * click started. getNextStartedActivity removes it from the queue, so each intent is returned
	 * once, and null means nothing was started.
	 */
	static Intent tap(Activity a, int listId, int row) {
		((ListView) a.findViewById(listId)).performItemClick(null, row, row);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The rows' texts, "&gt;" after a row showing the arrow. */
	static String rows(ListView list) {
		String s = "";
		for (int i = 0; i < list.getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list), t = v.findViewById(R.id.title), c = v.findViewById(R.id.click);
			// Reads the row's title child if it has one, otherwise the row view itself must be a
			// TextView. The arrow counts only when the click view exists and is VISIBLE, so row
			// 新建住房 with its arrow gives "新建住房>|" and a plain row gives "购房合同|".
			s += ((TextView) (t == null ? v : t)).getText() + (c != null && c.getVisibility() == View.VISIBLE ? ">" : "") + "|";
		}
		return s;
	}

	/** The start screen's 政策咨询 row opens the consult items, loaded. */
	static YwzxActivity items(Class<? extends Activity> start, int listId) throws Exception {
		// Row 0 of each start menu is the 政策咨询 entry, and the intent it starts is replayed into
		// YwzxActivity.
		YwzxActivity ywzx = open(YwzxActivity.class, tap(Robolectric.setupActivity(start), listId, 0));
		ListView list = (ListView) ywzx.findViewById(R.id.lv_ywzx_list);
		// The tests treat a non-null adapter as the item list having arrived.
		Network.waitFor(() -> list.getAdapter() != null);
		return ywzx;
	}

	/** The condition form of the item in that row, loaded. */
	static YwzxtjActivity form(Class<? extends Activity> start, int listId, int row) throws Exception {
		YwzxtjActivity tj = open(YwzxtjActivity.class, tap(items(start, listId), R.id.lv_ywzx_list, row));
		// The tests treat the 下一步 button turning VISIBLE as the form's conditions having arrived.
		Network.waitFor(() -> tj.findViewById(R.id.btn_ywzxtj).getVisibility() == View.VISIBLE);
		return tj;
	}

	static Intent next(YwzxtjActivity tj) {
		// The intent started by 下一步 carries the condition string built from the options checked at
		// that moment.
		tj.findViewById(R.id.btn_ywzxtj).performClick();
		return shadowOf(tj).getNextStartedActivity();
	}

	/** 下一步, then the first sub-item: the guide, loaded. */
	static YwzxydActivity guide(YwzxtjActivity tj) throws Exception {
		// Goes through 下一步 into the sub-item list and opens its row 0, the 办理指南 guide.
		YwzxydActivity yd = open(YwzxydActivity.class, tap(open(YwzxsubActivity.class, next(tj)), R.id.lv_ywzxsub_list, 0));
		Network.waitFor(() -> ((ViewPager) yd.findViewById(R.id.pager)).getAdapter() != null);
		return yd;
	}

	static ListView page(YwzxydActivity yd, int position) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so only pages the pager has already created can be found this way; tests read pages 0
		// and 1.
		return (ListView) yd.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView().findViewById(R.id.lv_ywzxyd_list);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void itemsOfEachTypeOpenTheirConditions() throws Exception {
		YwzxActivity ywzx = items(GjjActivity.class, R.id.lv_gjj_list);
		assertEquals("政策咨询", ywzx.getSupportActionBar().getTitle());
		assertEquals("单位缴存登记|个人账户转移|", rows((ListView) ywzx.findViewById(R.id.lv_ywzx_list)));
		Intent next = tap(ywzx, R.id.lv_ywzx_list, 1);
		assertEquals(YwzxtjActivity.class.getName(), next.getComponent().getClassName());
		// The three extras are joined with spaces so that one assert checks them all: the item id,
		// its name, and the title shown on the form.
		assertEquals("1002 个人账户转移 请选择转移情形", next.getStringExtra("consultitemid") + " "
				+ next.getStringExtra("consultitem") + " " + next.getStringExtra("conditionTitle"));
		// consultsub travels as a Serializable list, hence the unchecked cast.
		List<Consultsub> subs = (List<Consultsub>) next.getSerializableExtra("consultsub");
		assertEquals("1 办理指南 1", subs.get(0).getTitleid() + " " + subs.get(0).getTitle() + " " + subs.size());
		// Row 0 sends an empty conditionTitle rather than none; tapping the same screen again
		// works because tap consumed the earlier intent.
		assertEquals("", tap(ywzx, R.id.lv_ywzx_list, 0).getStringExtra("conditionTitle"));
		// TqActivity and DkActivity reach the same screen from their own menu lists, and each
		// lists its own two items.
		assertEquals("购房提取|离退休提取|", rows((ListView) items(TqActivity.class, R.id.lv_tq_list).findViewById(R.id.lv_ywzx_list)));
		assertEquals("贷款申请|提前还款|", rows((ListView) items(DkActivity.class, R.id.lv_dk_list).findViewById(R.id.lv_ywzx_list)));
	}

	@Test
	public void conditionFormReloadsAndGoesOnWithCheckedOptions() throws Exception {
		YwzxtjActivity tj = form(TqActivity.class, R.id.lv_tq_list, 0);
		ViewGroup layout = (ViewGroup) tj.findViewById(R.id.layout_ywzxtj);
		assertEquals(4, layout.getChildCount());
		View scroll = tj.findViewById(R.id.scrollview_ywzxtj);
		// A press at y 1 followed by a move to y 1000 inside the scroll view is the pull gesture
		// that starts PullToRefreshAttacher's refresh.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1000, 0));
		PullToRefreshAttacher attacher = PullToRefreshAttacher.get(tj);
		assertTrue(attacher.isRefreshing());
		// 下一步 still works during the refresh and sends the options checked before any click.
		assertEquals("&conditionid1=2011&conditionid2=2014", next(tj).getStringExtra("condition"));
		Network.waitFor(() -> !attacher.isRefreshing());
		// The count is still 4 once the refresh ends, so the reload replaced the groups rather
		// than adding them a second time.
		assertEquals(4, layout.getChildCount());
		Intent next = next(tj);
		assertEquals(YwzxsubActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001 购房提取 &conditionid1=2011&conditionid2=2014", next.getStringExtra("consultitemid") + " "
				+ next.getStringExtra("consultitem") + " " + next.getStringExtra("condition"));
		assertEquals(2, ((List<?>) next.getSerializableExtra("consultsub")).size());
		// The form for Tq row 1 sends an empty condition string.
		assertEquals("", next(form(TqActivity.class, R.id.lv_tq_list, 1)).getStringExtra("condition"));
	}

	@Test
	public void subItemsOpenTheGuideWithTheCondition() throws Exception {
		YwzxsubActivity sub = open(YwzxsubActivity.class, next(form(TqActivity.class, R.id.lv_tq_list, 0)));
		assertEquals("购房提取", sub.getSupportActionBar().getTitle());
		assertEquals("办理指南|政策依据|", rows((ListView) sub.findViewById(R.id.lv_ywzxsub_list)));
		Intent next = tap(sub, R.id.lv_ywzxsub_list, 1);
		assertEquals(YwzxydActivity.class.getName(), next.getComponent().getClassName());
		// Row 1 adds titleid 2, while the item id, name and condition pass through unchanged from
		// the form.
		assertEquals("2001 购房提取 2 &conditionid1=2011&conditionid2=2014", next.getStringExtra("consultitemid") + " "
				+ next.getStringExtra("consultitem") + " " + next.getStringExtra("titleid") + " " + next.getStringExtra("condition"));
	}

	@Test
	public void guideShowsAPageAStepWithItsSections() throws Exception {
		YwzxydActivity yd = guide(form(GjjActivity.class, R.id.lv_gjj_list, 0));
		assertEquals(3, ((ViewPager) yd.findViewById(R.id.pager)).getAdapter().getCount());
		// The indicator's first child holds one child per pager page.
		assertEquals(3, ((ViewGroup) ((ViewGroup) yd.findViewById(R.id.indicator)).getChildAt(0)).getChildCount());
		assertEquals("●  新设立的单位应自设立之日起30日内办理住房公积金缴存登记|", rows(page(yd, 0)));
		// Headers start with "●  " and the rows under a header follow without it, so page 1 has
		// three headers, the last followed by two plain rows.
		assertEquals("●  营业执照或批准成立文件复印件|●  经办人身份证原件|●  单位缴存登记表|加盖单位公章|填写缴存比例（5%至12%）|", rows(page(yd, 1)));
	}

	@Test
	public void nonLeafRowsOpenTheNextLevelAndBackReturns() throws Exception {
		YwzxydActivity yd = guide(form(TqActivity.class, R.id.lv_tq_list, 0));
		assertEquals("●  身份证原件|●  房屋证明|新建住房>|", rows(page(yd, 1)));
		// The arrowed row 2 starts YwzxydContentFragmentActivity, titled with the row's text.
		page(yd, 1).performItemClick(null, 2, 2);
		YwzxydContentFragmentActivity content = open(YwzxydContentFragmentActivity.class, shadowOf(yd).getNextStartedActivity());
		assertEquals("新建住房", content.getSupportActionBar().getTitle());
		assertEquals("购房合同|购房发票>|", rows((ListView) content.findViewById(R.id.lv_ywzxyd_content_fragment_list)));
		// Tapping 购房发票> swaps the list in place to its children, and onBackPressed brings the
		// earlier level's rows back.
		tap(content, R.id.lv_ywzxyd_content_fragment_list, 1);
		Network.waitFor(() -> "发票原件|发票复印件一份|".equals(rows((ListView) content.findViewById(R.id.lv_ywzxyd_content_fragment_list))));
		content.onBackPressed();
		Network.waitFor(() -> "购房合同|购房发票>|".equals(rows((ListView) content.findViewById(R.id.lv_ywzxyd_content_fragment_list))));
	}

	@Test
	public void leafRowsAndHeadersOpenNothing() throws Exception {
		YwzxydActivity yd = guide(form(GjjActivity.class, R.id.lv_gjj_list, 0));
		// Row 4 is a plain leaf and row 2 a header. A single null check covers both clicks,
		// because getNextStartedActivity would return any intent either one had queued.
		page(yd, 1).performItemClick(null, 4, 4);
		page(yd, 1).performItemClick(null, 2, 2);
		assertNull(shadowOf(yd).getNextStartedActivity());
	}

	@Test
	public void conditionStringFollowsTheCheckedOptions() throws Exception {
		YwzxtjActivity tj = form(TqActivity.class, R.id.lv_tq_list, 0);
		// Options are found by their conditionid tags, and clicking two others replaces the pair
		// sent by default.
		tj.findViewById(R.id.layout_ywzxtj).findViewWithTag("2013").performClick();
		tj.findViewById(R.id.layout_ywzxtj).findViewWithTag("2015").performClick();
		assertEquals("&conditionid1=2013&conditionid2=2015", next(tj).getStringExtra("condition"));
	}

	@Test
	public void optionAfterASubGroupOfElevenIsTheOneSent() throws Exception {
		String many = "";
		// Each of the eleven options a0 to a10 is prefixed with a comma; substring(1) drops the
		// first one so the JSON array is valid.
		for (int k = 0; k < 11; k++) many += ",{\"conditionid\":\"a" + k + "\",\"conditiondetail\":\"" + k + "\"}";
		Network.answer("{\"recode\":\"000000\",\"result\":[{\"group\":[{\"groupname\":\"A\",\"conditiongroups\":[" + many.substring(1)
				+ "]},{\"groupname\":\"B\",\"conditiongroups\":[{\"conditionid\":\"b0\",\"conditiondetail\":\"b\"}]}]}]}");
		YwzxtjActivity tj = open(YwzxtjActivity.class, new Intent().putExtra("consultitemid", "9").putExtra("conditionTitle", ""));
		Network.waitFor(() -> tj.findViewById(R.id.btn_ywzxtj).getVisibility() == View.VISIBLE);
		tj.findViewById(R.id.layout_ywzxtj).findViewWithTag("b0").performClick();
		// Only b0 is sent, numbered 1, with nothing from group A's eleven options.
		assertEquals("&conditionid1=b0", next(tj).getStringExtra("condition"));
	}

	@Test
	public void guideWithoutStepArrayOrLeafFlagsFailsSoftly() throws Exception {
		// A result that is the string x rather than an array is expected to toast 网络请求失败！ and end
		// the refresh.
		Network.answer("{\"recode\":\"000000\",\"result\":\"x\"}");
		YwzxydActivity failed = open(YwzxydActivity.class, new Intent().putExtra("consultitemid", "1").putExtra("condition", ""));
		Network.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()) && !PullToRefreshAttacher.get(failed).isRefreshing());
		String flagless = "[{\"detail\":\"无标志\"}]";
		Network.answer("{\"recode\":\"000000\",\"result\":[{\"guiderelation\":[{\"detail\":\"d\",\"children\":" + flagless + "}]}]}");
		YwzxydActivity yd = open(YwzxydActivity.class, new Intent().putExtra("consultitemid", "2").putExtra("condition", ""));
		Network.waitFor(() -> ((ViewPager) yd.findViewById(R.id.pager)).getAdapter() != null);
		// Children without any leaf flag show no arrow, and clicking one, in the guide or in a
		// content screen built from the same childrenArray, starts nothing.
		assertEquals("●  d|无标志|", rows(page(yd, 0)));
		page(yd, 0).performItemClick(null, 1, 1);
		YwzxydContentFragmentActivity content = open(YwzxydContentFragmentActivity.class, new Intent().putExtra("childrenArray", flagless));
		tap(content, R.id.lv_ywzxyd_content_fragment_list, 0);
		assertNull(shadowOf(yd).getNextStartedActivity());
		assertNull(shadowOf(content).getNextStartedActivity());
	}

	@Test
	public void otherConditionsGiveOtherSteps() throws Exception {
		YwzxtjActivity tj = form(GjjActivity.class, R.id.lv_gjj_list, 1);
		assertEquals("●  职工身份证原件|●  转移申请表|", rows(page(guide(tj), 0)));
		((RadioGroup) tj.findViewById(10)).check(102);
		YwzxydActivity yd = guide(tj);
		assertEquals("●  职工身份证原件|●  异地转移接续联系函|", rows(page(yd, 0)));
		assertEquals("●  向本市中心提出申请|●  中心发出联系函|●  转出地划转资金|", rows(page(yd, 1)));
	}

	@Test
	public void refusalShowsItsMessageAndNoServerAFailure() throws Exception {
		Intent intent = new Intent().putExtra("titleId", R.string.gjj_zczx).putExtra("bussinesstype", "40");
		open(YwzxActivity.class, intent.setClassName("com.hxyd.zygjj", YwzxActivity.class.getName()));
		// bussinesstype 40 is refused, and the server's message is toasted.
		Network.waitFor(() -> "业务类型不正确".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("http.proxyPort", "1");
		try {
			// putExtra replaces bussinesstype on the same intent; with http.proxyPort set to 1,
			// the failure toast is expected.
			open(YwzxActivity.class, intent.putExtra("bussinesstype", "10"));
			Network.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Runs whatever the outcome, so Network.start() follows the changed proxy port even
			// when the wait fails.
			Network.start();
		}
	}
}
