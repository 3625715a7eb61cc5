/*
 * Shows the withdrawal menu screen: a three-row list built from local resource ids, and a banner
 * image loaded from a remote JSON feed. Tapping a row opens a follow-up screen, and the account
 * query rows first send the user to login or binding when needed. The banner path starts in
 * httpRequest, whose response callback fills imgList and intervaltime and then messages the
 * handler. The handler posts runnable after that many seconds. onDestroy clears anything the
 * handler still holds.
 */
package com.quanovik.gjj.ui.tq;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.quanovik.gjj.ui.gjj.JxdzdActivity;
import com.quanovik.gjj.ui.gjj.YwzxActivity;
import com.quanovik.gjj.ui.gjj.ZhmxcxActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.utils.DataCleanManager;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zygjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TqActivity extends BaseActivity {

	public static final String TAG = "TqActivity";

	// 图片
	public ImageView imageView1;// 图片显示

	public SharedPreferences spn_set;
	public int count = 0;

	private JsonObjectTenMinRequest request;
	/**
	 * Rebuilt empty on each httpRequest call and filled by the response callback in the order of
	 * the detail array; runnable reads it later.
	 */
	private List<MainDetailBean> imgList;
	/**
	 * Delay in whole seconds as sent by the server; stays null until a successful response
	 * includes it, and null means the banner is never scheduled.
	 */
	String intervaltime;// 轮播图时间间隔
	String looptype;// 轮播图特效

	private DisplayImageOptions options;

	private ListView lv_tq_list;
	/**
	 * Row data for the list; each map holds a drawable id under "icon" and a string resource id
	 * under "title", both as Integer, and a row's position is what the click switch keys on.
	 */
	private List<Map<String, Object>> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.tq);

		// 初始化控件
		lv_tq_list = (ListView) findViewById(R.id.lv_tq_list);

		// The switch uses the clicked position directly, so the order of rows built in getData
		// decides which screen each row opens.
		lv_tq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Log.i(TAG, mList.get(position).get("title").toString());
				switch (position) {
				// 政策法规
				case 0:
					Intent intent = new Intent(TqActivity.this,
							YwzxActivity.class);
					intent.putExtra("titleId", ((Integer) mList.get(position)
							.get("title")));
					// Cases 0 to 2 all pass the same business type "20" to the screen they open.
					intent.putExtra("bussinesstype", "20");
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					break;
				// 提取余额查询
				case 1:
					// isLoggedOut() being true sends the user to login here. The two account-query
					// rows do the same check in the same order, login first and then the bind
					// flag.
					if (GjjApplication.getInstance().isLoggedOut()) {
						Intent intent_login = new Intent(TqActivity.this,
								LoginActivity.class);
						startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					} else {
						// A bind flag of exactly "0" counts as bound; any other value, including
						// null, leads to the binding screen.
						if (!("0").equals(GjjApplication.getInstance()
								.getBindFlg())) {
							Intent userBindIntent = new Intent(TqActivity.this,
									UserBindActivity.class);
							startActivity(userBindIntent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							
							Intent intent_zhyecx = new Intent(TqActivity.this,
									ZhyecxActivity.class);
							//用于显示tabbar标题
							intent_zhyecx.putExtra("titleId",
									((Integer) mList.get(position).get("title")));
							//业务类型
							intent_zhyecx.putExtra("bussinesstype", "20");

							startActivity(intent_zhyecx);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}

					}
					break;
				// 提取明细查询
				case 2:
					if (GjjApplication.getInstance().isLoggedOut()) {
						Intent intent_login = new Intent(TqActivity.this,
								LoginActivity.class);
						startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					} else {
						if (!("0").equals(GjjApplication.getInstance()
								.getBindFlg())) {
							Intent userBindIntent = new Intent(TqActivity.this,
									UserBindActivity.class);
							startActivity(userBindIntent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							Intent intent_zhmxcx = new Intent(TqActivity.this,
									ZhmxcxActivity.class);
							//用于显示tabbar标题
							intent_zhmxcx.putExtra("title", getResources()
									.getString((Integer) mList.get(position)
											.get("title")));
							//业务类型
							intent_zhmxcx.putExtra("bussinesstype", "20");
							startActivity(intent_zhmxcx);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}
					}
					break;
				case 3:
					Intent intent_jxdzd = new Intent(TqActivity.this,
							JxdzdActivity.class);
					intent_jxdzd.putExtra("titleId",
							((Integer) mList.get(position).get("title")));
					startActivity(intent_jxdzd);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
					break;
				default:
					break;
				}
				
			}
		});

		// mList is assigned after the listener is attached; this works because clicks can only
		// arrive once the adapter below has shown rows.
		mList = getData();
		lv_tq_list.setAdapter(new GjjlistAdapter());

		// 图片
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.main_title)
				.showImageOnFail(R.drawable.main_title)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The options built above fall back to main_title when the banner path is empty or the
		// load fails, and they cache the bitmap in memory and on disk.
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		// The request address is the fixed feed path followed by whatever getPublicField returns
		// for "5001", appended as is.
		httpRequest("http://www.gjj-service.example/YBMAP/appapi00201.json" + GjjApplication.getInstance().getPublicField("5001"));
	}

	/**
	 * Builds three rows in display order, so only positions 0, 1 and 2 reach the click switch.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_ywzx);
		map.put("title", R.string.gjj_zczx);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_zhyecx);
		map.put("title", R.string.tq_tqyecx);
		
		map.put("title", R.string.tq_tqjecx);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_zhmxcx);
		map.put("title", R.string.tq_tqmxcx);
		list.add(map);

		return list;
	}

	/**查询轮播图httpRequest
	 * 
	 * @param url
	 *            轮播图地址
	 */
	public void httpRequest(String url) {
		Log.i(TAG, "image url === " + url);
		
		// Replaced before the request is queued, so a banner list from an earlier call is dropped
		// even if this one fails.
		imgList = new ArrayList<MainDetailBean>();

		request = new JsonObjectTenMinRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// The log line re-reads the text's ISO-8859-1 bytes as UTF-8; only the
							// log output is affected, not the parsed values.
							Log.i(TAG,
									"img response === "
											+ new String(response.toString()
													.getBytes("ISO-8859-1"),
													"UTF-8"));
							// A response without "recode" is ignored: no banner is scheduled and
							// no cache entry is cleared.
							if (response.has("recode")) {
								String recode = response.getString("recode");
								if (response.has("msg")) {
									response.getString("msg");
								}
								if (recode.equals("000000")) {// 请求成功
									if (response.has("result")) {
										JSONObject result = response
												.getJSONObject("result");
										if (result.has("intervaltime"))
											intervaltime = result
													.getString("intervaltime");
										if (result.has("looptype"))
											looptype = result
													.getString("looptype");
									}

									if (response.has("detail")) {
										JSONArray detail = response
												.getJSONArray("detail");
										// Each array element becomes one bean in array order;
										// fields missing from an element are left unset on the
										// bean.
										for (int i = 0; i < detail.length(); i++) {
											JSONObject json = detail
													.getJSONObject(i);
											MainDetailBean bean = new MainDetailBean();
											if (json.has("xh"))
												bean.setXh(json
														.getString("xh"));

											if (json.has("imgpath"))
												bean.setImgpath(json
														.getString("imgpath"));

											if (json.has("contentlink"))
												bean.setContentlink(json
														.getString("contentlink"));
											if (json.has("displaydirection"))
												bean.setDisplaydirection(json
														.getString("displaydirection"));
											imgList.add(bean);
										}
									}

									// This is sent even when "result" or "intervaltime" was
									// missing; the handler then schedules nothing.
									handler.sendEmptyMessage(2);

								} else {

									// 清除缓存
									DataCleanManager
											.cleanActivityHttpCache(TqActivity.this
													.getApplicationContext(),
													request.getCacheKey());
								}

							}

						} catch (Exception e) {
							// A JSON error part way through stops parsing here, so imgList may
							// hold only the beans before the bad element, and the handler message
							// is never sent.
							Log.i(TAG, "img response error === " + e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged; nothing is scheduled and imgList stays
						// empty.
						Log.i(TAG, "img error === " + error);
					}
				});
		// 加入请求队列
		queue.add(request);
	}

	/**
	 * Its one message type, 2, turns the received interval into a delayed post of runnable on this
	 * handler.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (intervaltime != null) {
					// The interval is in seconds, so "5" becomes a 5000 ms delay before the banner
					// shows.
					handler.postDelayed(runnable,
							Long.valueOf(intervaltime) * 1000);
				}
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// here.
			return false;
		}
	});

	/**
	 * Runs once per scheduled post and does not post itself again.
	 */
	public Runnable runnable = new Runnable() {
		public void run() {

			// Only a single banner image is handled; with zero or several entries nothing is
			// animated or loaded.
			if (imgList.size() == 1) {
				AnimationSet animationSet1 = new AnimationSet(true);// 参数为true使用插入器插值器
																	// false则不然
				TranslateAnimation ta1 = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				// The image slides down from one parent height above to its resting place over one
				// second, and setFillAfter keeps it at the end position.
				ta1.setDuration(1000);
				animationSet1.addAnimation(ta1);
				animationSet1.setFillAfter(true);
				imageView1.startAnimation(animationSet1);
				// The image is requested as the slide starts; on an empty path or a failed load
				// the main_title fallback from options is shown instead.
				imageLoader.displayImage(imgList.get(0).getImgpath(),
						imageView1, options);
			}
		}

	};

	/**
	 * Binds each map in mList to an item_gjj_list row, with the count taken from mList on every
	 * call.
	 */
	public class GjjlistAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the map, so code needing row data must read mList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View view = null;
			// Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
			// new row is inflated.
			if (convertView == null) {
				view = LayoutInflater.from(TqActivity.this).inflate(
						R.layout.item_gjj_list, parent, false);
				holder = new ViewHolder();
				holder.img = (ImageView) view.findViewById(R.id.icon);
				holder.title = (TextView) view.findViewById(R.id.title);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Both values are resource ids stored as Integer, so these casts fail if getData ever
			// stores another type.
			holder.img.setBackgroundResource((Integer) (mList.get(position)
					.get("icon")));
			holder.title.setText((Integer) (mList.get(position).get("title")));

			return view;
		}
	}

	/**
	 * Caches the icon and title views of one row so getView can rebind them without searching the
	 * layout.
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
