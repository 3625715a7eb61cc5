/*
 * Renders a chat-style message list in which each message appears as an incoming or outgoing
 * bubble holding either text or an image loaded by Universal Image Loader. getView inflates a new
 * row on every call and compares the message time with the previous message's to decide whether
 * the date header shows. Image taps go to the OnImageViewClickListener passed to the constructor.
 * Image rows play their background animation while loading and drop it once the bitmap arrives.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.gjj.common.OnImageViewClickListener;
import com.quanovik.gjj.utils.Utils;
import com.quanovik.gjj.zxzx.ZxzxBean;
import com.hxyd.zygjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.Calendar;
import java.util.List;

public class ZxzxAdapter extends BaseAdapter {

	private List<ZxzxBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	private OnImageViewClickListener mImgViewClickListener;

	/**
	 * The shared ImageLoader singleton. It must be initialised with ImageLoader.init before
	 * displayImage is called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	public ZxzxAdapter(Context context, List<ZxzxBean> list,
			OnImageViewClickListener imgViewClickListener) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		mImgViewClickListener = imgViewClickListener;
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not reused: each call inflates anew, and any msgfrom other than "IN",
		// including null, gets the outgoing layout.
		if (!"IN".equals(mList.get(position).getMsgfrom())) {

			convertView = mInflater.inflate(R.layout.formclient_chat_out, null);
		} else
			convertView = mInflater.inflate(R.layout.formclient_chat_in, null);

		TextView dateView = (TextView) convertView
				.findViewById(R.id.formclient_row_date);
		TextView msgView = (TextView) convertView
				.findViewById(R.id.formclient_row_msg);

		final ImageView imgView = (ImageView) convertView
				.findViewById(R.id.formclient_img_photo);

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes 1 and the message text, which for picture rows is the image URI given to
				// displayImage.
				mImgViewClickListener.onImageViewClick(1,
						mList.get(position).getMsg());
			}
		});

		LinearLayout dateLinearlayout = (LinearLayout) convertView
				.findViewById(R.id.linearlayout_date);
		// The first message is not compared with anything, so its header keeps the visibility set
		// in the layout.
		if (position > 0) {
			Calendar calendarCurrent = Utils.strToZxzxCalendar(mList
					.get(position).getDate().substring(0, 16));
			Calendar calendarBefore = Utils.strToZxzxCalendar(mList
					.get(position - 1).getDate().substring(0, 16));

			// The chain shows the header when the current message falls in a later year, month,
			// day or hour than the previous one, or in the same hour more than two minutes later.
			// Example: previous at 10:02 and current at 10:05 gives 3 > 2, so the header shows; at
			// 10:04 the difference is 2 and the header is hidden.
			if (calendarCurrent.get(Calendar.YEAR) > calendarBefore
					.get(Calendar.YEAR))// 判断年月日是否一致
			{
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore
					.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) > calendarBefore
							.get(Calendar.MONTH)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore
					.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) == calendarBefore
							.get(Calendar.MONTH)
					&& calendarCurrent.get(Calendar.DAY_OF_MONTH) > calendarBefore
							.get(Calendar.DAY_OF_MONTH)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			}

			else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore
					.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) == calendarBefore
							.get(Calendar.MONTH)
					&& calendarCurrent.get(Calendar.DAY_OF_MONTH) == calendarBefore
							.get(Calendar.DAY_OF_MONTH)
					&& calendarCurrent.get(Calendar.HOUR_OF_DAY) > calendarBefore
							.get(Calendar.HOUR_OF_DAY)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore
					.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) == calendarBefore
							.get(Calendar.MONTH)
					&& calendarCurrent.get(Calendar.DAY_OF_MONTH) == calendarBefore
							.get(Calendar.DAY_OF_MONTH)
					&& calendarCurrent.get(Calendar.HOUR_OF_DAY) == calendarBefore
							.get(Calendar.HOUR_OF_DAY)
					&& (calendarCurrent.get(Calendar.MINUTE) - calendarBefore
							.get(Calendar.MINUTE)) > 2) {

				dateLinearlayout.setVisibility(View.VISIBLE);
			} else {
				dateLinearlayout.setVisibility(View.GONE);
			}
		}

		// Shows the first 16 characters of the date, the same slice that the comparison above
		// parses.
		dateView.setText(mList.get(position).getDate().substring(0, 16));

		// Only the command "picture" selects the image branch; any other command, or null, shows
		// the text.
		if ("picture".equals(mList.get(position).getCmd())) {
			msgView.setVisibility(View.GONE);
			imgView.setVisibility(View.VISIBLE);
			// The background must be an AnimationDrawable.
			final AnimationDrawable anim = (AnimationDrawable) imgView.getBackground();

			// The message text is used as the image URI. The listener starts the placeholder
			// animation when loading begins and ends it on success.
			imageLoader.displayImage(mList.get(position).getMsg(), imgView,
					options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							anim.start();
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							// Stops the animation and removes the animated background, leaving
							// only the loaded bitmap.
							anim.stop();
							imgView.setBackgroundResource(0);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			// Text rows hide the image view so that only the message text takes space.
			msgView.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.GONE);
			msgView.setText(mList.get(position).getMsg());
		}

		return convertView;
	}
}
