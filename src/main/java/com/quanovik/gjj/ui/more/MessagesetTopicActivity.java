/*
 * Sets up the action bar, with the title taken from the title extra. Also declares the callback
 * that a topic switch reports to, which receives the toggled button, its new state, the row
 * position and the whole topic list.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.bean.more.PushTopicBean;

import java.util.List;

/**
 * 推送主题设置
 */
public class MessagesetTopicActivity extends BaseActivity {

	/** 主题开关切换回调 */
	public interface OnSwitchButtonCheckListener {
		void onSwitchButtonCheck(CompoundButton buttonView, boolean isChecked, int position, List<PushTopicBean> list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
	}
}
