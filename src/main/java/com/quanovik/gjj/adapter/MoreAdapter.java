/*
 * Sectioned adapter for the pinned-header list view. Each MoreBean is one section and its morelist
 * entries are the rows. Each section header is an inflated layout filled with nothing, acting as a
 * spacer, and each row takes an icon resource, title and info from a MorelistBean. Sections and
 * rows are read from the caller's list on every call, so no MoreBean may hold a null morelist.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovik.gjj.bean.more.MoreBean;
import com.quanovik.gjj.bean.more.MorelistBean;
import com.hxyd.zygjj.R;

import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * 更多界面适配器：每组前一个空白分隔头，每行图标、标题、信息
 */
public class MoreAdapter extends SectionedBaseAdapter {
	private LayoutInflater mInflater;
	private List<MoreBean> mList;

	public MoreAdapter(Context context, List<MoreBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public Object getItem(int section, int position) {
		return mList.get(section).getMorelist().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Ids are positions within a section, so sections share ids; the first row of section 0
		// and of section 1 both return 0.
		return position;
	}

	@Override
	public int getSectionCount() {
		return mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return mList.get(section).getMorelist().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_more_list, parent, false);
		}
		MorelistBean bean = mList.get(section).getMorelist().get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(bean.getImage());
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.info)).setText(bean.getInfo());
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_more_header, parent, false);
		}
		// The header takes no data from the beans, so a recycled view is returned unchanged.
		return convertView;
	}
}
