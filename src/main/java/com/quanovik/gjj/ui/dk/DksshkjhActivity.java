package com.quanovik.gjj.ui.dk;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 还款计划
 */
public class DksshkjhActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
