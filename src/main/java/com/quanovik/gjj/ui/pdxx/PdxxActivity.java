/*
 * Fetches and lists the queue status of every branch in one area. onCreate uses a plain ListView
 * as the whole content, titles the screen with areaName, starts the refresh indicator and requests
 * the area's data by areaId. The response listener fills the list through PdxxAdapter or shows a
 * toast, and both listeners stop the indicator.
 */
package com.quanovik.gjj.ui.pdxx;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.PdxxAdapter;
import com.quanovik.gjj.bean.pdxx.PdxxBean;
import com.quanovik.gjj.utils.Log;

import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 排队信息：所选区域各网点的排队情况
 */
public class PdxxActivity extends BaseActivity {
	public static final String TAG = "PdxxActivity";
	private ListView mListView;
	private PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created in code, so no layout resource is inflated.
		mListView = new ListView(this);
		setContentView(mListView);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("areaName"));
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mPullToRefreshAttacher.setRefreshing(true);
		// 排队人数随时变化，不像区域列表那样缓存
		httpRequest("http://api.gjj.example/YBMAP/appapi20202.json" + GjjApplication.getInstance().getPublicField("5101") + "&areaId=" + getIntent().getStringExtra("areaId"));
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		JsonObjectRequest request = new JsonObjectRequest(url,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, "response === " + response.toString());
						// The indicator is stopped before the try, so it ends even when parsing
						// fails.
						mPullToRefreshAttacher.setRefreshComplete();
						try {
							// An answer without "recode" is treated as a failed request.
							if (!response.has("recode")) {
								Toast.makeText(PdxxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
							} else if (response.getString("recode").equals("000000")) {
								// The TypeToken keeps the List<PdxxBean> element type, which a
								// plain List.class would lose to erasure.
								List<PdxxBean> list = new Gson().fromJson(response.getString("result"), new TypeToken<List<PdxxBean>>() {}.getType());
								mListView.setAdapter(new PdxxAdapter(PdxxActivity.this, list));
							} else {
								// optString gives "" for a missing "msg", so an unknown error code
								// shows an empty toast instead of throwing.
								Toast.makeText(PdxxActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(PdxxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
		// queue is inherited, and Volley delivers both listeners on the main thread.
		queue.add(request);
	}
}
