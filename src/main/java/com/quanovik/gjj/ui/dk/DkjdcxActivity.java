/*
 * Screen that shows an up arrow in its action bar and uses the titleId integer extra as a string
 * resource id for the title.
 */
package com.quanovik.gjj.ui.dk;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 贷款进度查询
 */
public class DkjdcxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", 0));
	}
}
