package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.quanovik.gjj.bean.gjj.YwzxydBean;

import java.io.Serializable;
import java.util.List;

/**
 * 业务引导的一个步骤页面
 */
public class YwzxydFragment extends SherlockFragment {

	public static YwzxydFragment newInstance(List<YwzxydBean> list, int position) {
		YwzxydFragment fragment = new YwzxydFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable) list);
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}
}
