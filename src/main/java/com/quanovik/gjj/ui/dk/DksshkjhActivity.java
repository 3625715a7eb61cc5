/*
 * Repayment schedule screen that keeps its launching Intent. On the email button it passes the
 * fund loan amount, term, fund rate and repayment type extras to HkjhDialogFragment.show. The
 * commercial loan values are not passed on.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanovik.gjj.BaseActivity;
import com.hxyd.zygjj.R;

/**
 * 还款计划
 */
public class DksshkjhActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dkss_hkjh);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("还款计划");

		// Declared final so that the click listener below can read the extras.
		final Intent it = getIntent();
		findViewById(R.id.btn_hkjh_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HkjhDialogFragment.show(DksshkjhActivity.this, it.getStringExtra("surplusLoanAmount"), it.getStringExtra("loanDuration"),
						it.getStringExtra("surplusLoanInterestRate"), it.getStringExtra("repaymentType"));
			}
		});
	}
}
