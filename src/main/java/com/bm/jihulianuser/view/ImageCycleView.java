/*
 * Banner that pages through image URLs in a ViewPager, with a row of dots at the bottom.
 * Auto-advance is a posted Runnable that reschedules itself. startCycle and stopCycle are driven
 * by setImageResources, by touches and by attaching to or detaching from the window. Images are
 * loaded, and clicks delivered, through an optional listener; without a listener, loading falls
 * back to ImageLoader when it has been initialised.
 */
package com.bm.jihulianuser.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 广告轮播：一页一张图，每隔几秒自动翻到下一页（最后一页后回到第一页），底部圆点指示当前页。
 * Touching the banner pauses the cycling until the finger is lifted.
 */
public class ImageCycleView extends FrameLayout {

	/** 自动翻页间隔 */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager mPager;
	private LinearLayout mDots;
	private ArrayList<String> mUrls = new ArrayList<String>();
	private ArrayList<String> mNames;
	private ImageCycleViewListener mListener;
	/**
	 * True while cycling is on. startCycle checks it so that repeated starts, such as attaching
	 * and then a finger lift, do not post the task twice and double the speed.
	 */
	private boolean mCycling;

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			int count = mUrls.size();
			// With fewer than two images the task ends without scheduling itself again.
			if (count > 1) {
				// Wraps around: with 4 images, page 3 goes to (3 + 1) % 4 = 0.
				int next = (mPager.getCurrentItem() + 1) % count;
				// 回到第一页时直接跳转，不倒着滑过所有页
				mPager.setCurrentItem(next, next != 0);
				postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
		init(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		mDots.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(mDots, lp);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/**
	 * 设置轮播图片并开始轮播
	 *
	 * @param imageUrlList 图片地址，一页一张
	 * @param imageNameList 图片名称（可为null），用作图片的内容描述
	 * @param listener 负责加载图片（displayImage）和接收点击（onImageClick）；为null时用ImageLoader加载
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageNameList,
			ImageCycleViewListener listener) {
		stopCycle();
		// The list is copied, so later changes to the caller's list do not reach the pager. A null
		// list gives no pages.
		mUrls = imageUrlList == null ? new ArrayList<String>() : new ArrayList<String>(imageUrlList);
		mNames = imageNameList;
		mListener = listener;
		mDots.removeAllViews();
		int size = dp(6);
		// Dots are made only for two or more images. A single image shows no dots, and selectDot
		// then has nothing to colour.
		for (int i = 0; i < mUrls.size() && mUrls.size() > 1; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = lp.rightMargin = size / 2;
			mDots.addView(dot, lp);
		}
		mPager.setAdapter(new CycleAdapter());
		// Starts again from page 0 even if an earlier set of images was on a later page.
		mPager.setCurrentItem(0, false);
		selectDot(0);
		startCycle();
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// Each selection recolours every dot: white for the selected index, half-transparent
			// white for the rest.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
			mDots.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	private void startCycle() {
		if (!mCycling && mUrls.size() > 1) {
			mCycling = true;
			postDelayed(mCycleTask, CYCLE_DELAY);
		}
	}

	private void stopCycle() {
		mCycling = false;
		removeCallbacks(mCycleTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Masking removes the pointer-index bits, so the action can be compared with the plain
		// constants.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			// Cycling pauses while a finger is down. It resumes on up or cancel, and the full
			// delay starts again.
			stopCycle();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback on detach stops the task from running while the view is off the
		// window.
		stopCycle();
		super.onDetachedFromWindow();
	}

	private int dp(int dp) {
		// Adding 0.5 rounds to the nearest pixel: 6dp at density 2.75 is 16.5 + 0.5, which gives
		// 17.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// When there are fewer names than URLs, the later pages get no content description.
			if (mNames != null && position < mNames.size()) {
				imageView.setContentDescription(mNames.get(position));
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// position is the index of the page's URL in the list.
						mListener.onImageClick(position, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			String url = mUrls.get(position);
			// With no listener and ImageLoader not initialised, the page is left blank.
			if (mListener != null) {
				mListener.displayImage(url, imageView);
			} else if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(url, imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 轮播控件的监听：点击某页、加载某页的图片
	 */
	public interface ImageCycleViewListener {
		/** 加载图片 */
		void displayImage(String imageURL, ImageView imageView);

		/** 点击图片 */
		void onImageClick(int position, View imageView);
	}
}
