/*
 * Configures only the action bar: the home icon is hidden, the up arrow is shown, and the title
 * comes from the title extra.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
	}
}
