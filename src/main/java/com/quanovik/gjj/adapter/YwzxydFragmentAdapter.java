/*
 * Gives a ViewPager one YwzxydFragment per step in mList, with the step name as the page title and
 * a numbered icon for the indicator.
 */
package com.quanovik.gjj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanovik.gjj.bean.gjj.YwzxydBean;
import com.quanovik.gjj.ui.gjj.YwzxydFragment;
import com.hxyd.zygjj.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * 业务咨询与引导分步页面适配器
 */
public class YwzxydFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter{
	/**
	 * Nine icons, one for each step index from 0 to 8. getIconResId indexes this array directly.
	 */
	public int[] res = { R.drawable.selector_num_1, R.drawable.selector_num_2,
			R.drawable.selector_num_3, R.drawable.selector_num_4,
			R.drawable.selector_num_5, R.drawable.selector_num_6,
			R.drawable.selector_num_7, R.drawable.selector_num_8,
			R.drawable.selector_num_9 };

	private List<YwzxydBean> mList;

	public YwzxydFragmentAdapter(FragmentManager fm, List<YwzxydBean> mlist) {
		super(fm);
		this.mList = mlist;
	}

	@Override
	public int getIconResId(int index) {
		return res[index];
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for the position yet. The
		// new fragment gets the whole list plus its position.
		return YwzxydFragment.newInstance(mList, position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mList.get(position).getStepname();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

}
