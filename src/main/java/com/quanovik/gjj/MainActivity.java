/*
 * Home screen that shows one list row per entry in TITLES. A tap starts the activity at the same
 * index in SCREENS with a slide-in transition. The two arrays are parallel and must keep the same
 * length and order. The branch search row and the queue info row both open WdcxAreaActivity, which
 * tells them apart by a title extra.
 */
package com.quanovik.gjj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wkf.WdcxAreaActivity;
import com.hxyd.zygjj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：缴存、提取、贷款、网点查询、排队信息查询、更多
 */
public class MainActivity extends BaseActivity {
	/**
	 * Index i of TITLES labels row i and pairs with SCREENS[i]. For example, row 3 (wdcx) and row
	 * 4 (pdxx) both map to WdcxAreaActivity.
	 */
	private static final int[] TITLES = { R.string.jc, R.string.tq, R.string.dk, R.string.wdcx, R.string.pdxx, R.string.more };
	private static final Class<?>[] SCREENS = { GjjActivity.class, TqActivity.class, DkActivity.class,
			WdcxAreaActivity.class, WdcxAreaActivity.class, MoreActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		List<String> rows = new ArrayList<String>();
		for (int title : TITLES) {
			rows.add(getString(title));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, SCREENS[position]);
				// 排队信息查询与网点查询共用区域列表，以标题区分
				if (SCREENS[position] == WdcxAreaActivity.class) {
					intent.putExtra("title", getString(TITLES[position]));
				}
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}
}
