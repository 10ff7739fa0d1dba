/*
 * Contract for a page indicator that follows a ViewPager's page changes, can be bound to a pager
 * at an optional start page, moved to an item and redrawn.
 */
package com.bm.jihulianuser.listener;

import android.support.v4.view.ViewPager;

public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {
	public void notifyDataSetChanged();

	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
