/*
 * Tests the loan calculator flow. DkssActivity checks its inputs and packs them into an Intent.
 * DkssresultActivity asks the server stub for the figures and shows them. From that screen the
 * commercial-loan comparison (DksssdbjActivity) and the repayment plan (DksshkjhActivity), with
 * its mail dialog, are opened. Robolectric only records started intents, so each next screen is
 * built from the intent the previous one started. Answers arrive asynchronously, so tests poll
 * with Network.waitFor until a result field is filled.
 */
package com.quanovik.gjj.ui.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.hxyd.zygjj.R;
import com.quanovik.gjj.Network;
import com.quanovik.gjj.server.GjjServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

@RunWith(RobolectricTestRunner.class)
public class DkssActivityTest {

	@Before
	public void setUp() {
		Network.start();
	}

	/**
	 * Joins the texts of the given views with single spaces; substring(1) drops the leading space,
	 * so calling it with no ids throws. An empty field shows up as an extra space.
	 */
	static String texts(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) sb.append(' ').append(((TextView) a.findViewById(id)).getText());
		return sb.substring(1);
	}

	/**
	 * Sets the text directly, with no key events, which is enough for the form because it reads
	 * the fields when its buttons are clicked.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The result screen for a fund loan of 300000 at 3.25% over 20 years, equal instalments, its answer shown. */
	static DkssresultActivity result() throws Exception {
		// These extras match what the form sends for these inputs, as the first test below asserts
		// ("300000 0 20 3.25 4.90 10").
		Intent it = new Intent().putExtra("surplusLoanAmount", "300000").putExtra("commercialLoanAmount", "0").putExtra("loanDuration", "20")
				.putExtra("surplusLoanInterestRate", "3.25").putExtra("commercialLoanInterestRate", "4.90").putExtra("repaymentType", "10");
		DkssresultActivity a = Robolectric.buildActivity(DkssresultActivity.class, it).setup().get();
		// The total-repayment field is filled only once the answer is shown, so it marks when the
		// screen is ready.
		Network.waitFor(() -> texts(a, R.id.tv_gdhkze).length() > 0);
		return a;
	}

	@Test
	public void calculatorFromDkShowsFundLoanFigures() throws Exception {
		DkActivity dk = Robolectric.setupActivity(DkActivity.class);
		((ListView) dk.findViewById(R.id.lv_dk_list)).performItemClick(null, 4, 4);
		// Row 4 of the loan menu opens the loan calculator, and the form opens with a 20-year
		// (240-month) term selected.
		DkssActivity form = Robolectric.buildActivity(DkssActivity.class, shadowOf(dk).getNextStartedActivity()).setup().get();
		assertEquals("20年  240期", ((Spinner) form.findViewById(R.id.spinner_dkqx)).getSelectedItem());
		type(form, R.id.et_gjjdkje, "300000");
		form.findViewById(R.id.btn_dkss_js).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		String extras = "";
		for (String k : new String[] { "surplusLoanAmount", "commercialLoanAmount", "loanDuration", "surplusLoanInterestRate", "commercialLoanInterestRate", "repaymentType" })
			extras += next.getStringExtra(k) + " ";
		// Only the fund amount was typed; the zero commercial amount, the term, both rates and
		// repaymentType 10 (equal instalments) are the form's defaults.
		assertEquals("300000 0 20 3.25 4.90 10 ", extras);
		DkssresultActivity a = Robolectric.buildActivity(DkssresultActivity.class, next).setup().get();
		Network.waitFor(() -> texts(a, R.id.tv_gdhkze).length() > 0);
		// 300000 at 3.25%/12 over 240 months gives 1701.59 a month. Total interest is the total
		// minus the principal: 408380.95 − 300000 = 108380.95.
		assertEquals("300,000.00 1701.59 108380.95 408380.95", texts(a, R.id.tv_gdyhbj, R.id.tv_gdyhke, R.id.tv_gdyhlxze, R.id.tv_gdhkze));
		// With a commercial amount of 0, the commercial result block stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.layout_sdresult).getVisibility());
	}

	@Test
	public void equalPrincipalWithCommercialPart() throws Exception {
		DkssActivity form = Robolectric.buildActivity(DkssActivity.class, new Intent().putExtra("titleId", R.string.dk_dkss)).setup().get();
		type(form, R.id.et_gjjdkje, "300000");
		type(form, R.id.et_sydkje, "200000");
		form.findViewById(R.id.radio_debj).performClick();
		form.findViewById(R.id.btn_dkss_js).performClick();
		DkssresultActivity a = Robolectric.buildActivity(DkssresultActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		Network.waitFor(() -> texts(a, R.id.tv_sdhkze).length() > 0);
		// With equal principal, the shown monthly figure is the first month's: 300000/240 = 1250,
		// plus 300000×3.25%/12 = 812.50, gives 2062.50. Interest is 812.50×(240+1)/2 = 97906.25.
		assertEquals("2062.50 97906.25 397906.25", texts(a, R.id.tv_gdyhke, R.id.tv_gdyhlxze, R.id.tv_gdhkze));
		// The commercial part at 4.90%: 200000/240 = 833.33, plus 816.67 interest, gives 1650.00
		// for the first month. Interest is 816.67×120.5 ≈ 98408.33.
		assertEquals("1650.00 98408.33 298408.33", texts(a, R.id.tv_sdyhke, R.id.tv_sdyhlxze, R.id.tv_sdhkze));
		// A nonzero commercial amount makes the commercial result block visible.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_sdresult).getVisibility());
	}

	@Test
	public void emptyFundAmountOpensNothingAndResetRestoresTheForm() {
		DkssActivity form = Robolectric.buildActivity(DkssActivity.class, new Intent().putExtra("titleId", R.string.dk_dkss)).setup().get();
		type(form, R.id.et_gjjdkje, "300000");
		type(form, R.id.et_gjjdkll, "2");
		Spinner term = (Spinner) form.findViewById(R.id.spinner_dkqx);
		term.setSelection(0);
		form.findViewById(R.id.radio_debj).performClick();
		// Every field was changed first, so the assertions below show that reset restores each
		// one: empty amount, rates 3.25 and 4.90, term position 19, equal instalments checked.
		form.findViewById(R.id.btn_dkss_reset).performClick();
		assertEquals(" 3.25 4.90", texts(form, R.id.et_gjjdkje, R.id.et_gjjdkll, R.id.et_sydkll));
		assertEquals(19, term.getSelectedItemPosition());
		assertTrue(((RadioButton) form.findViewById(R.id.radio_debx)).isChecked());
		// The amount is empty after reset, so calculating gives the "enter an amount" toast; "."
		// is not empty but cannot be parsed, which gives the second message.
		form.findViewById(R.id.btn_dkss_js).performClick();
		assertEquals("请输入公积金贷款金额！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_gjjdkje, ".");
		form.findViewById(R.id.btn_dkss_js).performClick();
		assertEquals("请正确输入公积金贷款金额！", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt started the result screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void comparisonWithCommercialLoan() throws Exception {
		DkssresultActivity result = result();
		result.findViewById(R.id.btn_dkss_ysdbj).performClick();
		DksssdbjActivity a = Robolectric.buildActivity(DksssdbjActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
		Network.waitFor(() -> texts(a, R.id.tv_hkze_ce).length() > 0);
		// The comparison uses the 4.90% commercial rate: 1963.33 a month against 1701.59. The
		// differences are 1963.33 − 1701.59 = 261.74 a month and 471199.72 − 408380.95 = 62818.77
		// in total.
		assertEquals("1701.59 408380.95 1963.33 471199.72 261.74 62818.77",
				texts(a, R.id.tv_yhke_gjjdk, R.id.tv_hkze_gjjdk, R.id.tv_yhke_sydk, R.id.tv_hkze_sydk, R.id.tv_yhke_ce, R.id.tv_hkze_ce));
		assertEquals("注：商贷利率按基准利率计算，当前商贷基准利率为：4.90%", texts(a, R.id.remark));
	}

	/** Opens the mail dialog of the repayment-plan screen and returns it. */
	static HkjhDialogFragment dialog(DksshkjhActivity plan) {
		// The mail button shows the dialog fragment in a posted transaction; idling commits it, so
		// the lookup by tag finds it.
		plan.findViewById(R.id.btn_hkjh_email).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (HkjhDialogFragment) plan.getSupportFragmentManager().findFragmentByTag("HkjhDialogFragment");
	}

	/**
	 * A null email leaves the address the dialog filled in. The send button is found by position:
	 * the second child of the last child of the email field's parent.
	 */
	static void send(HkjhDialogFragment f, String email) {
		if (email != null) f.et_hkjh.setText(email);
		ViewGroup root = (ViewGroup) f.et_hkjh.getParent();
		((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
	}

	@Test
	public void repaymentPlanMailedToKeptEmail() throws Exception {
		DkssresultActivity result = result();
		// commit() writes synchronously, so the address is already stored in spn_user when the
		// dialog opens and reads it.
		result.getSharedPreferences("spn_user", Context.MODE_PRIVATE).edit().putString("email", "user+plan@mail.example.cn").commit();
		result.findViewById(R.id.btn_dkss_hkjh).performClick();
		DksshkjhActivity plan = Robolectric.buildActivity(DksshkjhActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
		assertEquals("还款计划", plan.getSupportActionBar().getTitle());
		HkjhDialogFragment f = dialog(plan);
		assertEquals("user+plan@mail.example.cn", f.et_hkjh.getText().toString());
		send(f, null);
		// After the success toast, idling lets the dialog dismiss itself, which removes the
		// fragment from the manager.
		Network.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(plan.getSupportFragmentManager().findFragmentByTag("HkjhDialogFragment"));
		// The stub records each mail request; the latest one must carry the address and the plan's
		// loan inputs.
		Map<String, String> mail = GjjServer.mails().get(GjjServer.mails().size() - 1);
		assertEquals("user+plan@mail.example.cn 300000 20 3.25 10", mail.get("email") + " " + mail.get("surplusLoanAmount") + " " + mail.get("loanDuration") + " "
				+ mail.get("surplusLoanInterestRate") + " " + mail.get("repaymentType"));
	}

	@Test
	public void mailDialogChecksAddressAndShowsRefusal() throws Exception {
		// A loan amount of 0 makes the stub refuse the mail, which tests the refusal path once the
		// address checks pass.
		Intent it = new Intent().putExtra("surplusLoanAmount", "0").putExtra("loanDuration", "20").putExtra("surplusLoanInterestRate", "3.25").putExtra("repaymentType", "10");
		HkjhDialogFragment f = dialog(Robolectric.buildActivity(DksshkjhActivity.class, it).setup().get());
		send(f, "");
		// An empty address and one with no dot after the @ are rejected locally with different
		// toasts, before any request is sent.
		assertEquals("请输入电子邮件地址！", ShadowToast.getTextOfLatestToast());
		send(f, "user@mail");
		assertEquals("电子邮件格式不正确！", ShadowToast.getTextOfLatestToast());
		send(f, "user@mail.example.cn");
		Network.waitFor(() -> "贷款金额应大于0".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal is shown as a toast and the dialog stays open, so the user can retry.
		assertTrue(f.getDialog().isShowing());
		// Once a bare success code is set as the answer, the same address now ends in the success
		// toast.
		Network.answer("{\"recode\":\"000000\"}");
		send(f, "user@mail.example.cn");
		Network.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void mailDialogComesBackAfterTheProcessIsGone() {
		ActivityController<DksshkjhActivity> plan = Robolectric.buildActivity(DksshkjhActivity.class, new Intent()).setup();
		plan.get().getSharedPreferences("spn_user", Context.MODE_PRIVATE).edit().putString("email", "user@mail.example.cn").commit();
		dialog(plan.get());
		// recreate() rebuilds the activity from saved state; the fragment manager restores the
		// dialog under its tag, and its field still holds the stored address.
		plan.recreate();
		HkjhDialogFragment f = (HkjhDialogFragment) plan.get().getSupportFragmentManager().findFragmentByTag("HkjhDialogFragment");
		assertEquals("user@mail.example.cn", f.et_hkjh.getText().toString());
	}

	@Test
	public void answersWithoutOrWithABadResultEndTheRefresh() throws Exception {
		Intent it = new Intent().putExtra("surplusLoanAmount", "300000").putExtra("commercialLoanAmount", "0");
		// Two answers are tried on each of the three result screens: a success code with no
		// result, and one whose result is a plain string. Every screen must stop refreshing. Only
		// the second answer shows the network-failure toast; the first shows no toast at all.
		for (String answer : new String[] { "{\"recode\":\"000000\"}", "{\"recode\":\"000000\",\"result\":\"x\"}" }) {
			Network.answer(answer);
			for (Class<? extends Activity> c : Arrays.asList(DkssresultActivity.class, DksssdbjActivity.class, KdedssresultActivity.class)) {
				// Clearing toasts per screen keeps an earlier screen's toast from satisfying the
				// null check.
				ShadowToast.reset();
				Activity a = Robolectric.buildActivity(c, it).setup().get();
				Network.waitFor(() -> !PullToRefreshAttacher.get(a).isRefreshing());
				assertEquals(answer.contains("result") ? "网络请求失败！" : null, ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
