package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 政策咨询：业务咨询项目列表
 */
public class YwzxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", 0));
	}
}
