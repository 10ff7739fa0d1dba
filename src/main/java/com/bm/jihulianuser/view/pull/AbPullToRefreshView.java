/*
 * Handles one vertical gesture at a time. onInterceptTouchEvent watches moves, and once a move
 * passes the touch slop toward an end the content has reached, it claims the gesture as a pull
 * down or a pull up. onTouchEvent then turns finger movement into the header's top margin, and on
 * release either starts a refresh or load or springs back. That margin is the one position value:
 * -mHeaderHeight is rest, 0 shows the whole header, and -(mHeaderHeight + mFooterHeight) shows the
 * whole footer. mRefreshing and mLoading block all pulling until the matching finish method runs.
 */
package com.bm.jihulianuser.view.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个AdapterView（ListView/GridView）或ScrollView。
 * 内容在顶部时下拉并松开（拉出整个头部）调用OnHeaderRefreshListener，内容在底部时上拉并松开
 * 调用OnFooterLoadListener；界面处理完后调用onHeaderRefreshFinish()/onFooterLoadFinish()复位。
 * The header sits above the content with a negative top margin; pulling changes that margin,
 * which moves the header, the content and the footer (laid out below the content) together.
 */
public class AbPullToRefreshView extends LinearLayout {

	/**
	 * Values of mPullState; 0 means no pull is in progress.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/** 手指移动距离与内容移动距离之比 */
	private static final float RESISTANCE = 0.5f;

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final int mHeaderHeight;
	private final int mFooterHeight;
	/**
	 * The smallest move the platform treats as a scroll, so taps and small jitter stay with the
	 * content.
	 */
	private final int mTouchSlop;
	/**
	 * The content view found in onFinishInflate; it stays null if no child qualifies.
	 */
	private View mAdapterView;
	private int mPullState;
	/**
	 * Raw screen y of the last handled event, shared by intercept and touch handling; only
	 * differences between events are used.
	 */
	private int mLastY;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mLoadMoreEnable = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		// 50 dp each, e.g. 150 px at density 3, which makes the release thresholds 0 and -300 px.
		mHeaderHeight = (int) (50 * density);
		mFooterHeight = (int) (50 * density);
		mHeaderView = newTipView(context);
		mFooterView = newTipView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative margin equal to the header's height puts the header just above the visible
		// area.
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
		setHeaderText();
		setFooterText();
	}

	private TextView newTipView(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(14);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 头部之后的第一个AdapterView或ScrollView为内容，底部放在最后
		for (int i = 1; i < getChildCount() && mAdapterView == null; i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView || child instanceof ScrollView) {
				mAdapterView = child;
			}
		}
		// The footer is appended after inflation so it is the last child, below the content;
		// onFinishInflate runs only for views inflated from XML.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		mFooterView.setVisibility(mLoadMoreEnable ? VISIBLE : GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastY;
			// While refreshing or loading, or before the finger passes the slop, the gesture stays
			// with the content; mLastY is not updated, so small moves add up from the down point.
			if (mRefreshing || mLoading || Math.abs(deltaY) < mTouchSlop) {
				return false;
			}
			// A finger moving down with the content at its top starts a pull down; resetting
			// mLastY makes the first pull step start here rather than from the down point.
			if (deltaY > 0 && isContentAtTop()) {
				mPullState = PULL_DOWN;
				mLastY = y;
				return true;
			}
			// A pull up also needs load-more to be enabled.
			if (deltaY < 0 && mLoadMoreEnable && isContentAtBottom()) {
				mPullState = PULL_UP;
				mLastY = y;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While busy, every event reaching here is consumed and ignored, so the header or footer
		// stays where it is.
		if (mRefreshing || mLoading) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastY;
			mLastY = y;
			if (mPullState == PULL_DOWN) {
				// Uses half the finger distance, clamped so the header cannot go above rest: from
				// -150, a 100 px move down gives -100.
				int top = Math.max(-mHeaderHeight, getHeaderTopMargin() + (int) (deltaY * RESISTANCE));
				setHeaderTopMargin(top);
				setHeaderText();
			} else if (mPullState == PULL_UP) {
				// Moving up lowers the margin, which pulls the content and footer up; the clamp
				// stops it from passing rest in the other direction.
				int top = Math.min(-mHeaderHeight, getHeaderTopMargin() + (int) (deltaY * RESISTANCE));
				setHeaderTopMargin(top);
				setFooterText();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int top = getHeaderTopMargin();
			// A release counts only if the header was pulled fully into view, with the margin at 0
			// or more.
			if (mPullState == PULL_DOWN && top >= 0) {
				headerRefreshing();
			} else if (mPullState == PULL_UP && top <= -(mHeaderHeight + mFooterHeight)) {
				footerLoading();
			} else {
				// Anything short of a threshold snaps straight back to rest, with no animation.
				setHeaderTopMargin(-mHeaderHeight);
				setHeaderText();
				setFooterText();
			}
			// Cleared so the next gesture must be claimed by onInterceptTouchEvent again.
			mPullState = 0;
			break;
		}
		return true;
	}

	private boolean isContentAtTop() {
		if (mAdapterView instanceof AdapterView) {
			AdapterView<?> view = (AdapterView<?>) mAdapterView;
			View first = view.getChildAt(0);
			// An empty list counts as being at the top; otherwise the first item must be position
			// 0 and must not be scrolled above the top padding.
			return first == null || (view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop());
		}
		if (mAdapterView instanceof ScrollView) {
			return mAdapterView.getScrollY() <= 0;
		}
		// Reached only when no content view was found, so pulling is allowed on the bare
		// container.
		return mAdapterView == null;
	}

	private boolean isContentAtBottom() {
		if (mAdapterView instanceof AdapterView) {
			AdapterView<?> view = (AdapterView<?>) mAdapterView;
			int count = view.getChildCount();
			if (count == 0) {
				return true;
			}
			View last = view.getChildAt(count - 1);
			// The last adapter item must be visible, and its bottom must lie inside the bottom
			// padding.
			return view.getLastVisiblePosition() == view.getCount() - 1
					&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
		}
		if (mAdapterView instanceof ScrollView) {
			View child = ((ScrollView) mAdapterView).getChildAt(0);
			// Example: a 2000 px child in an 800 px view with scrollY 1200 gives 2000 ≥ 2000, so
			// the content is at the bottom.
			return child == null || mAdapterView.getScrollY() + mAdapterView.getHeight() >= child.getHeight();
		}
		return mAdapterView == null;
	}

	private void headerRefreshing() {
		mRefreshing = true;
		// Margin 0 holds the header in view while refreshing.
		setHeaderTopMargin(0);
		mHeaderView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		} else {
			onHeaderRefreshFinish();
		}
	}

	private void footerLoading() {
		mLoading = true;
		// Holds the footer in view while loading.
		setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
		mFooterView.setText("正在加载...");
		if (mOnFooterLoadListener != null) {
			mOnFooterLoadListener.onFooterLoad(this);
		} else {
			onFooterLoadFinish();
		}
	}

	/** 下拉刷新完成，收起头部 */
	public void onHeaderRefreshFinish() {
		// Must be called once the refresh work ends; until then mRefreshing blocks all pulls.
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		setHeaderText();
	}

	/** 加载更多完成，收起底部 */
	public void onFooterLoadFinish() {
		// Must be called once loading ends; until then mLoading blocks all pulls.
		mLoading = false;
		setHeaderTopMargin(-mHeaderHeight);
		setFooterText();
	}

	/** 是否允许上拉加载更多（最后一页时关闭） */
	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
		// Hides the footer and, through mLoadMoreEnable, also stops onInterceptTouchEvent from
		// starting pull ups.
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	private int getHeaderTopMargin() {
		// The header's params are the LinearLayout params created in the constructor.
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = topMargin;
		// Setting the params again triggers a layout pass, which moves the header, the content and
		// the footer.
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderText() {
		// The header text switches at margin 0, the same threshold the release check uses.
		mHeaderView.setText(getHeaderTopMargin() >= 0 ? "松开刷新" : "下拉刷新");
	}

	private void setFooterText() {
		mFooterView.setText(getHeaderTopMargin() <= -(mHeaderHeight + mFooterHeight) ? "松开加载更多" : "上拉加载更多");
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	/**
	 * 上拉加载更多的监听
	 */
	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}
}
