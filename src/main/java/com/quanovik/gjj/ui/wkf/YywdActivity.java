/*
 * Fetches the branches of an area that take bookings for one business and lists them with their
 * bookable dates. onCreate keeps the title and appobusiid in fields, because the response listener
 * later passes both to YywdAdapter. It then requests the list with appobusiid and yylx. On a
 * "000000" answer the listener parses "result" into branch beans and copies the "dateCount" object
 * into a map before building the adapter; other answers show a toast.
 */
package com.quanovik.gjj.ui.wkf;

import android.content.Intent;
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
import com.quanovik.gjj.adapter.YywdAdapter;
import com.quanovik.gjj.bean.wkf.YywdListBean;
import com.quanovik.gjj.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 预约网点：所选区域各网点及可预约日期
 */
public class YywdActivity extends BaseActivity {
	public static final String TAG = "YywdActivity";
	/**
	 * title and appobusiid are read from the intent in onCreate and handed to the adapter once the
	 * response arrives.
	 */
	private String title;
	private String appobusiid;
	private ListView mListView;
	private PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = new ListView(this);
		setContentView(mListView);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		appobusiid = intent.getStringExtra("appobusiid");
		getSupportActionBar().setTitle(title);
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mPullToRefreshAttacher.setRefreshing(true);
		// 可预约人数随时变化，不像区域列表那样缓存
		httpRequest("http://api.gjj.example/YBMAP/appapi20203.json" + GjjApplication.getInstance().getPublicField("5101") + "&appobusiid=" + appobusiid + "&yylx=" + intent.getStringExtra("yylx"));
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
							if (!response.has("recode")) {
								Toast.makeText(YywdActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
							} else if (response.getString("recode").equals("000000")) {
								List<YywdListBean> list = new Gson().fromJson(response.getString("result"), new TypeToken<List<YywdListBean>>() {}.getType());
								// 网点编号 -> 各日期可预约人数 JSONArray
								HashMap<String, Object> dateCountMap = new HashMap<String, Object>();
								// getJSONObject throws when "dateCount" is absent, so the list is
								// left empty with no toast.
								JSONObject dateCount = response.getJSONObject("dateCount");
								Iterator<String> keys = dateCount.keys();
								while (keys.hasNext()) {
									String key = keys.next();
									// Each value must be a JSONArray; a key holding anything else
									// throws, and no adapter is set.
									dateCountMap.put(key, dateCount.getJSONArray(key));
								}
								mListView.setAdapter(new YywdAdapter(YywdActivity.this, list, appobusiid, title, dateCountMap));
							} else {
								// optString gives "" when "msg" is missing, so the toast is empty
								// rather than an exception.
								Toast.makeText(YywdActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(YywdActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(request);
	}
}
