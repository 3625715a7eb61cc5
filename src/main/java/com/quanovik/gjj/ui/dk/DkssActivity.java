package com.quanovik.gjj.ui.dk;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 贷款试算
 */
public class DkssActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", 0));
	}
}
