/*
 * Checks the account-details screen, reached from row 2 of the GjjActivity menu, against the
 * signed-in user. The same started intent opens the screen twice with a different user saved in
 * between. Each opening shows that user's own record count and first record, so the screen takes
 * the account from GjjApplication when it opens, not from the intent.
 */
package com.quanovik.gjj.ui.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

@RunWith(RobolectricTestRunner.class)
public class ZhmxcxActivityTest {

	@Before
	public void setUp() {
		Network.start();
	}

	@Test
	public void showsTheSignedInUsersRecords() throws Exception {
		GjjApplication.getInstance().saveUser("100001", "0");
		GjjActivity menu = Robolectric.setupActivity(GjjActivity.class);
		((ListView) menu.findViewById(R.id.lv_gjj_list)).performItemClick(null, 2, 2);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertRecords(next, 3, "业务日期 2024-06-15|业务类型 汇缴|缴存金额 1860.00|账户余额 45320.50|");
		// Only the saved user changes; the intent is reused unchanged.
		GjjApplication.getInstance().saveUser("100003", "0");
		assertRecords(next, 1, "业务日期 2024-06-10|业务类型 汇缴|缴存金额 2400.00|账户余额 86150.00|");
	}

	/** Opens the screen and checks the number of records and the title/info pairs of the first. */
	static void assertRecords(Intent intent, int count, String first) throws Exception {
		ZhmxcxActivity activity = Robolectric.buildActivity(ZhmxcxActivity.class, intent).setup().get();
		assertEquals("账户明细查询", activity.getSupportActionBar().getTitle());
		ListView list = (ListView) activity.findViewById(R.id.lv_zhmxcx);
		Network.waitFor(() -> list.getAdapter() != null);
		// Checked after the adapter arrives: loading must also have stopped the refresh indicator.
		assertFalse(PullToRefreshAttacher.get(activity).isRefreshing());
		assertEquals(count, list.getCount());
		ViewGroup rows = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.layout_zhmxcx);
		String shown = "";
		// Each child of the first record's layout is one title and info pair, joined as "title
		// info|", for example "业务类型 汇缴|".
		for (int i = 0; i < rows.getChildCount(); i++) {
			shown += ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText() + " "
					+ ((TextView) rows.getChildAt(i).findViewById(R.id.info)).getText() + "|";
		}
		assertEquals(first, shown);
	}
}
