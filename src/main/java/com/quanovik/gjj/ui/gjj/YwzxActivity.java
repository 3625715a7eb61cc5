/*
 * Lists consultation items fetched from the service and opens YwzxtjActivity for the tapped item.
 * onCreate shows the pull-to-refresh indicator and sends a GET through a request cached for twenty
 * hours. The response's result array is kept in mArray, and its consultitem names fill the list. A
 * tap reads the item at the same position in mArray, parses its consultsub JSON into Consultsub
 * objects with Gson, and passes them as a Serializable extra. A recode other than "000000" shows
 * the server's msg; a missing key, parse failure or network error shows a generic failure toast.
 */
package com.quanovik.gjj.ui.gjj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.bean.gjj.Consultsub;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 政策咨询：业务咨询项目列表
 */
public class YwzxActivity extends BaseActivity {
	public static final String TAG = "YwzxActivity";
	private ListView mListView;
	private JSONArray mArray;
	private PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", 0));

		mListView = (ListView) findViewById(R.id.lv_ywzx_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳转到条件选择界面
				JSONObject item = mArray.optJSONObject(position);
				// Rows exist only after a successful response has set mArray, so list position i
				// is element i. The TypeToken keeps the generic element type, so Gson builds
				// Consultsub objects rather than maps.
				List<Consultsub> consultsub = new Gson().fromJson(item.optString("consultsub"),
						new TypeToken<ArrayList<Consultsub>>() {}.getType());
				Intent intent = new Intent(YwzxActivity.this, YwzxtjActivity.class);
				intent.putExtra("consultitemid", item.optString("consultitemid"));
				intent.putExtra("consultitem", item.optString("consultitem"));
				intent.putExtra("conditionTitle", item.optString("conditionTitle"));
				intent.putExtra("consultsub", (Serializable) consultsub);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		// Shown before the request is sent so it covers the whole load; both callbacks clear it.
		mPullToRefreshAttacher.setRefreshing(true);
		// 网络请求
		httpRequest("http://www.gjj-service.example/YBMAP/appapi20101.json"
				+ GjjApplication.getInstance().getPublicField("5201")
				+ "&bussinesstype=" + getIntent().getStringExtra("bussinesstype"));
	}

	/**
	 * Volley请求封装 http请求
	 */
	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						mPullToRefreshAttacher.setRefreshComplete();
						try {
							if (!response.has("recode")) {
								Toast.makeText(YwzxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
							} else if (response.getString("recode").equals("000000")) {
								// getJSONArray and getString throw when a key is missing, which
								// falls into the catch and shows the generic failure toast.
								mArray = response.getJSONArray("result");
								List<String> names = new ArrayList<String>();
								for (int i = 0; i < mArray.length(); i++) {
									names.add(mArray.getJSONObject(i).getString("consultitem"));
								}
								mListView.setAdapter(new ArrayAdapter<String>(YwzxActivity.this,
										android.R.layout.simple_list_item_1, names));
							} else {
								Toast.makeText(YwzxActivity.this, response.optString("msg", null), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(YwzxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(YwzxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				});
		// queue comes from BaseActivity.onCreate, which has already run through super.onCreate
		// before this call.
		queue.add(request);
	}
}
