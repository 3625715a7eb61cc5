/*
 * List adapter that shows each AreaBean's name in a built-in single-text row and reuses recycled
 * row views. It keeps the caller's list by reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovik.gjj.bean.wdcx.AreaBean;

import java.util.List;

/**
 * 区域列表适配器，每行一个区域名称
 */
public class AreaAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AreaBean> mList;

	public AreaAdapter(Context context, List<AreaBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of the built-in simple_list_item_1 layout is a TextView, which is why the
			// row view is cast directly when the text is set.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).getAreaName());
		return convertView;
	}
}
