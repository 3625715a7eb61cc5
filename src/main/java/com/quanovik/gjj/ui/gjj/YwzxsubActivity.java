/*
 * Shows the titles from the Consultsub list passed as an extra. A tap opens YwzxydActivity with
 * the parent item's id and name, the tapped entry's titleid, and the condition extra. The
 * consultsub extra must be present, because the loop iterates over it without a null check.
 */
package com.quanovik.gjj.ui.gjj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.bean.gjj.Consultsub;
import com.hxyd.zygjj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务咨询子项目列表
 */
public class YwzxsubActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzxsub);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final Intent intent = getIntent();
		getSupportActionBar().setTitle(intent.getStringExtra("consultitem"));
		// Unchecked cast of the Serializable extra. The list order matches the titles shown, so
		// one position indexes both.
		final List<Consultsub> consultsub = (List<Consultsub>) intent.getSerializableExtra("consultsub");
		List<String> titles = new ArrayList<String>();
		for (Consultsub sub : consultsub) {
			titles.add(sub.getTitle());
		}
		ListView listView = (ListView) findViewById(R.id.lv_ywzxsub_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳转到业务引导界面
				Intent ydIntent = new Intent(YwzxsubActivity.this, YwzxydActivity.class);
				ydIntent.putExtra("consultitemid", intent.getStringExtra("consultitemid"));
				ydIntent.putExtra("consultitem", intent.getStringExtra("consultitem"));
				ydIntent.putExtra("titleid", consultsub.get(position).getTitleid());
				// condition is forwarded unchanged from this screen's own Intent.
				ydIntent.putExtra("condition", intent.getStringExtra("condition"));
				startActivity(ydIntent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}
}
