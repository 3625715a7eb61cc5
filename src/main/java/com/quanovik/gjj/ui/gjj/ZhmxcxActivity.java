/*
 * Loads an account's transaction details and lists them. onCreate sets up the action bar, starts
 * the pull-to-refresh indicator and builds a GET address from the public fields for "5012" and the
 * intent's bussinesstype. httpRequest queues a Volley JSON request. Its listeners stop the
 * indicator and then either fill the list through ZhmxcxAdapter or show a toast.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.ZhmxcxAdapter;
import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;

import java.util.Arrays;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 账户明细查询
 */
public class ZhmxcxActivity extends BaseActivity {
	public static final String TAG = "ZhmxcxActivity";
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhmxcx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		mListView = (ListView) findViewById(R.id.lv_zhmxcx);
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		// The indicator is shown before the request starts, and both the success and the error
		// listener clear it.
		mPullToRefreshAttacher.setRefreshing(true);
		// A missing bussinesstype extra is concatenated as the text "null".
		httpRequest("http://www.gjj-service.example/YBMAP/appapi00102.json"
				+ GjjApplication.getInstance().getPublicField("5012")
				+ "&bussinesstype=" + getIntent().getStringExtra("bussinesstype"));
	}

	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							mPullToRefreshAttacher.setRefreshComplete();
							if (response.has("recode")) {
								// Only "000000" fills the list, and "result" must be a JSON array
								// string of ZhmxcxBean objects for Gson.
								if (response.getString("recode").equals("000000")) {
									ZhmxcxBean[] beans = new Gson().fromJson(response.getString("result"), ZhmxcxBean[].class);
									mListView.setAdapter(new ZhmxcxAdapter(ZhmxcxActivity.this, Arrays.asList(beans)));
								} else {
									// getString throws when "msg" is absent, so such an answer
									// ends in the catch with no toast.
									Toast.makeText(ZhmxcxActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ZhmxcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(ZhmxcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
		// queue is inherited rather than declared here, and Volley delivers both listeners on the
		// main thread.
		queue.add(request);
	}
}
