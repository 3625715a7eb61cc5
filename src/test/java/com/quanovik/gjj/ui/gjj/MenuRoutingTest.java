/*
 * Checks that each row of the three menus shows its title and an icon, and opens the right screen
 * for the user state saved in the application. tapRows walks the menus in order; the arrays MENUS,
 * LISTS, TITLES and QUERIES are parallel, indexed by menu m and then by row r. An account argument
 * names the screen that the account rows must open instead of their query, and null means they
 * open their own query.
 */
package com.quanovik.gjj.ui.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.dk.DkjdcxActivity;
import com.quanovik.gjj.ui.dk.DkssActivity;
import com.quanovik.gjj.ui.dk.KdedssActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.ui.tq.TqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuRoutingTest {
	static final Class<?>[] MENUS = { GjjActivity.class, TqActivity.class, DkActivity.class };
	static final int[] LISTS = { R.id.lv_gjj_list, R.id.lv_tq_list, R.id.lv_dk_list };
	static final String[][] TITLES = { { "政策咨询", "账户余额查询", "账户明细查询", "结息对账单" }, { "政策咨询", "提取金额查询", "提取明细查询" },
			{ "政策咨询", "贷款信息查询", "还款明细查询", "贷款进度查询", "贷款试算", "可贷额度试算" } };
	static final Class<?>[][] QUERIES = { { YwzxActivity.class, ZhyecxActivity.class, ZhmxcxActivity.class, JxdzdActivity.class },
			{ YwzxActivity.class, ZhyecxActivity.class, ZhmxcxActivity.class },
			{ YwzxActivity.class, ZhyecxActivity.class, ZhmxcxActivity.class, DkjdcxActivity.class, DkssActivity.class, KdedssActivity.class } };

	/** Taps each row of the three menus; account rows open the given screen, the others their own. */
	@SuppressWarnings("unchecked")
	static void tapRows(Class<?> account) {
		// The limit 3 matches the number of menus in MENUS.
		for (int m = 0; m < 3; m++) {
			Activity menu = Robolectric.setupActivity((Class<Activity>) MENUS[m]);
			ListView list = (ListView) menu.findViewById(LISTS[m]);
			assertEquals(TITLES[m].length, list.getCount());
			for (int r = 0; r < TITLES[m].length; r++) {
				View row = list.getAdapter().getView(r, null, list);
				assertEquals(TITLES[m][r], ((TextView) row.findViewById(R.id.title)).getText().toString());
				assertNotNull(row.findViewById(R.id.icon).getBackground());
				list.performItemClick(row, r, r);
				Intent next = shadowOf(menu).getNextStartedActivity();
				// Rows 0 (policy) and 4–5 (the two calculators) always open their own screen; rows
				// 1–3 are account queries and go to `account` when one is given. For example, in
				// the loan menu row 4 opens DkssActivity even before sign-in.
				Class<?> target = r == 0 || r > 3 || account == null ? QUERIES[m][r] : account;
				assertEquals(target.getName(), next.getComponent().getClassName());
				if (target == QUERIES[m][r]) {
					// ZhmxcxActivity gets its title as a string extra; every other screen gets a
					// titleId resource.
					assertEquals(TITLES[m][r], target == ZhmxcxActivity.class ? next.getStringExtra("title") : menu.getString(next.getIntExtra("titleId", 0)));
					boolean typed = target == YwzxActivity.class || target == ZhyecxActivity.class || target == ZhmxcxActivity.class;
					// The three query screens carry bussinesstype m×10+10: "10" from the first
					// menu, "20" from the withdrawal menu, "30" from the loan menu. The other
					// screens carry none.
					assertEquals(typed ? String.valueOf(m * 10 + 10) : null, next.getStringExtra("bussinesstype"));
				}
			}
		}
	}

	@Test
	public void newUserSignsInThenRowsOpenTheQueries() {
		// Before any user is saved, account rows lead to login; once a user is saved with "0",
		// they open their queries.
		tapRows(LoginActivity.class);
		GjjApplication.getInstance().saveUser("100001", "0");
		tapRows(null);
	}

	@Test
	public void unboundUserIsSentToBind() {
		// A user saved with "1" is sent to the bind screen from every account row.
		GjjApplication.getInstance().saveUser("100002", "1");
		tapRows(UserBindActivity.class);
	}
}
