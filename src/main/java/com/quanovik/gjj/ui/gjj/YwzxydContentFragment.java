/*
 * Shows one level of a consult guide tree as a list and opens deeper levels on click. newInstance
 * stores the level's JSON text in the fragment arguments, onCreate parses it into ChildrenBean
 * items, and a click on a non-leaf item replaces the whole content area with a new fragment for
 * that item's nested array, put on the back stack.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.quanovik.gjj.adapter.YwzxydContentAdapter;
import com.quanovik.gjj.bean.gjj.ChildrenBean;
import com.hxyd.zygjj.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class YwzxydContentFragment extends SherlockFragment {
	public static final String TAG = "YwzxydContentFragment";
	List<ChildrenBean> mList;
	ListView mListView;
	YwzxydContentAdapter mAdapter;
	String data;
	
	/**
	 * Keeping the JSON in the arguments bundle lets the framework restore it when the fragment is
	 * recreated.
	 */
	public static YwzxydContentFragment newInstance(
			String data) {
		YwzxydContentFragment fragment = new YwzxydContentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = getArguments().getString("data");
		mList = new ArrayList<ChildrenBean>();
		JSONArray children;
		// A parse error stops the loop and is only logged; items parsed before it stay in mList,
		// and a string that cannot be parsed at all leaves the list empty.
		try {
			children = new JSONArray(data);
			for (int i = 0; i < children.length(); i++) {
				ChildrenBean cbean = new ChildrenBean();
				if (children.getJSONObject(i).has(
						"consultid")) {
					cbean.setConsultid(children
							.getJSONObject(i).getString(
									"consultid"));
				}
				if (children.getJSONObject(i).has(
						"detail")) {
					cbean.setDetail(children
							.getJSONObject(i).getString(
									"detail"));
				}
				if (children.getJSONObject(i).has(
						"parentid")) {
					cbean.setParentid(children
							.getJSONObject(i).getString(
									"parentid"));
				}
				if (children.getJSONObject(i).has(
						"isleafflg")) {
					cbean.setIsleafflg(children
							.getJSONObject(i).getString(
									"isleafflg"));
					// A non-leaf item keeps its nested array as text, and that text becomes the
					// next fragment's data when the item is clicked.
					if (children.getJSONObject(i).getString("isleafflg").equals(
							"0")) {
						cbean.setChildrenArray(children
								.getJSONObject(i).getJSONArray(
										"children").toString());
					}
				}
				mList.add(cbean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_ywzxyd_content, container, false);
		// mList is built in onCreate, which runs before onCreateView, so the adapter starts with
		// the full list.
		mAdapter = new YwzxydContentAdapter(getSherlockActivity(), mList);
		mListView = (ListView) view.findViewById(R.id.lv_ywzxyd_content_fragment_list);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Leaf items ("1", anything but "0", or no "isleafflg" at all) do nothing on click.
				if ("0".equals(mList.get(position).getIsleafflg())) {
					// Sets the static title on YwzxydContentFragmentActivity to the clicked item's
					// detail before switching levels.
					YwzxydContentFragmentActivity.title = mList.get(position).getDetail();
					FragmentManager fragmentManager = getSherlockActivity().getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(android.R.id.content, YwzxydContentFragment.newInstance(mList.get(position).getChildrenArray()));
					// Adding to the back stack lets Back return to this level instead of leaving
					// the screen.
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
			}
		});
		return view;
	}
}
