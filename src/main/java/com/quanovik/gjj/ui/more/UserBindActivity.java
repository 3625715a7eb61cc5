/*
 * Sets up only the action bar: the home icon is hidden, the up arrow is shown, and the title is
 * fixed to "用户绑定".
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 用户绑定
 */
public class UserBindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("用户绑定");
	}
}
