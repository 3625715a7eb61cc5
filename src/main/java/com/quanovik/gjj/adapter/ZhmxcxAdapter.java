/*
 * Shows account detail entries, each as a vertical block of title/info pairs with one sub-row per
 * sub-entry of the bean. getView either reuses a recycled row whose cell count matches the item or
 * builds a new one. It then writes the sub-entry texts into the cells, finding each by its index
 * id.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.hxyd.zygjj.R;

import java.util.List;

public class ZhmxcxAdapter extends BaseAdapter {

	private List<ZhmxcxBean> mList;
	private LayoutInflater mInflater;

	private Context mContext;

	public ZhmxcxAdapter(Context context, List<ZhmxcxBean> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view is reused only when its sub-entry cells match the count of the current
		// item; otherwise a new row is built for it.
		if (convertView == null || ((ViewHolder) convertView.getTag()).layout.getChildCount() != mList.get(position).getZhmxcxsub().size()) {
			// Example: a recycled row with 3 cells, shown for an item with 5 sub-entries, fails
			// the count check, so a fresh 5-cell row is inflated; a recycled 5-cell row would be
			// reused as is.
			convertView = mInflater.inflate(R.layout.item_zhmxcx_list, parent,
					false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_zhmxcx);

			for (int i = 0; i < mList.get(position).getZhmxcxsub().size(); i++) {

				View layout = mInflater.inflate(
						R.layout.item_zhmxcxsub_list, null);

				// Ids 0..n-1 let the binding loop find each cell with findViewById(i).
				layout.setId(i);
				ItemHolder itemholder = new ItemHolder();
				itemholder.title = (TextView) layout.findViewById(R.id.title);
				itemholder.info = (TextView) layout.findViewById(R.id.info);
				layout.setTag(itemholder);
				holder.layout.addView(layout);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cells are looked up inside holder.layout, so the 0..n-1 ids only need to be unique
		// within one row.
		for (int i = 0; i < mList.get(position).getZhmxcxsub().size(); i++) {

			ItemHolder itemholder = (ItemHolder) holder.layout.findViewById(i)
					.getTag();

			itemholder.title.setText(mList.get(position).getZhmxcxsub().get(i)
					.getTitle());
			itemholder.info.setText(mList.get(position).getZhmxcxsub().get(i)
					.getInfo());
		}

		return convertView;
	}

	private class ViewHolder {

		LinearLayout layout;
	}

	/**
	 * Stored as each cell's tag, so the binding loop can reach the two text views without
	 * searching again.
	 */
	private class ItemHolder {
		TextView title;
		TextView info;
	}

}
