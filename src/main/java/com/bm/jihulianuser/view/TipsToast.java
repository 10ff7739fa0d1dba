package com.bm.jihulianuser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with its own rounded dark text view. Its text can be changed at any time, also after
 * show(), which a plain custom-view Toast does not allow.
 */
public class TipsToast extends Toast {

	private TextView mTextView;

	public TipsToast(Context context) {
		super(context);
	}

	/**
	 * @param duration Toast.LENGTH_SHORT / LENGTH_LONG, or a time in ms (3500 ms and more is long)
	 */
	public static TipsToast makeText_2(Context context, String text, int duration) {
		TipsToast toast = new TipsToast(context);
		float density = context.getResources().getDisplayMetrics().density;
		TextView tv = new TextView(context);
		int padH = (int) (16 * density);
		int padV = (int) (10 * density);
		tv.setPadding(padH, padV, padH, padV);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(15);
		tv.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(6 * density);
		tv.setBackgroundDrawable(bg);
		tv.setText(text);
		// Kept so setText can update this view directly.
		toast.mTextView = tv;
		toast.setView(tv);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// LENGTH_SHORT and LENGTH_LONG pass through; any other value counts as milliseconds but
		// only picks one of the two lengths, e.g. 3000 gives short and 4000 gives long.
		if (duration == LENGTH_SHORT || duration == LENGTH_LONG) {
			toast.setDuration(duration);
		} else {
			toast.setDuration(duration >= 3500 ? LENGTH_LONG : LENGTH_SHORT);
		}
		return toast;
	}

	@Override
	public void setText(CharSequence s) {
		// Falls back to Toast's own setText for a toast not built by makeText_2.
		if (mTextView != null) {
			mTextView.setText(s);
		} else {
			super.setText(s);
		}
	}
}
