package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 预约网点
 */
public class YywdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
	}
}
