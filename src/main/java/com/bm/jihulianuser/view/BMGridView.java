package com.bm.jihulianuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so it shows in full (without scrolling itself) inside a
 * ScrollView.
 */
public class BMGridView extends GridView {

	public BMGridView(Context context) {
		super(context);
	}

	public BMGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BMGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A spec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest size
	 * left for it. The grid never scrolls itself; the ScrollView around it does.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can hold makes the grid as tall as all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
