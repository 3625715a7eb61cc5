/*
 * Sets up only the action bar, hiding the home icon and showing the up arrow; no title or content
 * is set.
 */
package com.quanovik.gjj.ui.xwdt;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 新闻动态
 */
public class XwdtActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
