/*
 * Clips the normal ImageView drawing to a rounded rectangle rebuilt on every draw from the view's
 * current size and mRadii, so the corners follow any size change. setCornerRadiiDP fills mRadii
 * and requests the redraw.
 */
package com.bm.jihulianuser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose four corners can be rounded each with its own radius.
 */
public class SelectableRoundedImageView extends ImageView {

	/** Radii in px, two values (x, y) per corner: left-top, right-top, right-bottom, left-bottom. */
	private final float[] mRadii = new float[8];
	/**
	 * The path and rect are reused fields, so onDraw allocates nothing.
	 */
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置四个角的圆角半径（单位dp）
	 */
	public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		float density = getResources().getDisplayMetrics().density;
		setRadius(0, leftTop * density);
		// The parameter order differs from the array order, so rightBottom goes to index 4 and
		// leftBottom to index 6. For example, 8 dp at density 2 stores 16 px as both the x and the
		// y radius.
		setRadius(2, rightTop * density);
		setRadius(4, rightBottom * density);
		setRadius(6, leftBottom * density);
		invalidate();
	}

	private void setRadius(int index, float px) {
		mRadii[index] = px;
		mRadii[index + 1] = px;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		// Saving and restoring the canvas keeps the clip from affecting anything drawn after this
		// view's content.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
