/*
 * Sets up only the action bar: the home icon is hidden, the up arrow is shown, and the title is
 * the string resource id from the titleId extra.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 账户余额查询
 */
public class ZhyecxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", 0));
	}
}
