/*
 * Builds the shopping-mall screen: onCreateView inflates the layout, lets Ioc_Util fill the
 * @InjectView fields, then initAdapter puts the pages into the ViewPager and switchTitle marks the
 * mall tab as selected. Taps on the two title tabs reach OnClick, where the mall tab returns to
 * page 0 and the group-buy tab only shows a two-second tip.
 */
package com.bm.jihulianuser.shopmall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.shopmall.adapter.ViewPageAdapter;
import com.syranor.ioc.Ioc_Util;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

/**
 * 商城Fragment
 * 
 */
public class ShoppingMallFragment extends BaseFragment {
	View view;
	@InjectView
	ViewPager viewPager;
	private ArrayList<Fragment> viewList;
	@InjectView(click = "OnClick")
	TextView tv_mall, tv_groupon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e( "--ShoppingMallFragment--------", "onCreateView");
		view = inflater.inflate(R.layout.fragment_shoppingmall, null);
		// Must run before initAdapter, which reads viewPager, tv_mall and tv_groupon from the
		// injected fields and would find them null otherwise.
		Ioc_Util.injectView(this, view);
		initAdapter();
		return view;
	}

	@Override
	public void OnClick(View v) {

		switch (v.getId()) {
		case R.id.tv_mall:
			switchTitle(0);
			break;
		case R.id.tv_groupon:
			showTips("敬请期待", 2000);
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		// The pager holds a single page, MallFragment, at index 0.
		viewList = new ArrayList<Fragment>();
		viewList.add(new MallFragment());// 商城
		viewPager.setAdapter(new ViewPageAdapter(getFragmentManager(), viewList));
		switchTitle(0);
	}

	/**
	 * 选项卡切换
	 * 
	 * @param tag
	 */
	private void switchTitle(int tag) {
		if (tag == 0) {
			tv_mall.setSelected(true);
			tv_groupon.setSelected(false);
			viewPager.setCurrentItem(0);
		} else if (tag == 1) {
			tv_mall.setSelected(false);
			tv_groupon.setSelected(true);
			viewPager.setCurrentItem(1);
		}

	}

}
