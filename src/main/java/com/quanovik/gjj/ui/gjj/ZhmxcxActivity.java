package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 账户明细查询
 */
public class ZhmxcxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
	}
}
