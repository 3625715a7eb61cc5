package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;

import com.quanovik.gjj.BaseActivity;

/**
 * 预约日期
 */
public class CalendarViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
