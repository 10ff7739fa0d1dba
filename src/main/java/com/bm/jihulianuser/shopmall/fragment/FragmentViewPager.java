/*
 * ViewPager whose swipe paging can be switched off. While isScroll is false, both touch hooks
 * return false without calling the base class. The pager then neither takes touches from its
 * children nor reacts to them, and pages change only from code.
 */
package com.bm.jihulianuser.shopmall.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的ViewPager：setScroll(false)后只能通过setCurrentItem翻页
 */
public class FragmentViewPager extends ViewPager {

	private boolean isScroll = true;

	public FragmentViewPager(Context context) {
		super(context);
	}

	public FragmentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 是否允许手指滑动翻页 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isScroll && super.onTouchEvent(ev);
	}
}
