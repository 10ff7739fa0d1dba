/*
 * Draws one dot per page of a bound ViewPager: the current page's dot is opaque white and the
 * others are half-transparent. setViewPager must be called first. It makes this view the pager's
 * page-change listener, so any other code that wants page events must register through
 * setOnPageChangeListener, and this view forwards events to it. The dot count is read from the
 * pager's adapter on every measure and draw, so notifyDataSetChanged only needs to re-measure and
 * redraw.
 */
package com.bm.jihulianuser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.bm.jihulianuser.listener.PageIndicatorListener;

/**
 * 圆点页面指示器：一页一个圆点，当前页的圆点高亮。setViewPager后它成为ViewPager的
 * OnPageChangeListener，页面事件再转给setOnPageChangeListener设置的监听。
 */
public class CirclePageIndicator extends View implements PageIndicatorListener {

	private final Paint mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius is 4dp in pixels, for example 12px at density 3.
	 */
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaintNormal.setColor(0x80FFFFFF);
		mPaintSelected.setColor(0xFFFFFFFF);
	}

	private int getCount() {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing. A pager without an adapter is rejected
		// because the dot count comes from that adapter.
		if (mViewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This replaces any listener that was set on the pager earlier.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// setCurrentItem needs a bound pager; both it and setViewPager(view, initialPosition)
		// throw without one.
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Width holds every dot, one diameter of gap between neighbours and 1px for rounding. For
		// example, 3 dots with a 12px radius and no padding give 72 + 48 + 1 = 121px.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * 2 * mRadius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// 圆点间距为一个直径，整行水平居中
		float step = 4 * mRadius;
		float rowWidth = (count - 1) * step;
		// left is the first dot's centre, chosen so the span of the centres sits in the middle. In
		// a 121px view with 3 dots of 12px radius, rowWidth is 96, so the centres are at 12.5,
		// 60.5 and 108.5.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// If mCurrentPage is outside 0..count-1, no dot is highlighted.
			canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintSelected : mPaintNormal);
		}
	}
}
