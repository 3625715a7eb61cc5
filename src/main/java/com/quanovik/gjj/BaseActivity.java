/*
 * Base screen that takes the application-wide Volley queue in onCreate, holds the shared image
 * loader instance, and finishes itself when the action bar home item is pressed.
 */
package com.quanovik.gjj;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 界面基类：网络请求队列、图片加载器，返回键关闭界面
 */
public class BaseActivity extends SherlockFragmentActivity {
	protected RequestQueue queue;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// queue is set only here, so subclasses must call super.onCreate before adding requests to
		// it.
		queue = GjjApplication.getInstance().getRequestQueue();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
