/*
 * State is currentItem plus offset, a pixel shift kept within half a row either way. scrollByPx is
 * the only path that turns distance into changes of currentItem, so listeners fire once per row
 * crossed. Drags call it directly. On release, a fast gesture starts a Scroller fling whose
 * progress computeScroll feeds into scrollByPx frame by frame until the Scroller ends or the wheel
 * reaches an end, and snap then recentres. Row height is twice the value text size, and measuring,
 * drawing and scrolling all use it.
 */
package com.bm.jihulianuser.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖向显示adapter的各项，中间一行为当前项（两条线之间，用value颜色/字号），
 * 上下拖动或快速滑动切换当前项；当前项每变化一次就通知所有AbOnWheelChangedListener。
 */
public class CustomWheelView extends View {

	/** 可见行数（奇数，中间一行为当前项） */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * May be null, in which case the count is 0 and nothing is drawn or scrollable.
	 */
	private AbWheelAdapter adapter;
	private int currentItem = 0;
	/**
	 * Dispatch iterates a copy (see changeCurrent), so a listener may add listeners during its
	 * callback.
	 */
	private final List<AbOnWheelChangedListener> changingListeners = new ArrayList<AbOnWheelChangedListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private float valueTextSize;

	/** 拖动偏移（px），正数表示内容向下移动 */
	private float offset;
	/**
	 * Previous touch y, used to turn each move into a pixel delta.
	 */
	private float lastY;
	/**
	 * Scroller position at the previous frame; the fling starts at 0, so differences give the
	 * distance per frame.
	 */
	private int lastScrollerY;
	/**
	 * Gates computeScroll, which does nothing unless a fling started here.
	 */
	private boolean flinging;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;

	public CustomWheelView(Context context) {
		this(context, null);
	}

	public CustomWheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF999999);
		valuePaint.setColor(0xFF000000);
		linePaint.setColor(0xFFDDDDDD);
		// The line is at least 1 px and otherwise as thick as one dp.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		// The default value text is 18 sp, converted to px.
		setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
	}

	public void setAdapter(AbWheelAdapter adapter) {
		this.adapter = adapter;
		// 保持当前位置，但不超出新数据的范围
		int count = getCount();
		// Clamps to the new range: currentItem 7 with 5 items becomes 4, and with 0 items becomes
		// 0. Listeners are not notified of this change.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scroller.forceFinished(true);
		flinging = false;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；没有adapter或index超出范围时不做任何事
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getCount()) {
			return;
		}
		// Cancels any fling and drag offset so the new item shows centred at once.
		scroller.forceFinished(true);
		flinging = false;
		offset = 0;
		changeCurrent(index);
		invalidate();
	}

	public void addChangingListener(AbOnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** 非当前项的文字颜色 */
	public void setItemTextColor(int color) {
		itemPaint.setColor(color);
		invalidate();
	}

	/** 当前项的文字颜色 */
	public void setValueTextColor(int color) {
		valuePaint.setColor(color);
		invalidate();
	}

	/** 当前项的文字大小（px），其它项略小，行高随之变化 */
	public void setValueTextSize(int textSize) {
		// The value is in px; other items are drawn at 85%, e.g. 40 px gives 34 px.
		setTextSize(textSize);
		requestLayout();
		invalidate();
	}

	private void setTextSize(float size) {
		valueTextSize = size;
		valuePaint.setTextSize(size);
		itemPaint.setTextSize(size * 0.85f);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// At 54 px text the row is 108 px; the minimum of 1 keeps the scroll loops and the height
		// from using zero.
		return Math.max(1, (int) (valueTextSize * 2));
	}

	private void changeCurrent(int index) {
		// Setting the same index sends no notification.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (AbOnWheelChangedListener listener : new ArrayList<AbOnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At least four text sizes wide, widened to fit the widest item, then padding plus one
		// text size of margin is added.
		int width = (int) (valueTextSize * 4);
		for (int i = 0; i < getCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				width = Math.max(width, (int) valuePaint.measureText(text));
			}
		}
		width += getPaddingLeft() + getPaddingRight() + (int) valueTextSize;
		// Exactly VISIBLE_ITEMS rows tall, plus vertical padding.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		// The two lines sit half a row above and below the centre, framing the current row.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// half is 3, so rows -3 to 3 are drawn: one more on each side than is visible, so a row
		// sliding in during a drag is already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = adapter == null ? null : adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			// The row's centre line; offset shifts every row by the same amount.
			float y = centerY + i * itemHeight + offset;
			// The row within half a row of the centre uses the value paint, so the highlight moves
			// with the drag before currentItem changes.
			Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? valuePaint : itemPaint;
			// Shifts the baseline so the text is vertically centred on y.
			canvas.drawText(text, centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled or empty, returns false so the touch is not consumed.
		if (!isEnabled() || getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			flinging = false;
			lastY = event.getY();
			if (getParent() != null) {
				// Stops parents such as a ScrollView from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollByPx(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The units argument of 1000 gives pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			// The tracker is recycled after every gesture and obtained again on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				flinging = true;
				// The fling starts at 0 with very wide bounds, so the ends are enforced by
				// scrollByPx, not by the Scroller.
				scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
				invalidate();
			} else {
				snap();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!flinging) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Feeds the distance since the last frame; reaching an end stops the Scroller, and the
			// next frame then snaps.
			if (scrollByPx(y - lastScrollerY)) {
				scroller.forceFinished(true);
			}
			lastScrollerY = y;
			// Invalidating keeps computeScroll being called on each frame until the fling ends.
			invalidate();
		} else {
			flinging = false;
			snap();
		}
	}

	/**
	 * 移动dy像素，越过半行即切换当前项；返回true表示已到头/尾
	 */
	private boolean scrollByPx(float dy) {
		int itemHeight = getItemHeight();
		float limit = itemHeight / 2f;
		offset += dy;
		// Positive offset moves to earlier items. With 108 px rows the limit is 54: offset 0 plus
		// dy 130 gives 130, which becomes 22 with currentItem one lower, and 22 stops the loop.
		while (offset > limit && currentItem > 0) {
			offset -= itemHeight;
			changeCurrent(currentItem - 1);
		}
		while (offset < -limit && currentItem < getCount() - 1) {
			offset += itemHeight;
			changeCurrent(currentItem + 1);
		}
		boolean atEnd = false;
		// Clamps at the ends: at item 0, an offset of 80 becomes 54 and reports the end.
		if (offset > limit) {
			offset = limit;
			atEnd = true;
		} else if (offset < -limit) {
			offset = -limit;
			atEnd = true;
		}
		invalidate();
		return atEnd;
	}

	/** 回到当前项居中 */
	private void snap() {
		// Recentring is immediate, with no animation.
		offset = 0;
		invalidate();
	}

	/**
	 * 当前项变化的监听
	 */
	public interface AbOnWheelChangedListener {
		void onChanged(CustomWheelView wheel, int oldValue, int newValue);
	}
}
