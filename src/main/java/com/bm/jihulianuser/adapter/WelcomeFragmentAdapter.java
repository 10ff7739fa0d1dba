/*
 * Feeds a pager with mCount guide pages and builds each one on demand from its position and the
 * total, so a page can tell whether it is the last.
 */
package com.bm.jihulianuser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 引导页适配器：count页WelcomeFragment，最后一页带“立即体验”按钮
 */
public class WelcomeFragmentAdapter extends FragmentPagerAdapter {

	private int mCount;

	public WelcomeFragmentAdapter(FragmentManager fm, int count) {
		super(fm);
		this.mCount = count;
	}

	@Override
	public Fragment getItem(int position) {
		return WelcomeFragment.newInstance(position, mCount);
	}

	@Override
	public int getCount() {
		return mCount;
	}
}
