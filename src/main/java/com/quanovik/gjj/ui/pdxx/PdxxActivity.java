package com.quanovik.gjj.ui.pdxx;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 排队信息
 */
public class PdxxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
