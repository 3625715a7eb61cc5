/*
 * Shows one branch's booking date with the places left on that date, taken from the
 * DateCountParcelable in the dateCount extra.
 */
package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;
import android.widget.TextView;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.common.DateBeanParcelable;
import com.quanovik.gjj.common.DateCountParcelable;

/**
 * 预约时间：所选网点的预约日期及可预约人数
 */
public class YysjActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		DateCountParcelable dateCount = getIntent().getParcelableExtra("dateCount");
		getSupportActionBar().setTitle(dateCount.getOrgname());
		TextView textView = new TextView(this);
		textView.setText(dateCount.getOrgdate());
		for (DateBeanParcelable bean : dateCount.getListData()) {
			// Only entries whose date equals orgdate add a line. Two matches add two lines, and no
			// match leaves just the date.
			if (bean.getAppodate().equals(dateCount.getOrgdate())) {
				textView.append("\n剩" + bean.getAppocnt() + "人");
			}
		}
		setContentView(textView);
	}
}
