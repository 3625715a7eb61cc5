/*
 * Sets its action bar title from the static field title, which a caller must assign before
 * starting this screen. It then fills the content area with a fragment built from the
 * childrenArray extra.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 业务引导下一级内容
 */
public class YwzxydContentFragmentActivity extends BaseActivity {
	public static String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(title);
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, YwzxydContentFragment.newInstance(getIntent().getStringExtra("childrenArray")))
				.commit();
	}
}
