/*
 * Shows the housing fund menu as a four-row list with a banner image above it, and sends each tap
 * to a business screen. getData builds each row as a map of drawable and string resource ids;
 * GjjlistAdapter binds those maps and the click listener reads them back by position. Row 0 opens
 * its screen directly, while rows 1 to 3 first check login and then the bind flag. Meanwhile
 * httpRequest fetches banner settings into imgList and intervaltime, then signals the handler,
 * which posts runnable after the delay to slide in and load the banner.
 */
package com.quanovik.gjj.ui.gjj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.bean.main.MainDetailBean;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.utils.DataCleanManager;
import com.hxyd.zygjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公积金业务界面
 *
 */
public class GjjActivity extends BaseActivity {

	public static final String TAG = "GjjActivity";
	private ListView lv_gjj_list;
	/**
	 * Row data shared by the adapter and the click listener; both index it by list position, so
	 * the row order in getData decides which screen each row opens.
	 */
	private List<Map<String, Object>> mList;

	public ImageView imageView1;
	/**
	 * Kept in a field so the response listener can read its cache key when the server reports
	 * failure.
	 */
	private JsonObjectTenMinRequest request;

	public SharedPreferences spn_set;
	public int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gjj);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.jc);

		lv_gjj_list = (ListView) findViewById(R.id.lv_gjj_list);

		lv_gjj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions follow the row order built in getData; any position above 3 does
				// nothing.
				switch (position) {
				case 0:
					// 跳转到公积金业务栏目界面
					Intent intent = new Intent(GjjActivity.this,
							YwzxActivity.class);
					// Passes the row's string resource id, not the text, under titleId.
					intent.putExtra("titleId",
							(int) mList.get(position).get("title"));
					intent.putExtra("bussinesstype", "10");
					GjjActivity.this.startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					break;
				// Cases 1 to 3 share one gate: a logged-out user goes to LoginActivity, a
				// logged-in user whose bind flag is anything but "0" (null included) goes to
				// UserBindActivity, and only a bound user reaches the query screen.
				case 1:
					// 判断用户是否登录
					if (GjjApplication.getInstance().isLoggedOut()) {
						// 跳转到登录界面
						Intent intent_login = new Intent(GjjActivity.this,
								LoginActivity.class);
						GjjActivity.this.startActivity(intent_login);
						// The login screen slides up from the bottom with no exit animation for
						// this screen.
						overridePendingTransition(R.anim.bottom_to_top, 0);
					} else {
						if (!"0".equals(GjjApplication.getInstance()
								.getBindFlg())) {
							// 跳转到用户绑定界面
							Intent userBindIntent = new Intent(
									GjjActivity.this, UserBindActivity.class);
							GjjActivity.this.startActivity(userBindIntent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							// 跳转到公积金业务栏目界面(账户余额查询)
							Intent intent_zhyecx = new Intent(GjjActivity.this,
									ZhyecxActivity.class);
							intent_zhyecx.putExtra("titleId",
									(int) mList.get(position).get("title"));
							intent_zhyecx.putExtra("bussinesstype", "10");
							GjjActivity.this.startActivity(intent_zhyecx);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}
					}
					break;
				case 2:
					// 判断用户是否登录
					if (GjjApplication.getInstance().isLoggedOut()) {
						// 跳转到登录界面
						Intent intent_login = new Intent(GjjActivity.this,
								LoginActivity.class);
						GjjActivity.this.startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					} else {
						if (!"0".equals(GjjApplication.getInstance()
								.getBindFlg())) {
							// 跳转到用户绑定界面
							Intent userBindIntent = new Intent(
									GjjActivity.this, UserBindActivity.class);
							GjjActivity.this.startActivity(userBindIntent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							// 跳转到公积金业务栏目界面(账户明细)
							Intent intent_zhmxcx = new Intent(GjjActivity.this,
									ZhmxcxActivity.class);
							// Unlike the other rows, this one resolves the resource id to its text
							// and sends it under "title".
							intent_zhmxcx
									.putExtra(
											"title",
											getResources().getString(
													(int) mList.get(position)
															.get("title")));
							intent_zhmxcx.putExtra("bussinesstype", "10");
							GjjActivity.this.startActivity(intent_zhmxcx);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}
					}
					break;
				case 3:
					// 判断用户是否登录
					if (GjjApplication.getInstance().isLoggedOut()) {
						// 跳转到登录界面
						Intent intent_login = new Intent(GjjActivity.this,
								LoginActivity.class);
						GjjActivity.this.startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					} else {
						if (!"0".equals(GjjApplication.getInstance()
								.getBindFlg())) {
							// 跳转到用户绑定界面
							Intent userBindIntent = new Intent(
									GjjActivity.this, UserBindActivity.class);
							GjjActivity.this.startActivity(userBindIntent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							// 跳转到公积金业务栏目界面
							Intent intent_jxdzd = new Intent(GjjActivity.this,
									JxdzdActivity.class);
							// This row sends only titleId, with no bussinesstype extra.
							intent_jxdzd.putExtra("titleId",
									(int) mList.get(position).get("title"));
							GjjActivity.this.startActivity(intent_jxdzd);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}
					}
					break;
				default:
					break;
				}

			}
		});

		// Filled before setAdapter, since getCount and getView read from mList.
		mList = getData();
		// 为ListView添加数据
		lv_gjj_list.setAdapter(new GjjlistAdapter());
		// Built before httpRequest issues the request, so runnable finds it set when it loads the
		// image. Empty or failing URIs fall back to main_title, and images are stretched to the
		// view and cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.main_title)
				.showImageOnFail(R.drawable.main_title)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		// Appends the string getPublicField returns for "5001" to the banner endpoint; the reply
		// arrives later in the listener below.
		httpRequest("http://www.gjj-service.example/YBMAP/appapi00201.json" + GjjApplication.getInstance().getPublicField("5001"));
	}

	/**
	 * 获取数据
	 */
	private List<Map<String, Object>> getData() {

		// Builds the four rows in display order, each with an icon drawable id under "icon" and a
		// title string id under "title".
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_ywzx);
		map.put("title", R.string.gjj_zczx);
		list.add(map);

		// A fresh map per row is needed; reusing one map would make every entry show the last
		// row's values.
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_zhyecx);
		map.put("title", R.string.gjj_zhyecx);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_zhmxcx);
		map.put("title", R.string.gjj_zhmxcx);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_jxdzd);
		map.put("title", R.string.gjj_jxdzd);
		list.add(map);
		return list;
	}

	private DisplayImageOptions options;
	/**
	 * Created on the thread that builds the activity, so message 2 and the delayed runnable run
	 * there and may touch views.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// The server sends intervaltime as a string of seconds, so "5" gives a 5000 ms
				// delay. A response without it schedules nothing.
				if (intervaltime != null) {
					handler.postDelayed(runnable, Long.valueOf(intervaltime) * 1000);
				}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which adds nothing
			// here.
			return false;
		}
	});

	/**
	 * Runs once per scheduling and does not repost itself, so the banner animates once per
	 * successful response.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// Only a single-image banner is shown; with zero or several images nothing happens.
			if (imgList.size() == 1) {

				AnimationSet animationSet1 = new AnimationSet(true);
				// Y goes from -1.0 to 0.0 of the view's own height, so the image slides down from
				// one full height above into place over 1000 ms, while X stays at 0.
				TranslateAnimation ta = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
				ta.setDuration(1000);
				animationSet1.addAnimation(ta);
				// Keeps the view at its end position once the animation finishes.
				animationSet1.setFillAfter(true);
				imageView1.startAnimation(animationSet1);
				imageLoader.displayImage(imgList.get(0).getImgpath(),
						imageView1, options);
			}
		}
	};
	/**
	 * Replaced with an empty list at the start of each httpRequest, filled by the response
	 * listener and read by runnable.
	 */
	private List<MainDetailBean> imgList;

	String looptype;

	/**
	 * Seconds as text; it keeps its earlier value or stays null when the result lacks the key.
	 */
	String intervaltime;

	/**
	 * Sends the banner request; parsing happens in the success listener, which fills fields that
	 * the handler and runnable read later.
	 */
	public void httpRequest(String url) {
		Log.i(TAG, "image url === " + url);
		imgList = new ArrayList<MainDetailBean>();
		request = new JsonObjectTenMinRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject obj) {
						try {
							Log.i(TAG, "img response === "
									+ new String(obj.toString().getBytes(
											"ISO-8859-1"), "UTF-8"));
							// A response without recode is ignored entirely.
							if (obj.has("recode")) {
								String recode = obj.getString("recode");
								String msg = null;
								if (obj.has("msg")) {
									msg = obj.getString("msg");
								}
								// Only "000000" counts as success. Any other recode deletes this
								// request's cached entry so the failed reply is not reused. On
								// success, result and detail are both optional, and a detail entry
								// missing a key leaves that bean field unset.
								if (recode.equals("000000")) {
									if (obj.has("result")) {
										JSONObject result = obj
												.getJSONObject("result");
										if (result.has("intervaltime")) {
											intervaltime = result
													.getString("intervaltime");
										}
										if (result.has("looptype")) {
											looptype = result
													.getString("looptype");
										}
									}
									if (obj.has("detail")) {
										JSONArray detail = obj
												.getJSONArray("detail");
										for (int i = 0; i < detail.length(); i++) {
											JSONObject json = detail
													.getJSONObject(i);
											MainDetailBean bean = new MainDetailBean();
											if (json.has("xh")) {
												bean.setXh(json.getString("xh"));
											}
											if (json.has("imgpath")) {
												bean.setImgpath(json
														.getString("imgpath"));
											}
											if (json.has("contentlink")) {
												bean.setContentlink(json
														.getString("contentlink"));
											}
											if (json.has("displaydirection")) {
												bean.setDisplaydirection(json
														.getString("displaydirection"));
											}
											imgList.add(bean);
										}
									}
									// Sent even when detail is absent, so the delay is scheduled
									// with whatever imgList holds.
									handler.sendEmptyMessage(2);
								} else {
									// 删除该url的cache
									DataCleanManager.cleanActivityHttpCache(
											getApplicationContext(),
											request.getCacheKey());
								}
							}
						} catch (Exception e) {
							// Any JSON or decoding error is only logged, and the handler is not
							// signalled, so no banner runs for this response.
							Log.i(TAG, "img response error === " + e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; the banner stays as it is.
						Log.i(TAG, "img error === " + error);
					}
				});
		// Volley runs the request off the main thread and delivers both callbacks on the main
		// thread.
		queue.add(request);
	}

	/**
	 * Renders mList rows; row count comes straight from mList.size(), which is 4 here.
	 */
	public class GjjlistAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row map; the click listener reads mList directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder as a tag, so the lookups by id run
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(GjjActivity.this).inflate(
						R.layout.item_gjj_list, parent, false);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView
						.findViewById(R.id.icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The icon is set as the image view's background, not its source.
			holder.img.setBackgroundResource((int) mList.get(position).get(
					"icon"));
			holder.title.setText((int) mList.get(position).get("title"));

			return convertView;
		}

	}

	/**
	 * Caches the two child views of one row so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		ImageView img;
		TextView title;
	}

	@Override
	protected void onDestroy() {
		// The banner message and runnable still queued must not run on a closed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
