/*
 * Loads the guide steps for one consult item, filtered by a title id and a prebuilt condition
 * string, and shows one ViewPager page per step with an icon indicator. onCreate reads the extras
 * and sends a single request. httpRequest walks the JSON by hand into YwzxydBean steps, each
 * holding guide relations and their children, and posts message 0. The handler then builds a new
 * YwzxydFragmentAdapter over mList and attaches it to the pager and the indicator. Children that
 * are not leaves keep their nested array as raw JSON text rather than as parsed beans.
 */
package com.quanovik.gjj.ui.gjj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.quanovik.gjj.BaseFragmentActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.YwzxydFragmentAdapter;
import com.quanovik.gjj.bean.gjj.ChildrenBean;
import com.quanovik.gjj.bean.gjj.GuiderelationBean;
import com.quanovik.gjj.bean.gjj.YwzxydBean;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class YwzxydActivity extends BaseFragmentActivity implements Constant {
	public static final String TAG = "YwzxydActivity";
	/**
	 * Message 0 is sent only after a full successful parse. It builds a new adapter rather than
	 * updating an old one, so the pager always shows the list from the latest response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mPullToRefreshAttacher.setRefreshComplete();
				mAdapter = new YwzxydFragmentAdapter(
						getSupportFragmentManager(), mList);
				mPager.setAdapter(mAdapter);
				mIndicator.setViewPager(mPager);
				mAdapter.notifyDataSetChanged();
				mIndicator.notifyDataSetChanged();
				break;
			}
		};
	};
	
	private PullToRefreshAttacher mPullToRefreshAttacher;
	PageIndicator mIndicator;
	YwzxydFragmentAdapter mAdapter;
	ViewPager mPager;
	/**
	 * Index of the last selected page. Because it is static, every instance shares it, it outlives
	 * any one activity, and classes in the package can read it.
	 */
	static int position = 0;

	/**
	 * Working references only: each guide relation and each step gets a new list before it is
	 * filled, so beans built earlier keep their own lists.
	 */
	private List<ChildrenBean> cList;
	private List<GuiderelationBean> gList;
	private List<YwzxydBean> mList;
	private String consultitemid;
	private String consultitem;
	private String titleid;
	/**
	 * Appended to the URL as it is, so it must carry its own "&" separators; a missing extra is
	 * appended as the text "null".
	 */
	private String condition;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ywzxyd);

		Intent intent = getIntent();
		consultitemid = intent.getStringExtra("consultitemid");
		consultitem = intent.getStringExtra("consultitem");
		titleid = intent.getStringExtra("titleid");
		condition = intent.getStringExtra("condition");

		// Here the attacher only shows progress. This class adds no refreshable view, so the steps
		// load once per activity start.
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		getSupportActionBar().setTitle(consultitem);

		mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
		mPager = (ViewPager) findViewById(R.id.pager);
		// Only page selection is tracked, and the selected index is stored in the static position.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				Log.i(TAG, "position === " + index);
				position = index;
			}
			
			@Override
			public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// 网络请求
		mPullToRefreshAttacher.setRefreshing(true);
		// The URL joins the item id, the title id and the raw condition string, e.g. a condition
		// of "&conditionid1=7" ends the query with that pair.
		httpRequest("http://www.gjj-service.example/YBMAP/appapi20103.json"
				+ GjjApplication.getInstance().getPublicField("5201")
				+ "&consultitemid=" + consultitemid + "&titleid=" + titleid
				+ condition);
	}

	/**
	 * Volley请求封装 http请求
	 * 
	 * @param url
	 *            http地址
	 */
	private void httpRequest(String url) {
		Log.i(TAG, "url === " + url);
		// The list is replaced before the request goes out, so the handler reads whatever this
		// request fills; on failure the pager is never given an adapter.
		mList = new ArrayList<YwzxydBean>();
		// volley实现网络请求
		// 初始化JsonObjectRequest的时候设置请求方式为JsonObjectRequest.Method.GET
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String msg = null;
							// As in YwzxtjActivity, a missing "recode" fails, "000000" succeeds,
							// and any other code shows the server's "msg".
							if (response.has("recode")) {
								String recode = response
										.getString("recode");
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								if (recode.equals("000000")) {
									if (response.has("result")) {
										// Unlike YwzxtjActivity, result must be a real JSON array
										// here; a string value throws and the catch below ends the
										// refresh with the failure toast.
										JSONArray result = response
												.getJSONArray("result");
										// Each element becomes one step, which is one pager page;
										// a missing "stepid" or "stepname" leaves that field unset
										// and does not fail.
										for (int i = 0; i < result.length(); i++) {
											YwzxydBean ydbean = new YwzxydBean();
											if (result.getJSONObject(i).has(
													"stepid")) {
												ydbean.setStepid(result
														.getJSONObject(i)
														.getString("stepid"));
											}
											if (result.getJSONObject(i).has(
													"stepname")) {
												ydbean.setStepname(result
														.getJSONObject(i)
														.getString("stepname"));
											}
											// A step without "guiderelation" gets no relation list
											// at all, not an empty one.
											if (result.getJSONObject(i).has(
													"guiderelation")) {
												gList = new ArrayList<GuiderelationBean>();
												JSONArray guiderelation = result
														.getJSONObject(i)
														.getJSONArray(
																"guiderelation");
												for (int j = 0; j < guiderelation
														.length(); j++) {
													GuiderelationBean gbean = new GuiderelationBean();
													if (guiderelation
															.getJSONObject(j)
															.has("consultid")) {
														gbean.setConsultid(guiderelation
																.getJSONObject(
																		j)
																.getString(
																		"consultid"));
													}
													if (guiderelation
															.getJSONObject(j)
															.has("detail")) {
														gbean.setDetail(guiderelation
																.getJSONObject(
																		j)
																.getString(
																		"detail"));
													}
													if (guiderelation
															.getJSONObject(j)
															.has("parentid")) {
														gbean.setParentid(guiderelation
																.getJSONObject(
																		j)
																.getString(
																		"parentid"));
													}
													if (guiderelation
															.getJSONObject(j)
															.has("isleafflg")) {
														gbean.setIsleafflg(guiderelation
																.getJSONObject(
																		j)
																.getString(
																		"isleafflg"));
													}
													// Children are parsed only one level deep here; any
													// deeper levels stay as JSON text in childrenArray.
													if (guiderelation
															.getJSONObject(j)
															.has("children")) {
														cList = new ArrayList<ChildrenBean>();
														JSONArray children = guiderelation
																.getJSONObject(
																		j)
																.getJSONArray(
																		"children");
														for (int k = 0; k < children
																.length(); k++) {
															ChildrenBean cbean = new ChildrenBean();
															if (children
																	.getJSONObject(
																			k)
																	.has("consultid")) {
																cbean.setConsultid(children
																		.getJSONObject(
																				k)
																		.getString(
																				"consultid"));
															}
															if (children
																	.getJSONObject(
																			k)
																	.has("detail")) {
																cbean.setDetail(children
																		.getJSONObject(
																				k)
																		.getString(
																				"detail"));
															}
															if (children
																	.getJSONObject(
																			k)
																	.has("parentid")) {
																cbean.setParentid(children
																		.getJSONObject(
																				k)
																		.getString(
																				"parentid"));
															}
															if (children
																	.getJSONObject(
																			k)
																	.has("isleafflg")) {
																cbean.setIsleafflg(children
																		.getJSONObject(
																				k)
																		.getString(
																				"isleafflg"));
																// Only non-leaf children ("isleafflg" "0") keep
																// their nested "children" array, stored as a JSON
																// string for a later fragment to parse. A non-leaf
																// without that array throws and is caught below.
																if (children
																		.getJSONObject(
																				k)
																		.getString(
																				"isleafflg")
																		.equals("0")) {
																	cbean.setChildrenArray(children
																			.getJSONObject(
																					k)
																			.getJSONArray(
																					"children")
																			.toString());
																}
															}
															// Every child is added whatever its flags, so leaf
															// and non-leaf children keep their order side by
															// side.
															cList.add(cbean);
														}
														gbean.setChildren(cList);
													}
													gList.add(gbean);
												}
												ydbean.setGuiderelation(gList);
											}
											mList.add(ydbean);
										}
									}
									// Posted only after the whole tree has parsed; any exception
									// skips it, so no partial pages are shown.
									Message message = new Message();
									message.what = 0;
									handler.sendMessage(message);
								} else {
									// A code other than success stops the spinner and shows the
									// server message, and the pager stays empty.
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(YwzxydActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(YwzxydActivity.this,
										"网络请求失败！", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(YwzxydActivity.this,
									"网络请求失败！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(YwzxydActivity.this,
								"网络请求失败！！", Toast.LENGTH_SHORT)
								.show();
					}
				});
		// Volley delivers the callbacks later; until then the pager is empty and the spinner runs.
		queue.add(request);
	}
}
