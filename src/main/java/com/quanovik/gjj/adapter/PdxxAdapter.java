package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.gjj.bean.pdxx.PdxxBean;
import com.hxyd.zygjj.R;

import java.util.List;

/**
 * Each row holds a vertical list of title/info pairs, one for each PdxxsubBean of the item.
 */
public class PdxxAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<PdxxBean> mList;

	public PdxxAdapter(Context context, List<PdxxBean> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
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
		// Sub rows are built when a row is inflated, sized to that item, so a recycled row whose
		// count of sub rows differs from this item's is not reused.
		if (convertView == null || ((ViewHolder) convertView.getTag()).layout.getChildCount() != mList.get(position).getPdxxsub().size()) {
			convertView = mInflater.inflate(R.layout.item_pdxx_list, parent,false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_pdxx);
			// each sub row gets its index as view id so it can be found again on reuse
			for(int i=0; i<mList.get(position).getPdxxsub().size(); i++){
				View subitem = mInflater.inflate(R.layout.item_pdxxsub_list, null);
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

		for(int i=0; i<mList.get(position).getPdxxsub().size(); i++){
			// Finds the sub row through the index set as its id when it was built.
			ItemHolder itemholder = (ItemHolder) holder.layout.findViewById(i).getTag();
			itemholder.title.setText(mList.get(position).getPdxxsub().get(i).getTitle());
			itemholder.info.setText(mList.get(position).getPdxxsub().get(i).getInfo());
		}	
		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout;
	}

	private class ItemHolder{
		TextView title;
		TextView info;
	}
}
