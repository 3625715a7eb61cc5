/*
 * Shows a list of messages from a WkfBean list, one row per item, with a title, a body, a dot for
 * unread items and a time label. getView reuses the row's ViewHolder when a recycled row is given.
 * It builds the label from the message time: a day word or weekday name plus HH:mm:ss for messages
 * from the last week of the current month, and the stored time string for anything older.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovik.gjj.bean.wkf.WkfBean;
import com.quanovik.gjj.utils.Utils;
import com.hxyd.zygjj.R;

import java.util.Calendar;
import java.util.List;

/**
 * 短信息适配器
 *
 */
public class DxxAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference. getCount and getView read it directly, and getItem returns null for every
	 * position.
	 */
	private List<WkfBean> mList;

	public DxxAdapter(Context context, List<WkfBean> list) {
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_dxx_list, parent,
					false);
			holder = new ViewHolder();
			holder.messagetitle = (TextView) convertView
					.findViewById(R.id.title);
			holder.messagetime = (TextView) convertView.findViewById(R.id.time);
			holder.messagebody = (TextView) convertView.findViewById(R.id.info);
			holder.dot = (TextView) convertView.findViewById(R.id.dot);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only an isread of "0" shows the dot. Any other value makes it invisible, which still
		// keeps its space in the row.
		if (mList.get(position).getIsread().equals("0")) {
			holder.dot.setVisibility(View.VISIBLE);
		} else {
			holder.dot.setVisibility(View.INVISIBLE);
		}

		Calendar calendarDate = Utils.strToCalendar(mList.get(position)
				.getMessagetime());
		Calendar calendarNow = Calendar.getInstance();

		// Each field is zero-padded to two digits, so 9:05:03 becomes "09:05:03".
		String time = (calendarDate.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
				+ calendarDate.get(Calendar.HOUR_OF_DAY) : calendarDate
				.get(Calendar.HOUR_OF_DAY))
				+ ":"
				+ (calendarDate.get(Calendar.MINUTE) < 10 ? "0"
						+ calendarDate.get(Calendar.MINUTE) : calendarDate
						.get(Calendar.MINUTE))
				+ ":"
				+ (calendarDate.get(Calendar.SECOND) < 10 ? "0"
						+ calendarDate.get(Calendar.SECOND) : calendarDate
						.get(Calendar.SECOND));

		// The relative label is used only within the same year and month, and only for days after
		// today's day minus 7. With today the 20th, the 15th passes (15 > 13) and gets a weekday
		// name, while the 13th fails and shows the raw string from getMessagetime.
		if (calendarDate.get(Calendar.DAY_OF_MONTH) > calendarNow
				.get(Calendar.DAY_OF_MONTH) - 7
				&& calendarDate.get(Calendar.MONTH) == calendarNow
						.get(Calendar.MONTH)
				&& calendarDate.get(Calendar.YEAR) == calendarNow
						.get(Calendar.YEAR)) {
			if (calendarDate.get(Calendar.DAY_OF_MONTH) == calendarNow
					.get(Calendar.DAY_OF_MONTH)) {
				holder.messagetime.setText("今天  " + time);
			} else if (calendarDate.get(Calendar.DAY_OF_MONTH) == calendarNow
					.get(Calendar.DAY_OF_MONTH) - 1) {
				holder.messagetime.setText("昨天  " + time);
			} else if (calendarDate.get(Calendar.DAY_OF_MONTH) == calendarNow
					.get(Calendar.DAY_OF_MONTH) - 2) {
				holder.messagetime.setText("前天  " + time);
			} else {
				// Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, and the cases
				// follow that order.
				switch (calendarDate.get(Calendar.DAY_OF_WEEK)) {
				case 1:
					holder.messagetime.setText("星期日  " + time);
					break;
				case 2:
					holder.messagetime.setText("星期一  " + time);
					break;
				case 3:
					holder.messagetime.setText("星期二  " + time);
					break;
				case 4:
					holder.messagetime.setText("星期三  " + time);
					break;
				case 5:
					holder.messagetime.setText("星期四  " + time);
					break;
				case 6:
					holder.messagetime.setText("星期五  " + time);
					break;
				case 7:
					holder.messagetime.setText("星期六  " + time);
					break;
				}
			}
		} else {
			holder.messagetime.setText(mList.get(position).getMessagetime());
		}
		holder.messagetitle.setText(mList.get(position).getMessagetitle());
		holder.messagebody.setText(mList.get(position).getMessagebody());
		return convertView;
	}

	/**
	 * Caches the row's child views, which are found once at inflate and stored as the row's tag.
	 */
	private class ViewHolder {
		TextView messagetitle;
		TextView messagetime;
		TextView messagebody;
		TextView dot;
	}
}
