/*
 * Shows one row per push topic, with the topic's name and a switch. getView inflates a new row on
 * every call and ignores convertView. It sets the switch from the topic's disable flag, then
 * attaches a listener that passes the button, the new state, the position and the whole list to
 * the listener given to setOnSwitchButtonCheckListener.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanovik.gjj.Constant;
import com.quanovik.gjj.bean.more.PushTopicBean;
import com.quanovik.gjj.ui.more.MessagesetTopicActivity;
import com.quanovik.gjj.view.CheckSwitchButton;
import com.hxyd.zygjj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists push topics, each with a switch. Toggles are passed to the listener set by
 * setOnSwitchButtonCheckListener.
 */
public class MessagesetTopicAdapter extends BaseAdapter implements Constant {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<PushTopicBean> mList;
	/**
	 * Called from each row's switch listener. Set it through setOnSwitchButtonCheckListener before
	 * any row can be toggled.
	 */
	private MessagesetTopicActivity.OnSwitchButtonCheckListener onSwitchButtonCheckListener;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public void setOnSwitchButtonCheckListener(
			MessagesetTopicActivity.OnSwitchButtonCheckListener onSwitchButtonCheckListener) {
		this.onSwitchButtonCheckListener = onSwitchButtonCheckListener;
	}

	public MessagesetTopicAdapter(Context context, List<PushTopicBean> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);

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
		// Because every call builds a fresh row, no old listener or switch state can carry over
		// from another position.
		View view = mInflater
				.inflate(R.layout.item_push_topic_list, parent, false);
		final ViewHolder holder = new ViewHolder();
		holder.title = (TextView) view.findViewById(R.id.tv_topictypename);
		holder.checkSwitchButton = (CheckSwitchButton) view
				.findViewById(R.id.btn_checkSwitch);

		view.setTag(holder);
		holder.title.setText(mList.get(position).getTopictypename());
		// A disable of "1" turns the switch on. "0", any other value and null turn it off.
		if ("1".equals(mList.get(position).getDisable())) {
			Log.i("MessagesetTopicActivity", "---getView--ATTENTION_ONE--position="
					+ position + "mList.get(position).getTopictypeid()="
					+ mList.get(position).getTopictypeid());
			holder.checkSwitchButton.setChecked(true);
		} else {
			Log.i("MessagesetTopicActivity", "---getView--ATTENTION_ZERO--position="
					+ position + "mList.get(position).getTopictypeid()="
					+ mList.get(position).getTopictypeid());
			holder.checkSwitchButton.setChecked(false);
		}

		// The listener is attached after setChecked, so setting the initial state does not reach
		// onSwitchButtonCheck through it. position is final so the anonymous class can capture it.
		holder.checkSwitchButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// 引用 点击进行的通用操作
						onSwitchButtonCheckListener.onSwitchButtonCheck(
								buttonView, isChecked, position, mList);

					}
				});

		return view;
	}

	private class ViewHolder {
		TextView title;
		CheckSwitchButton checkSwitchButton;
	}

}
