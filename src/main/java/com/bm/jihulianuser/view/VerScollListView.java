package com.bm.jihulianuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows, so it shows in full (without scrolling itself) inside a
 * ScrollView.
 */
public class VerScollListView extends ListView {

	public VerScollListView(Context context) {
		super(context);
	}

	public VerScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can hold makes the list as tall as all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// A MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the
		// largest size that fits in the remaining 30.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
