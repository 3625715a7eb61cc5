/*
 * Loan calculator form. It collects the fund and commercial loan amounts, the two rates, a term of
 * 1 to 30 years and a repayment type, then starts DkssresultActivity with these as String extras.
 * Only the fund amount is checked, for presence and numeric form, and an empty commercial amount
 * is sent as "0". reset() puts the form into its start state when the screen is created and when
 * the reset button is pressed.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.adapter.DkssdkqxAdapter;
import com.hxyd.zygjj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款试算
 */
public class DkssActivity extends BaseActivity {
	private EditText et_gjjdkje, et_sydkje, et_gjjdkll, et_sydkll;
	private Spinner mSpinner;
	private RadioButton radio_debx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", 0));

		et_gjjdkje = (EditText) findViewById(R.id.et_gjjdkje);
		et_sydkje = (EditText) findViewById(R.id.et_sydkje);
		et_gjjdkll = (EditText) findViewById(R.id.et_gjjdkll);
		et_sydkll = (EditText) findViewById(R.id.et_sydkll);
		radio_debx = (RadioButton) findViewById(R.id.radio_debx);
		List<String> list = new ArrayList<String>();
		// Spinner position p holds a term of p+1 years; position 19 reads "20年  240期".
		for (int i = 1; i <= 30; i++) {
			list.add(i + "年  " + i * 12 + "期");
		}
		mSpinner = (Spinner) findViewById(R.id.spinner_dkqx);
		mSpinner.setAdapter(new DkssdkqxAdapter(this, list));
		mSpinner.setPrompt("选择贷款期限");
		reset();

		findViewById(R.id.btn_dkss_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});
		findViewById(R.id.btn_dkss_js).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String surplusLoanAmount = et_gjjdkje.getText().toString().trim();
				String commercialLoanAmount = et_sydkje.getText().toString().trim();
				if (surplusLoanAmount.equals("")) {
					Toast.makeText(DkssActivity.this, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// Parsed only to reject non-numeric text; the parsed value is discarded and
					// the trimmed original string is passed on.
					Double.parseDouble(surplusLoanAmount);
				} catch (NumberFormatException e) {
					Toast.makeText(DkssActivity.this, "请正确输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent it = new Intent(DkssActivity.this, DkssresultActivity.class);
				it.putExtra("surplusLoanAmount", surplusLoanAmount);
				it.putExtra("commercialLoanAmount", commercialLoanAmount.equals("") ? "0" : commercialLoanAmount);
				// Sends the term in years as position plus one, so position 19 sends "20".
				it.putExtra("loanDuration", String.valueOf(mSpinner.getSelectedItemPosition() + 1));
				// The rates and the commercial amount are passed without validation; only the fund
				// amount was checked above.
				it.putExtra("surplusLoanInterestRate", et_gjjdkll.getText().toString().trim());
				it.putExtra("commercialLoanInterestRate", et_sydkll.getText().toString().trim());
				it.putExtra("repaymentType", radio_debx.isChecked() ? "10" : "20");
				startActivity(it);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	/** 表单恢复初始状态：当前利率、20年、等额本息 */
	private void reset() {
		et_gjjdkje.setText("");
		et_sydkje.setText("");
		et_gjjdkll.setText("3.25");
		et_sydkll.setText("4.90");
		// Index 19 is the 20-year entry, following the p+1 mapping built in onCreate.
		mSpinner.setSelection(19);
		radio_debx.setChecked(true);
	}
}
