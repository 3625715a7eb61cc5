/*
 * Lists each bookable date of one branch with the places left on it. The data is read from the
 * DateCountParcelable in the dateCount extra, and the branch name becomes the title.
 */
package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.common.DateBeanParcelable;
import com.quanovik.gjj.common.DateCountParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约日期：所选网点每个可预约日期及人数
 */
public class CalendarViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		DateCountParcelable dateCount = getIntent().getParcelableExtra("dateCount");
		getSupportActionBar().setTitle(dateCount.getOrgname());
		List<String> rows = new ArrayList<String>();
		for (DateBeanParcelable bean : dateCount.getListData()) {
			// Each row is the date, two spaces and the count; for example, appocnt 5 gives "<date>
			// 剩5人".
			rows.add(bean.getAppodate() + "  剩" + bean.getAppocnt() + "人");
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(listView);
	}
}
