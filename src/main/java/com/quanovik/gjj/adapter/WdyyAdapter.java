/*
 * Lists the user's appointments. Each row holds a variable number of title and info sub rows plus
 * a cancel button. getView fills the sub rows through their index ids and tags the button with the
 * appointment id. A click builds a cancel URL from that id, and httpRequest sends it as a GET on
 * the application's shared Volley queue, then reports the outcome in a toast based on the server's
 * recode and msg.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.bean.wkf.WdyyBean;
import com.hxyd.zygjj.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的预约查询
 */
public class WdyyAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<WdyyBean> mList;
	
	protected RequestQueue queue;
	/**
	 * Holds the most recent cancel request. Each httpRequest call replaces it.
	 */
	private StringRequest request;

	public WdyyAdapter(Context context, List<WdyyBean> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
		// Cancel requests go through the application's Volley queue.
		queue = GjjApplication.getInstance().getRequestQueue();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row is reused only when it holds as many sub rows as this appointment has.
		if (convertView == null || ((ViewHolder) convertView.getTag()).layout.getChildCount() != mList.get(position).getWdyylist().size()) {
			convertView = mInflater.inflate(R.layout.item_wdyy_list, parent,false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.wdyymess);
			// Sub rows are created on inflate, and their ids are the indexes 0..n-1, which the
			// loop below uses to look them up.
			for(int i=0; i<mList.get(position).getWdyylist().size(); i++){
				View subitem = mInflater.inflate(R.layout.item_wdyysub_list, null);
				subitem.setId(i);
				ItemHolder itemholder = new ItemHolder();
				itemholder.title = (TextView) subitem.findViewById(R.id.title);
				itemholder.info = (TextView) subitem.findViewById(R.id.info);
				subitem.setTag(itemholder);
				holder.layout.addView(subitem);
			}		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		for(int i=0; i<mList.get(position).getWdyylist().size(); i++){
			ItemHolder itemholder = (ItemHolder) holder.layout.findViewById(i).getTag();
			// A colon is appended to each title, so a title "Time" shows as "Time:".
			itemholder.title.setText(mList.get(position).getWdyylist().get(i).getTitle()+":");
			itemholder.info.setText(mList.get(position).getWdyylist().get(i).getInfo());
		}	
		// The button is looked up from the row on each call rather than cached in the holder, and
		// its listener is replaced every time the row is bound.
		Button btn = (Button) convertView.findViewById(R.id.btn_cancle);			
		// The id travels in the tag, so the click handler reads it from the clicked view instead
		// of capturing position.
		btn.setTag(mList.get(position).getId());
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("============"+v.getTag());
				// The URL joins the base address, the value GjjApplication.getPublicField returns
				// for "5344", and an appointid parameter taken from the tag's string form.
				httpRequest("http://www.gjj-app.example/YBMAP/appapi30306.json" + GjjApplication.getInstance().getPublicField("5344") + "&appointid="+v.getTag().toString());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout;
	}

	private class ItemHolder{
		TextView title;
		TextView info;
	}
	
	/* *************************************************************
	 * volley获取接口访问的东西 ,实现返回接口
	 ****************************************************************/
	private void httpRequest(String url) {
		System.out.println("url === " +url);
		request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						JSONObject json = null;
						String recode = null;
						String msg = null;
						// A body that is not a JSON object shows the failure toast and returns
						// before any recode check.
						try {
							json = new JSONObject(response);
							System.out.println("============"+response.toString());
						} catch (Exception e) {
							Toast.makeText(mContext, "网络请求失败！",Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							// The success toast appears only when recode is "000000". Other
							// recodes show the server's msg, and an answer without recode the
							// failure toast.
							if (json.has("recode")) {
								recode = json.getString("recode");
								if (json.has("msg")) {
									msg = json.getString("msg");
								}
								if (recode.equals("000000")) {
									Toast.makeText(mContext, "撤销成功！",Toast.LENGTH_SHORT).show();
									
								} else {
									Toast.makeText(mContext, msg,Toast.LENGTH_SHORT).show();
								}
								
							} else {
								Toast.makeText(mContext, "网络请求失败！",Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error, such as no connection or a timeout, gets the same
						// failure toast.
						Toast.makeText(mContext, "网络请求失败！",Toast.LENGTH_SHORT).show();
					}
		});
		// Volley runs the request off the main thread and delivers onResponse or onErrorResponse
		// on the main thread, so the toasts can be shown directly.
		queue.add(request);	
	}

}
