/*
 * Lists appointment sites, each row showing a site's title and info plus a strip of tappable date
 * cells with the remaining count for each date. getView builds a row once per position, then on
 * every call rebinds the cell texts and stores each cell's year in its ItemHolder, which the
 * cell's click handler later reads. Tapping a cell that has capacity, or tapping the row's button,
 * copies that site's date-count entries from dateCountMap into a DateCountParcelable and starts
 * YysjActivity or CalendarViewActivity with it. A cell showing zero opens an alert instead. The
 * context must be an Activity, because both handlers cast it to apply a transition.
 */
package com.quanovik.gjj.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.gjj.bean.wkf.YywdListBean;
import com.quanovik.gjj.common.DateBeanParcelable;
import com.quanovik.gjj.common.DateCountParcelable;
import com.quanovik.gjj.ui.wkf.CalendarViewActivity;
import com.quanovik.gjj.ui.wkf.YysjActivity;
import com.hxyd.zygjj.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YywdAdapter extends BaseAdapter {

	private List<YywdListBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds the built row for each position. getView fills it and never removes entries, so a row
	 * lives as long as the adapter.
	 */
	HashMap<Integer, View> rowViews = new HashMap<Integer, View>();
	/**
	 * Passed unchanged, together with appobusiname, into every DateCountParcelable this adapter
	 * creates.
	 */
	private String appobusiid;
	private String appobusiname;
	int tposition;

	// org id -> JSONArray of {appodate, appocnt}
	private HashMap<String, Object> dateCountMap;

	/**
	 * The list and map are stored by reference, so later changes the caller makes to them are seen
	 * by the next getView or click.
	 */
	public YywdAdapter(Context context, List<YywdListBean> list, String appobusiid, String appobusiname, HashMap<String, Object> dateCountMap) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
		this.appobusiid = appobusiid;
		this.appobusiname = appobusiname;
		this.dateCountMap = dateCountMap;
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
		ViewHolder holder;
		// Rows are cached by position in rowViews and never recycled through convertView, so each
		// position is inflated once and its date cells are built once; later calls reuse that
		// view.
		if (rowViews.get(position) == null) {
			convertView = mInflater.inflate(R.layout.item_yywd_list, parent, false);

			holder = new ViewHolder();

			holder.layout = (LinearLayout) convertView.findViewById(R.id.dateLin);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.button = (Button) convertView.findViewById(R.id.dateButt);
			// The tag holds the row position, which the button's click handler uses to look up the
			// site in mList.
			holder.button.setTag(position);
			// One LayoutParams object is shared by all cells of the row, giving each cell a right
			// and top margin from the same dimension.
			LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			searchParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.liner_right);
			searchParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.liner_right);

			for (int i = 0; i < mList.get(position).getYywdlist().size(); i++) {

				LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_yywdsub_list, null);

				// Cell ids run 0..n-1 within this row's date layout, so the binding loop below can
				// find cell i with holder.layout.findViewById(i).
				layout.setId(i);
				ItemHolder itemholder = new ItemHolder();

				itemholder.date = (TextView) layout.findViewById(R.id.date);
				itemholder.info = (TextView) layout.findViewById(R.id.info);
				// The site id and name are captured when the row is built, and this position's row
				// is not rebuilt afterwards.
				itemholder.orgid = mList.get(position).getOrgId();
				itemholder.orgname = mList.get(position).getInfo();
				layout.setTag(itemholder);

				layout.setClickable(true);
				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The check compares the shown text, which the binding loop writes as "剩"
						// + count + "人", so a cell is refused only when the count string is
						// exactly "0".
						if (!((ItemHolder) v.getTag()).info.getText().toString().equals("剩0人")) {

							// The cell shows only month and day (e.g. "03月15日"), so the year of the
							// cell's own date is put in front.
							String date = ((ItemHolder) v.getTag()).year + "年" + ((ItemHolder) v.getTag()).date.getText();

							/**
							 * 将String字符串 转换为data
							 */
							// 字符串转时间
							SimpleDateFormat sm = new SimpleDateFormat("yyyy年mm月dd日");
							ParsePosition pos = new ParsePosition(0);

							Date ctime = sm.parse(date, pos);

							// 时间转字符串
							SimpleDateFormat sm1 = new SimpleDateFormat("yyyy-mm-dd");
							date = sm1.format(ctime);

							Intent intent = new Intent(mContext, YysjActivity.class);

							ArrayList<DateBeanParcelable> listData = new ArrayList<DateBeanParcelable>();

							// Finds the tapped cell's site id among the map keys and copies every
							// {appodate, appocnt} object of its JSONArray into listData. An entry
							// that fails to read is printed and skipped, and the scan stops at the
							// match.
							for (String key : dateCountMap.keySet()) {
								if (key.equals(((ItemHolder) v.getTag()).orgid)) {
									JSONArray array = (JSONArray) dateCountMap.get(key);

									for (int i = 0; i < array.length(); i++) {
										JSONObject obj;

										try {
											obj = array.getJSONObject(i);
											listData.add(new DateBeanParcelable(obj.getString("appodate"), obj.getString("appocnt")));

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									break;
								}
							}
							// Carries the site id and name, the reformatted tapped date, the
							// business id and name, and the site's date counts to YysjActivity
							// under the "dateCount" key.
							DateCountParcelable dateCount = new DateCountParcelable(((ItemHolder) v.getTag()).orgid, ((ItemHolder) v.getTag()).orgname, date, appobusiid, appobusiname, listData);

							intent.putExtra("dateCount", dateCount);
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						} else {

							// For a zero count, only a dialog is shown; its OK button just closes
							// it and no activity starts.
							new AlertDialog.Builder(mContext).setTitle("预约提示框").setMessage("可预约人数为0，请另选日期或网点").setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {}
							}).show();

						}
					}

				});

				holder.layout.addView(layout, searchParams);

			}

			// The view and its holder are cached together, so the else branch can recover the
			// holder from the view's tag.
			rowViews.put(position, convertView);
			convertView.setTag(holder);
		} else {
			convertView = rowViews.get(position);
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(mList.get(position).getTitle());
		holder.info.setText(mList.get(position).getInfo());

		// Runs on every call, so cell texts follow the current data even for a cached row. The
		// item must not have more sub-entries than when the row was built, because findViewById(i)
		// has to find cell i.
		for (int i = 0; i < mList.get(position).getYywdlist().size(); i++) {

			ItemHolder itemholder = (ItemHolder) holder.layout.findViewById(i).getTag();

			// A date shaped "YYYY-MM-DD" becomes "MM-DD" after substring(5) and then "MM月DD日".
			itemholder.date.setText(mList.get(position).getYywdlist().get(i).getDate().substring(5).replace("-", "月") + "日");

			itemholder.info.setText("剩" + mList.get(position).getYywdlist().get(i).getInfo() + "人");
			// The first four characters are the year, which the cell's click handler puts back in
			// front of the month and day.
			itemholder.year = mList.get(position).getYywdlist().get(i).getDate().substring(0, 4);
		}

		// A new listener is set on each call. It reads the position from the button's tag, not
		// from this call's parameter.
		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, CalendarViewActivity.class);

				ArrayList<DateBeanParcelable> listData = new ArrayList<DateBeanParcelable>();

				// This loop has no break, but map keys are unique, so at most one array is copied.
				for (String key : dateCountMap.keySet()) {
					if (key.equals(mList.get((Integer) v.getTag()).getOrgId())) {
						JSONArray array = (JSONArray) dateCountMap.get(key);

						for (int i = 0; i < array.length(); i++) {
							JSONObject obj;
							try {
								obj = array.getJSONObject(i);
								listData.add(new DateBeanParcelable(obj.getString("appodate"), obj.getString("appocnt")));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Unlike the cell handler, this passes an empty date string to
				// CalendarViewActivity.
				DateCountParcelable dateCount = new DateCountParcelable(mList.get((Integer) v.getTag()).getOrgId(), mList.get((Integer) v.getTag()).getInfo(), "", appobusiid, appobusiname, listData);

				intent.putExtra("dateCount", dateCount);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		return convertView;
	}

	/**
	 * The row's views, stored as the row view's tag.
	 */
	private class ViewHolder {
		LinearLayout layout;
		TextView title;
		TextView info;
		Button button;
	}

	/**
	 * Per-cell state stored as the cell's tag. The binding loop writes year, and the cell's click
	 * handler reads it with orgid and orgname.
	 */
	private class ItemHolder {
		TextView date;
		TextView info;
		String orgid;
		String orgname;
		String year;
	}

}
