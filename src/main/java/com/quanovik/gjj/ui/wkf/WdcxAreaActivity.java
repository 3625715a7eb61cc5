/*
 * Shows a list of areas loaded from a JSON endpoint, with pull-to-refresh, plus a banner image
 * above the list. areaRequest parses the response off the UI path and hands the finished list to
 * the handler as message 1, which swaps in a new adapter and ends the refresh indicator. Tapping
 * an area opens PdxxActivity when the screen title matches the pdxx string, and YywdActivity
 * otherwise. httpRequest loads the banner entries once and sends message 2, which schedules the
 * runnable after the server-given interval. onDestroy clears whatever the handler still has
 * queued.
 */
package com.quanovik.gjj.ui.wkf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.AreaAdapter;
import com.quanovik.gjj.bean.main.MainDetailBean;
import com.quanovik.gjj.bean.wdcx.AreaBean;
import com.quanovik.gjj.ui.pdxx.PdxxActivity;
import com.quanovik.gjj.utils.DataCleanManager;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/*
 * 类说明：  网点查询 区域 列表 界面
 */
public class WdcxAreaActivity extends BaseActivity {
	public static final String TAG = "WdcxAreaActivity";
	public boolean isSearchClick = false;
	private String title;
	private String yylx;
	private AreaAdapter mAdapter;
	/**
	 * Backs the adapter and is indexed by click position; it is only replaced in message 1,
	 * together with the adapter, so positions always match the shown rows.
	 */
	private List<AreaBean> mList;
	private ListView mListView;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private String appobusiid;
	public SharedPreferences spn_set;
	public int count = 0;
	private DisplayImageOptions options;
	public ImageView imageView1;
	
	/**
	 * Banner entries from the image response; recreated empty at the start of each httpRequest, so
	 * the runnable sees size 0 until a successful response fills it.
	 */
	private List<MainDetailBean> imgList;
	private JsonObjectTenMinRequest request;
	/**
	 * Seconds between banner steps, kept as the raw string; it must parse with Long.valueOf or
	 * handleMessage throws.
	 */
	String intervaltime;
	String looptype;
	private int titleId;
	
	/**
	 * Created on the main thread with the activity, so both messages run there and may touch
	 * views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				mList = (List<AreaBean>) msg.obj;
				// A fresh adapter is built around the new list rather than refilling the old one,
				// so mAdapter and mList always refer to the same data.
				mAdapter = new AreaAdapter(WdcxAreaActivity.this,mList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshAttacher.setRefreshComplete(); //拉到刷新组件的刷新操作完成且要隐藏刷新视图调
				break;
				
			case 2:
				// intervaltime is only set when an image response carries result.intervaltime; while
				// it is null nothing is scheduled. A value of "5" delays the next run by 5 * 1000 =
				// 5000 ms.
				if (intervaltime != null) {
					handler.postDelayed(runnable, Long.valueOf(intervaltime)*1000);
				}
				break;

			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdcx_area);		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		GjjApplication.getInstance().addActivity(this);
		
		Intent intent = getIntent();
		// When no title is passed, title stays null and the action bar shows R.string.wdcx; the
		// click check at 136 then fails and every tap goes to YywdActivity with a null title
		// extra.
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");          // 传过来的页面标题
			getSupportActionBar().setTitle(title);
		}else{
			getSupportActionBar().setTitle(R.string.wdcx);
		}
		yylx = intent.getStringExtra("yylx");        // 传过来的业务类型 编号 
		
		// 必须首先调用，初始化 PullToRefreshAttacher
		mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
		mListView = (ListView) findViewById(R.id.lv_wdcx_area);
		// 将 ListView 与 PullToRefreshAttacher 关联
		mPullToRefreshAttacher.addRefreshableView(mListView,new PullToRefreshAttacher.OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				// A refresh repeats the initial request with the same URL, built from the base
				// address and the application's public field for "5101".
				areaRequest("http://api.gjj.example/YBMAP/appapi20201.json" + GjjApplication.getInstance().getPublicField("5101"));
			}
		});
		// Shows the indicator for the first load as well; every outcome of areaRequest calls
		// setRefreshComplete to hide it again.
		mPullToRefreshAttacher.setRefreshing(true);

		// 加载网络数据
		areaRequest("http://api.gjj.example/YBMAP/appapi20201.json" + GjjApplication.getInstance().getPublicField("5101"));

		// ListView 条目单击事件办理
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The title string doubles as the mode switch; the queue-info screen passes area
				// name and id instead of business type and title.
				if (getString(R.string.pdxx).equals(title)) {//判断，是否为排队信息查询界面
					Intent intent = new Intent(WdcxAreaActivity.this,PdxxActivity.class);
					intent.putExtra("areaName", mList.get(position).getAreaName());
					intent.putExtra("areaId", mList.get(position).getAreaId());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else{

					Intent intent = new Intent(WdcxAreaActivity.this, YywdActivity.class);
					appobusiid = mList.get(position).getAreaId();// 第二级列表中的所有网点的 区域代码
					intent.putExtra("yylx", yylx);     //业务类型
					intent.putExtra("title",title);// 界面 标题
					intent.putExtra("appobusiid", appobusiid);
					// If YywdActivity is already on the back stack, the activities above it are
					// closed and that instance receives this intent instead of a new copy being
					// stacked.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});

		// 初始化 options
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.main_title)
		.showImageOnFail(R.drawable.main_title) // 加载失败
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		// The banner is requested only here, not on pull-to-refresh.
		httpRequest("http://www.gjj-service.example/YBMAP/appapi00201.json" + GjjApplication.getInstance().getPublicField("5001"));
	}

	// 加载网络数据
	@SuppressWarnings("deprecation")
	private void areaRequest(String url) {
		Log.i(TAG, "url === "+url);
		// The new list replaces mList only when message 1 swaps in its adapter, so an item click
		// during a refresh reads the list that is shown.
		final List<AreaBean> list = new ArrayList<AreaBean>();
		// GET with no request body; the response listener and the error listener between them
		// always close the refresh indicator.
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(Request.Method.GET,url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						try {
							Log.i(TAG,"response === "+response.toString());
							if (response.has("recode")) {
								String recode = response.getString("recode");
								String msg = null;
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								// On "000000" the list is sent even when result is absent, so the
								// screen then shows an empty list rather than keeping the old one.
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JsonParser parser = new JsonParser();
										// result is read as a string and parsed again, so the
										// server must send it as a JSON array; an object here
										// throws and the catch below ends the refresh.
										JsonElement el = parser.parse(response.getString("result"));
										JsonArray ja = el.getAsJsonArray(); //将JsonElement转为JsonArray方便遍历  

										Gson gson = new GsonBuilder().create();
										Iterator<JsonElement> it = ja.iterator();
										while (it.hasNext()) {
											JsonElement je = it.next();

											AreaBean bean = gson.fromJson(je, AreaBean.class);

											list.add(bean);
										}
									}
									
									Message message = new Message();
									message.what = 1;
									message.obj = list;
									handler.sendMessage(message);
									
								} else {
									// 关闭刷新指示器
									mPullToRefreshAttacher.setRefreshComplete(); //拉到刷新组件的刷新操作完成且要隐藏刷新视图调
									// msg stays null when the response has no msg field, so the
									// toast text comes from whatever the server sent, if anything.
									Toast.makeText(WdcxAreaActivity.this, msg,Toast.LENGTH_SHORT).show();// 请求错误，获取错误提示。
								}
							} else {// 响应中没有 recode 字段
								// 关闭刷新指示器
								mPullToRefreshAttacher.setRefreshComplete(); //拉到刷新组件的刷新操作完成且要隐藏刷新视图调
								Toast.makeText(WdcxAreaActivity.this, "网络请求失败！",Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(WdcxAreaActivity.this, "网络请求失败！",Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 关闭刷新指示器
						mPullToRefreshAttacher.setRefreshComplete(); //拉到刷新组件的刷新操作完成且要隐藏刷新视图调
						Toast.makeText(WdcxAreaActivity.this, "网络请求失败！",Toast.LENGTH_SHORT).show(); // 请求错误，直接提醒网络请求失败。
					}
				});
		// Nothing is shown until a listener runs; the list on screen stays as it was while the
		// request is in flight.
		queue.add(request);

	}

	@Override
	protected void onResume() {
		// Cleared on every return to this screen, including the first start.
		isSearchClick = false;
		super.onResume();
	}
	
	/** 加载顶部图片数据 */
	public void httpRequest(String url){
		Log.i(TAG, "image url === "+url);
		imgList = new ArrayList<MainDetailBean>();
		request = new JsonObjectTenMinRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Re-reads the response text as ISO-8859-1 bytes and decodes them as
							// UTF-8, only for this log line.
							Log.i(TAG, "img response === "+new String(response.toString().getBytes("ISO-8859-1"),"UTF-8"));
							
							if(response.has("recode")){
								String recode=response.getString("recode");
								String msg=null;
								if(response.has("msg")){
									msg=response.getString("msg");
								}
								if(recode.equals("000000")){// 返回成功
									if(response.has("result")){
										// getJSONObject throws when result is not an object; the
										// catch then only logs, so no banner is scheduled.
										JSONObject result=response.getJSONObject("result");
										if(result.has("intervaltime")){
											intervaltime=result.getString("intervaltime");
										}
										if(result.has("looptype")){
											looptype=result.getString("looptype");
										}										
									}
									// detail is read whether or not result was present; entries
									// missing a field leave that bean property unset.
									if(response.has("detail")){
										JSONArray detail=response.getJSONArray("detail");
										for(int i = 0;i < detail.length();i++){
											JSONObject json=detail.getJSONObject(i);
											MainDetailBean bean=new MainDetailBean();
											if(json.has("xh")){
												bean.setXh(json.getString("xh"));
											}
											if(json.has("imgpath")){
												bean.setImgpath(json.getString("imgpath"));
											}
											if(json.has("contentlink")){
												bean.setContentlink(json.getString("contentlink"));
											}
											
											if(json.has("displaydirection")){
												bean.setDisplaydirection(json.getString("displaydirection"));
											}
											imgList.add(bean);
										}
									}						
									// 启动延时线程
									handler.sendEmptyMessage(2);
									
								}else{ //返回错误
									// On a failure code, the request's cache key is passed to
									// DataCleanManager so the failed response is not kept under
									// that key.
									DataCleanManager.cleanActivityHttpCache(getApplicationContext(), request.getCacheKey()); // 请求错误，清除本次请求。
								}
							}
						} catch (Exception e) {
							Log.i(TAG, "img response error === " + e);
						}
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {					
						Log.i(TAG, "img error === " + error);
					}
				});
		queue.add(request);
	}
	
	/**
	 * Does not re-post itself, so each message 2 leads to at most one run.
	 */
	public Runnable runnable = new Runnable() {   // 启动动画
		
		@Override
		public void run() {
		

			// Acts only on exactly one entry; with zero or two or more entries the banner is left
			// as it is.
			if(imgList.size()==1){
					AnimationSet  set = new AnimationSet(true);
					TranslateAnimation trans;
					// 图片从上方滑入，持续1秒
					trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
							TranslateAnimation.RELATIVE_TO_PARENT, -1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
					trans.setDuration(1000);
					set.addAnimation(trans);
					// Keeps the view at the animation's end position after it finishes instead of
					// snapping back.
					set.setFillAfter(true);
					imageView1.startAnimation(set);//开始图片切换动画
					// Loads imgpath into the view while it slides in, using options for the
					// placeholder and the caching.
					imageLoader.displayImage(imgList.get(0).getImgpath(), imageView1,options);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The banner message and runnable still queued must not run on a closed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
