/*
 * Shows a loan menu of six fixed rows, with a single banner image above it whose address comes
 * from a JSON request made in onCreate. getData fills mList, GjjlistAdapter draws it, and the
 * click listener turns a row index into a target screen; three of the rows first check login and
 * bind state. httpRequest fills imgList and intervaltime from the response, then sends message 2
 * to the handler, which schedules runnable to slide the image in. The runnable loads the image
 * only when exactly one banner entry arrived, and onDestroy empties the handler queue.
 */
package com.quanovik.gjj.ui.dk;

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

/**
 * 贷款查询
 */
public class DkActivity extends BaseActivity {
	private ListView lv_dk_list;
	/**
	 * Row data shared by the adapter and the click listener; each map stores Integer resource ids,
	 * not text.
	 */
	private List<Map<String, Object>> mList;

	public ImageView imageView1;
	public int count=0;
	/**
	 * Replaced by a new empty list on every httpRequest call and filled by its response; runnable
	 * reads it only after message 2, so it is never null there.
	 */
	private List<MainDetailBean> imgList;
	/**
	 * Seconds as decimal text, turned into a delay with Long.valueOf; it keeps its previous value
	 * when a response omits it.
	 */
	String intervaltime;
	String looptype;
	/**
	 * Kept in a field so the failure branch of the response listener can read this request's cache
	 * key.
	 */
	private JsonObjectTenMinRequest request;
	public static final String TAG = "DkActivity";
	public SharedPreferences spn_set;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dk);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.dk);

		lv_dk_list = (ListView) findViewById(R.id.lv_dk_list);
		lv_dk_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The title is a string resource id, so this logs a number rather than the row
				// text.
				Log.i(TAG, mList.get(position).get("title").toString());
				
				// Each case number is a row index into mList and must match the order getData()
				// builds the rows in. Rows 0 to 3 line up with the first four maps. Row 4 is the
				// fifth map that is added, titled dk_dkss, and row 5 the sixth, dk_kdedss.
				switch (position) {
				case 0:
					Intent intent = new Intent(DkActivity.this, YwzxActivity.class);
					// The stored Integer is unboxed to an int, so the target screen receives a
					// resource id under "titleId".
					intent.putExtra("titleId", (int) (mList.get(position).get("title")));
					// The "30" business type goes only to the screens for rows 0 to 2; rows 3 to 5
					// receive just the title id.
					intent.putExtra("bussinesstype", "30");
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				case 1:
					// Rows 1 to 3 run the same three-way check in order. A true isLoggedOut() opens
					// the login screen. Any bind flag other than "0" opens the bind screen. Only
					// after both checks fail does the query screen open.
					if (GjjApplication.getInstance().isLoggedOut()) {
						/* 登录界面 */
						Intent intent_login = new Intent(DkActivity.this,
								LoginActivity.class);
						startActivity(intent_login);
						// The login screen slides up from the bottom, and 0 means the closing
						// screen gets no exit animation.
						overridePendingTransition(R.anim.bottom_to_top, 0);
					}else if (!"0".equals(GjjApplication.getInstance().getBindFlg())) {
						/* 绑定界面 */
						Intent userBindIntent = new Intent(DkActivity.this,
								UserBindActivity.class);
						startActivity(userBindIntent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					} else {
						Intent intent_zhyecx = new Intent(DkActivity.this,ZhyecxActivity.class);
						intent_zhyecx.putExtra("titleId", (int) (mList.get(position).get("title")));
						intent_zhyecx.putExtra("bussinesstype", "30");
						startActivity(intent_zhyecx);
						overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
					}
					break;
				case 2:
					if (GjjApplication.getInstance().isLoggedOut()) {
						/* 登录界面 */
						Intent intent_login = new Intent(DkActivity.this,
								LoginActivity.class);
						startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					}else if (!"0".equals(GjjApplication.getInstance().getBindFlg())) {
						/* 绑定界面 */
						Intent userBindIntent = new Intent(DkActivity.this,
								UserBindActivity.class);
						startActivity(userBindIntent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					} else {
						Intent intent_zhmxcx = new Intent(DkActivity.this,ZhmxcxActivity.class);
						// Unlike the other rows, this screen receives resolved text under "title"
						// instead of an id under "titleId".
						intent_zhmxcx.putExtra("title", getResources().getString((int) (mList.get(position).get("title"))));
						intent_zhmxcx.putExtra("bussinesstype", "30");
						startActivity(intent_zhmxcx);
						overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
					}
					break;
				case 3:
					if (GjjApplication.getInstance().isLoggedOut()) {
						/* 登录界面 */
						Intent intent_login = new Intent(DkActivity.this,
								LoginActivity.class);
						startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					}else if (!"0".equals(GjjApplication.getInstance().getBindFlg())) {
						/* 绑定界面 */
						Intent userBindIntent = new Intent(DkActivity.this,
								UserBindActivity.class);
						startActivity(userBindIntent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}else {
						Intent intent_dkjdcx = new Intent(DkActivity.this, DkjdcxActivity.class);
						intent_dkjdcx.putExtra("titleId", (int) (mList.get(position).get("title")) );
						startActivity(intent_dkjdcx);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					break;
				case 4:
					Intent intent_dkss = new Intent(DkActivity.this, DkssActivity.class);
					intent_dkss.putExtra("titleId", (int) (mList.get(position).get("title")) );
					startActivity(intent_dkss);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				case 5:
					Intent intent_kdedss = new Intent(DkActivity.this, KdedssActivity.class);
					intent_kdedss.putExtra("titleId", (int) (mList.get(position).get("title")) );
					startActivity(intent_kdedss);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				default:
					break;
				}
			}
		});

		// Assigned after the listener is attached, which is fine because no click can arrive while
		// onCreate is still running.
		mList = getData();
		lv_dk_list.setAdapter(new GjjlistAdapter());
		
		// A missing or failed image URI falls back to main_title; RGB_565 stores 2 bytes per pixel
		// instead of ARGB_8888's 4, so a 400x200 banner takes 160000 bytes rather than 320000.
		options =new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.main_title)
	        .showImageOnFail(R.drawable.main_title)
	        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	        .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);		
		// Issued once per creation of the screen; a "000000" reply is what starts the banner.
		httpRequest("http://www.gjj-service.example/YBMAP/appapi00201.json" + GjjApplication.getInstance().getPublicField("5001"));
	}

	/**
	 * Field initializers run before onCreate, and onCreate assigns this before any request is
	 * queued, so runnable always finds it set.
	 */
	private DisplayImageOptions options;

	/**
	 * Built during field initialization, so the handler is tied to the looper of the thread that
	 * constructs the activity. Returning false lets Handler's own handleMessage run after the
	 * callback.
	 */
	private Handler handler =new Handler(new  Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Message 2 is sent from httpRequest after a "000000" response. It schedules the
			// banner runnable intervaltime seconds later; for example "5" gives a 5000 ms delay.
			// A response without intervaltime schedules nothing.
			switch(msg.what){
				case 2:
					if (intervaltime != null) {
						handler.postDelayed(runnable, Long.valueOf(intervaltime)*1000 );
					}
					break;
			
			}
			return false;
		}
	});
	/**
	 * Runs at most once per scheduled message and does not repost itself. With zero or several
	 * banner entries it does nothing.
	 */
	public Runnable runnable = new Runnable() {
        @Override
        public void run() {
    		if (imgList.size() == 1) {
    			AnimationSet animationSet1 = new AnimationSet(true);
    			
    			// Only Y moves, from -1 to 0 parent heights; with a 200 px parent the image starts
    			// 200 px above its place and settles at 0 over 1000 ms.
    			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
    					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
    					Animation.RELATIVE_TO_PARENT, 0);
    			ta.setDuration(1000);
    			animationSet1.addAnimation(ta);
    			// Keeps the image at the end position after the animation finishes.
    			animationSet1.setFillAfter(true);
    			imageView1.startAnimation(animationSet1);
    			// The load starts together with the slide, so the old image may move in until the
    			// new one arrives.
    			imageLoader.displayImage(imgList.get(0).getImgpath(), imageView1, options);
    		}
        }

    };


	/**
	 * Builds the fixed rows of the list. Each map holds a drawable id under "icon" and a string id
	 * under "title", both read back with int casts. The ic_dk_lpcx map is created but never added,
	 * so the list has six rows in this order: zczx, dkxxcx, hkmxcx, dkjdcx, dkss, kdedss.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_ywzx);
		map.put("title", R.string.gjj_zczx);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_zhyecx);
		map.put("title", R.string.dk_dkxxcx);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_gjj_zhmxcx);
		map.put("title", R.string.dk_hkmxcx);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_dk_jdcx);
		map.put("title", R.string.dk_dkjdcx);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_dk_lpcx);
		map.put("title", R.string.dk_kdlpcx);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_dk_dkss);
		map.put("title", R.string.dk_dkss);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_dk_dkss);
		map.put("title", R.string.dk_kdedss);
		list.add(map);
		return list;
	}

	/**
	 * Caches one row's views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		ImageView img;
		TextView title;
	}

	public class GjjlistAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index rather than the row map; callers read mList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a fresh row must be inflated; otherwise the holder stored
			// in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(DkActivity.this).inflate(
						R.layout.item_gjj_list, parent, false);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The icon is set as the view's background rather than its image content.
			holder.img.setBackgroundResource((int) mList.get(position).get(
					"icon"));
			holder.title.setText((int) mList.get(position).get("title"));

			return convertView;
		}
	}

	public void httpRequest(String url) {
		Log.i(TAG, "image url === " + url);
		// Cleared before the request is queued, so entries from an earlier call never mix with new
		// ones.
		imgList = new ArrayList<MainDetailBean>();
		request = new JsonObjectTenMinRequest(url, null, 
                new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Re-reads the text's ISO-8859-1 bytes as UTF-8 for the log line only;
							// parsing below uses the untouched response.
							Log.i(TAG, "img response === " + new String(response.toString().getBytes("ISO-8859-1"), "UTF-8"));
							// A reply without "recode" is ignored: no message is sent and no cache
							// entry is cleared.
							if (response.has("recode")) {
								String recode = response.getString("recode");
								// msg is read but not used further in this listener.
								String msg = "";
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								// Success needs this exact six-character code; any other code
								// hands this request's cache key to
								// DataCleanManager.cleanActivityHttpCache, and no banner is
								// scheduled.
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JSONObject result = response.getJSONObject("result");
										if(result.has("intervaltime")){
											intervaltime = result.getString("intervaltime");
										}
										
										if(result.has("looptype")){
											looptype = result.getString("looptype");
										}
									}
									
									if (response.has("detail")) {
										JSONArray detail = response.getJSONArray("detail");
										// Each detail object becomes one bean; keys that are
										// absent leave the matching bean field unset.
										for (int i = 0; i < detail.length(); i++) {
											JSONObject json = detail.getJSONObject(i);
											MainDetailBean detailb = new MainDetailBean();
											if(json.has("xh")){
												detailb.setXh(json.getString("xh"));
											}
											
											if (json.has("imgpath")) {
												detailb.setImgpath(json.getString("imgpath"));
											}
											if (json.has("contentlink")) {
												detailb.setContentlink(json.getString("contentlink"));
											}
											if (json.has("displaydirection")) {
												detailb.setDisplaydirection(json.getString("displaydirection"));
											}
											imgList.add(detailb);
										}
									}
									// Sent even when "detail" is missing, in which case runnable
									// later sees an empty list and does nothing.
									handler.sendEmptyMessage(2);
								}else {
									//清除当前请求缓存
									DataCleanManager.cleanActivityHttpCache(getApplicationContext(), request.getCacheKey());
								}
							}
						}catch (Exception e) {
							Log.i(TAG, "img response error === " + e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures are only logged, so the banner keeps whatever image
						// view1 already shows.
						Log.i(TAG, "img error === " + error);
					}
				});
		queue.add(request);
	}

	@Override
	protected void onDestroy() {
		// The banner message and runnable still queued must not run on a closed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
}
