package com.quanovik.gjj.ui.more;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
