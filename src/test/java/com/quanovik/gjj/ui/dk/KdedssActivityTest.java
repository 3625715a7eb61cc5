/*
 * Tests the loanable-amount calculator. KdedssActivity checks the monthly income and starts
 * KdedssresultActivity. That screen fills in the loanable amount, the monthly payment and the
 * repayment method once the stub answers. calculate drives both screens, and bad incomes are shown
 * to start nothing.
 */
package com.quanovik.gjj.ui.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KdedssActivityTest {

	@Before
	public void setUp() {
		Network.start();
	}

	/** Enters the income, calculates and returns the result screen's loanable amount, payment and method once answered. */
	static String calculate(KdedssActivity form, String income) throws Exception {
		((EditText) form.findViewById(R.id.et_ysr)).setText(income);
		form.findViewById(R.id.btn_dkss_js).performClick();
		Activity a = Robolectric.buildActivity(KdedssresultActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		TextView kded = (TextView) a.findViewById(R.id.tv_kded);
		// The result arrives asynchronously; the loanable-amount field is filled last, so the test
		// waits for it.
		Network.waitFor(() -> kded.length() > 0);
		return kded.getText() + " " + ((TextView) a.findViewById(R.id.tv_gdyhke)).getText() + " " + ((TextView) a.findViewById(R.id.tv_hkfs)).getText();
	}

	@Test
	public void loanableAmountFromDk() throws Exception {
		DkActivity dk = Robolectric.setupActivity(DkActivity.class);
		ListView list = (ListView) dk.findViewById(R.id.lv_dk_list);
		// The loan menu has six rows, and the last (index 5) is this calculator.
		assertEquals(6, list.getCount());
		assertEquals("可贷额度试算", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.title)).getText().toString());
		list.performItemClick(null, 5, 5);
		KdedssActivity form = Robolectric.buildActivity(KdedssActivity.class, shadowOf(dk).getNextStartedActivity()).setup().get();
		// An income of 5000 allows a payment of 2500.00. At the default 20 years and 3.25%, a
		// payment of 1701.59 repays 300000, so 2500 repays about 300000×2500/1701.59 ≈ 440764.93.
		assertEquals("440764.93 2500.00 等额本息", calculate(form, "5000"));
	}

	@Test
	public void equalPrincipalOverFiveYears() throws Exception {
		KdedssActivity form = Robolectric.buildActivity(KdedssActivity.class, new Intent().putExtra("titleId", R.string.dk_kdedss)).setup().get();
		((Spinner) form.findViewById(R.id.spinner_dkqx)).setSelection(4);
		form.findViewById(R.id.radio_debj).performClick();
		// With equal principal, the 2500 cap applies to the first and largest payment, and the
		// shorter term gives a much smaller amount.
		assertEquals("131868.13 2500.00 等额本金", calculate(form, "5000"));
	}

	@Test
	public void badIncomesOpenNothing() {
		KdedssActivity form = Robolectric.buildActivity(KdedssActivity.class, new Intent().putExtra("titleId", R.string.dk_kdedss)).setup().get();
		// The cases go from empty, to unparsable, to negative, to zero, to between 0 and 1; each
		// has its own toast.
		String[][] cases = { { "", "请输入月收入金额！" }, { ".", "请正确输入月收入金额！" }, { "-1", "月收入金额不能小于0！" }, { "0", "月收入金额不能为0！" }, { ".5", "月收入金额不能小于1元！" } };
		for (String[] c : cases) {
			((EditText) form.findViewById(R.id.et_ysr)).setText(c[0]);
			form.findViewById(R.id.btn_dkss_js).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			// No case may start the result screen.
			assertNull(shadowOf(form).getNextStartedActivity());
		}
	}
}
