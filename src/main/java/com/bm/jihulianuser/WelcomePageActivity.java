/*
 * Shows a swipeable welcome pager built from three fragment pages, with a page indicator bound to
 * it, and fades in every activity started from this screen.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bm.jihulianuser.adapter.WelcomeFragmentAdapter;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.listener.PageIndicatorListener;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

@InjectLayer(R.layout.ac_welcome_circles)
public class WelcomePageActivity extends BaseFragmentActivity {
	
	@InjectView
	ViewPager welcome_circle_pager;
	@InjectView
	PageIndicatorListener welcome_circle_page_indicator;
	
	private WelcomeFragmentAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicatorListener mIndicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment manager and the count 3 go to WelcomeFragmentAdapter, which supplies the
		// pages.
		mAdapter = new WelcomeFragmentAdapter(getSupportFragmentManager(), 3);
		// 显示页卡
		welcome_circle_pager.setAdapter(mAdapter);
		welcome_circle_page_indicator.setViewPager(welcome_circle_pager);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Applies to every startActivity call from this screen, so leaving the welcome pages fades
		// instead of using the default animation.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

}
