/*
 * Shows a product's reviews as four tabs: all, good, medium and bad. Each tab is an
 * EvaluateFragment page in a ViewPager. The product id comes from the intent extra "content_id",
 * and one request fills in the review count shown on each tab header. Tab clicks and page swipes
 * both set miCurrentIndex and then call initCurrentIndex, which keeps the header highlight in step
 * with the visible page.
 */
package com.bm.jihulianuser.shopmall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.EvaluateBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.shopmall.adapter.FragmentAdapter;
import com.bm.jihulianuser.shopmall.fragment.EvaluateFragment;
import com.bm.jihulianuser.shopmall.fragment.FragmentViewPager;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 商品评价的界面
 * 
 */
@InjectLayer(R.layout.ac_product_evaluate)
public class EvaluateActivity extends BaseFragmentActivity {
	@InjectView(click = "OnClick")
	LinearLayout ac_product_evaluate_ll_all;// 全部评价
	@InjectView
	TextView ac_product_evaluate_tv_all;// 全部评价个数
	@InjectView(click = "OnClick")
	LinearLayout ac_product_evaluate_ll_good;// 好评详情
	@InjectView
	TextView ac_product_evaluate_tv_good;// 好评个数
	@InjectView(click = "OnClick")
	LinearLayout ac_product_evaluate_ll_in;// 中评详情
	@InjectView
	TextView ac_product_evaluate_tv_in;// 中评个数
	@InjectView(click = "OnClick")
	LinearLayout ac_product_evaluate_ll_bad;// 差评详情
	@InjectView
	TextView ac_product_evaluate_tv_bad;// 差评个数
	private String goods_id;// 商品id
	private ArrayList<Fragment> mFragmentList;// 将Fragment存入ArrayList
	private FragmentViewPager mVp;// viewpage
	private FragmentAdapter mAdapter;// Fragment适配器

	/**
	 * INDEX_0 to INDEX_3 are the tab order, and they also index mTvBlue, mTvGray and mGone and
	 * give the position of each fragment in mFragmentList.
	 */
	private final int MODULE_NUMBER = 4;// 对应模块显示数量（全部/好评/中评/差评）
	private final int INDEX_0 = 0;// 全部评价
	private final int INDEX_1 = 1;// 好评
	private final int INDEX_2 = 2;// 中评
	private final int INDEX_3 = 3;// 差评

	private TextView mTvBlue[] = new TextView[MODULE_NUMBER];// 蓝色提示文字
	private TextView mTvGray[] = new TextView[MODULE_NUMBER];// 灰色数量文字
	private View mGone[] = new View[MODULE_NUMBER];// 显示隐藏View

	/**
	 * At -1 no tab is highlighted; onCreate sets it to INDEX_0 before the first redraw.
	 */
	private int miCurrentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("商品评价");
		goods_id = getIntent().getStringExtra("content_id");
		// Sent before the views are wired, and only the counts in the reply are used.
		Comment_an_GoodsCommentList("all");
		mVp = (FragmentViewPager) findViewById(R.id.ac_product_detail_vp);

		mTvBlue[INDEX_0] = (TextView) findViewById(R.id.ac_product_evaluate_tv_all_hint);
		mTvBlue[INDEX_1] = (TextView) findViewById(R.id.ac_product_evaluate_tv_good_hint);
		mTvBlue[INDEX_2] = (TextView) findViewById(R.id.ac_product_evaluate_tv_in_hint);
		mTvBlue[INDEX_3] = (TextView) findViewById(R.id.ac_product_evaluate_tv_bad_hint);

		// These are the same views as the injected count fields, found again by id so they can be
		// addressed by index.
		mTvGray[INDEX_0] = (TextView) findViewById(R.id.ac_product_evaluate_tv_all);
		mTvGray[INDEX_1] = (TextView) findViewById(R.id.ac_product_evaluate_tv_good);
		mTvGray[INDEX_2] = (TextView) findViewById(R.id.ac_product_evaluate_tv_in);
		mTvGray[INDEX_3] = (TextView) findViewById(R.id.ac_product_evaluate_tv_bad);

		mGone[INDEX_0] = findViewById(R.id.ac_product_evaluate_vw_all);
		mGone[INDEX_1] = findViewById(R.id.ac_product_evaluate_vw_good);
		mGone[INDEX_2] = findViewById(R.id.ac_product_evaluate_vw_in);
		mGone[INDEX_3] = findViewById(R.id.ac_product_evaluate_vw_bad);

		// Each fragment receives its tab index, and the list order must match the INDEX constants
		// so that a page position equals its tab index.
		EvaluateFragment mAllFragment = new EvaluateFragment(INDEX_0);
		EvaluateFragment mGoodFragment = new EvaluateFragment(INDEX_1);
		EvaluateFragment mInFragment = new EvaluateFragment(INDEX_2);
		EvaluateFragment mBadFragment = new EvaluateFragment(INDEX_3);

		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(mAllFragment);
		mFragmentList.add(mGoodFragment);
		mFragmentList.add(mInFragment);
		mFragmentList.add(mBadFragment);

		mAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mVp.setAdapter(mAdapter);

		miCurrentIndex = INDEX_0;
		// The three arrays must be filled before this call, because initCurrentIndex reads every
		// entry.
		initCurrentIndex();

		mVp.setScroll(true);
		mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A swipe moves the highlight to the page that is now showing.
				miCurrentIndex = position;
				initCurrentIndex();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 评论统计
	 * 
	 * @param comment_type
	 *            评论类型
	 */
	private void Comment_an_GoodsCommentList(String comment_type) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Comment", "Comment_an_GoodsCommentList");
		params.put("comment_type", comment_type);
		params.put("goods_id", goods_id);
		// Asks for page 1 with 10 reviews per page; the reply handler reads only the counts.
		params.put("psize", "10");
		params.put("p", "1");
		httpPost(Urls.API, params, 116, true, "");
	}

	// ============================回调=======================================
	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 116:
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				EvaluateBean evaluateBean = gson.fromJson(json,
						EvaluateBean.class);
				// Each count is shown in parentheses, e.g. a count of 12 is shown as "(12)". A
				// non-zero status leaves the headers unchanged without showing a message.
				ac_product_evaluate_tv_all.setText("("
						+ evaluateBean.getCount() + ")");// 全部评论
				ac_product_evaluate_tv_good.setText("("
						+ evaluateBean.getCount_love() + ")");// 好评
				ac_product_evaluate_tv_in.setText("("
						+ evaluateBean.getCount_medium() + ")");// 中评
				ac_product_evaluate_tv_bad.setText("("
						+ evaluateBean.getCount_rubbish() + ")");// 差评
			}
			break;
		}
	}

	@Override
	public void OnClick(View v) {
		// A view id that no case matches leaves miCurrentIndex unchanged, so the pager and the
		// highlight simply re-apply the current tab.
		switch (v.getId()) {
		case R.id.ac_product_evaluate_ll_all:// 全部评论
			miCurrentIndex = INDEX_0;
			break;
		case R.id.ac_product_evaluate_ll_good:// 好评
			miCurrentIndex = INDEX_1;
			break;
		case R.id.ac_product_evaluate_ll_in:// 中评
			miCurrentIndex = INDEX_2;
			break;
		case R.id.ac_product_evaluate_ll_bad:// 差评
			miCurrentIndex = INDEX_3;
			break;
		}
		// Scrolls smoothly to the chosen page. The page listener may also fire, and calling
		// initCurrentIndex a second time gives the same result.
		mVp.setCurrentItem(miCurrentIndex, true);
		initCurrentIndex();
	}

	/**
	 * 返回键
	 */
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	// =====================================切换选中标签的显示状态
	private void initCurrentIndex() {
		// The selected tab shows its indicator view and takes the blue hint and yellow count
		// colours, while the others are grey. Hidden indicators use INVISIBLE, so they keep their
		// layout space and the headers do not shift.
		for (int i = 0; i < mTvBlue.length; i++) {
			if (miCurrentIndex == i) {
				mGone[i].setVisibility(View.VISIBLE);
				setColor(mTvBlue[i], mTvGray[i], getResources().getColor(
						R.color.button_blue), getResources().getColor(
						R.color.button_yellow));
			} else {
				mGone[i].setVisibility(View.INVISIBLE);
				setColor(mTvBlue[i], mTvGray[i], getResources().getColor(
						R.color.text_gray), getResources().getColor(
						R.color.text_gray));
			}
		}
	}

	//=============================================为控件设置颜色
	private void setColor(TextView pTvleft, TextView pCount, int pleftColor,
			int pColor) {
		// The first colour goes to the hint label and the second to the count label.
		pTvleft.setTextColor(pleftColor);
		pCount.setTextColor(pColor);

	}
}
