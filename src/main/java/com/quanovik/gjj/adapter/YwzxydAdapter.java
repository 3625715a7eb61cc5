/*
 * Feeds a pinned-header list with one section per GuiderelationBean and one item per child of that
 * bean. getSectionCount and getCountForSection give the list its shape from mList. The library
 * then asks for header and item views by section and position, and both view methods reuse a
 * recycled row's holder. Headers show the bean's detail after a bullet; items show the child's
 * detail, a click arrow and a divider line.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovik.gjj.bean.gjj.GuiderelationBean;
import com.hxyd.zygjj.R;

import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * 业务咨询与引导适配器
 */
public class YwzxydAdapter extends SectionedBaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GuiderelationBean> mList;

	public YwzxydAdapter(Context context, List<GuiderelationBean> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A bean with an empty children list gives a section that has a header and no items.
		return mList.get(section).getChildren().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ywzxyd_list, parent,false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.click = (ImageView) convertView.findViewById(R.id.click);
			holder.itemLine = (ImageView) convertView.findViewById(R.id.item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(mList.get(section).getChildren().get(position).getDetail());
		// An isleafflg of "0" shows the click arrow. "1", any other value and no value hide it.
		if("0".equals(mList.get(section).getChildren().get(position).getIsleafflg())){			
			holder.click.setVisibility(View.VISIBLE);
		}
		else if("1".equals(mList.get(section).getChildren().get(position).getIsleafflg())){			
			holder.click.setVisibility(View.GONE);
		}
		else{
			holder.click.setVisibility(View.GONE);
		}
		// Hides the divider on the last item of a section. With four children, position 3 gets
		// INVISIBLE, which keeps the row's height unchanged.
		if(position==mList.get(section).getChildren().size()-1){
			holder.itemLine.setVisibility(View.INVISIBLE);
		}else{
			holder.itemLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		HeaderviewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ywzxyd_header, parent,false);
			holder = new HeaderviewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.headLine = (ImageView) convertView.findViewById(R.id.head_line);
			convertView.setTag(holder);
		} else {
			holder = (HeaderviewHolder) convertView.getTag();
		}
		// Only the first section's header hides head_line. Every later header shows it.
		if(section==0){
			holder.headLine.setVisibility(View.GONE);
		}else{
			holder.headLine.setVisibility(View.VISIBLE);
		}
		// The header text is a bullet, two spaces, and then the section bean's detail.
		holder.title.setText("●  "+mList.get(section).getDetail());
		return convertView;
	}
	
	/**
	 * Holds the cached child views of a header row, stored as its tag so recycled headers skip
	 * findViewById.
	 */
	public class HeaderviewHolder {
		TextView title;
		ImageView headLine;
	}
	
	public class ViewHolder {
		TextView title;
		ImageView click;
		ImageView itemLine;
	}

}
