/*
 * Shows one step of a business guide as a list of sections with pinned headers. newInstance stores
 * the whole step list and the chosen index in the fragment arguments. onCreateView reads them
 * back, takes that step's guide relations as the sections and hands them to YwzxydAdapter. Tapping
 * a row whose entry has lower levels opens YwzxydContentFragmentActivity with that entry's
 * children; every other tap, including a section tap, is ignored.
 */
package com.quanovik.gjj.ui.gjj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragment;
import com.quanovik.gjj.adapter.YwzxydAdapter;
import com.quanovik.gjj.bean.gjj.ChildrenBean;
import com.quanovik.gjj.bean.gjj.GuiderelationBean;
import com.quanovik.gjj.bean.gjj.YwzxydBean;
import com.hxyd.zygjj.R;

import java.io.Serializable;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 业务引导的一个步骤页面
 */
public class YwzxydFragment extends SherlockFragment {

	public static YwzxydFragment newInstance(List<YwzxydBean> list, int position) {
		YwzxydFragment fragment = new YwzxydFragment();
		Bundle bundle = new Bundle();
		// The cast needs the passed list to be Serializable at runtime, or a ClassCastException is
		// thrown here.
		bundle.putSerializable("list", (Serializable) list);
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The sections are rebuilt from the arguments rather than from a field, so position must
		// be a valid index into the stored list.
		final List<GuiderelationBean> gList = ((List<YwzxydBean>) getArguments().getSerializable("list"))
				.get(getArguments().getInt("position")).getGuiderelation();
		PinnedHeaderListView listView = (PinnedHeaderListView) inflater.inflate(R.layout.fragment_ywzxyd, container, false);
		listView.setAdapter(new YwzxydAdapter(getSherlockActivity(), gList));
		listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
				// 有下级("0")的行打开下一级内容，叶子行不响应
				ChildrenBean child = gList.get(section).getChildren().get(position);
				if ("0".equals(child.getIsleafflg())) {
					// The heading goes through a static field of the target activity rather than
					// an intent extra, so it is set before the activity is started.
					YwzxydContentFragmentActivity.title = child.getDetail();
					Intent intent = new Intent(getSherlockActivity(), YwzxydContentFragmentActivity.class);
					intent.putExtra("childrenArray", child.getChildrenArray());
					startActivity(intent);
					getSherlockActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
		return listView;
	}
}
