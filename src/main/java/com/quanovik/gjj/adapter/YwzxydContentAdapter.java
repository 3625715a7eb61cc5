/*
 * List adapter for ChildrenBean rows. Each row shows the detail text, shows an arrow when
 * isleafflg is "0", and hides its divider on the last row.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovik.gjj.bean.gjj.ChildrenBean;
import com.hxyd.zygjj.R;

import java.util.List;

/**
 * 业务咨询与引导下一级内容适配器：有下级("0")的行显示箭头
 */
public class YwzxydContentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ChildrenBean> mList;

	public YwzxydContentAdapter(Context context, List<ChildrenBean> list) {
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
			convertView = mInflater.inflate(R.layout.item_ywzxyd_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(mList.get(position).getDetail());
		// Visibility is set on every bind, not only at inflate, because a recycled view still
		// carries the previous row's state.
		convertView.findViewById(R.id.click).setVisibility("0".equals(mList.get(position).getIsleafflg()) ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the line's space, so the last row keeps its height; with 3 items, only
		// position 2 hides the line.
		convertView.findViewById(R.id.item_line).setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
