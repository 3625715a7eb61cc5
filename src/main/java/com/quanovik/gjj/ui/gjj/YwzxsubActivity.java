package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 业务咨询子项目列表
 */
public class YwzxsubActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
