/*
 * Builds its whole content in the constructor: a padded, dark, rounded column holding a
 * ProgressBar and a white TextView. The window background is made transparent so only that rounded
 * panel shows. The message is set once, during construction.
 */
package com.bm.jihulianuser.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinning progress bar with an optional message under it. Back closes it,
 * touching outside does not.
 */
public class XDialog extends Dialog {

	/**
	 * Kept as a field so setMessage can change both its text and its visibility.
	 */
	private TextView mMessage;

	public XDialog(Context context, String msg) {
		super(context);
		// Must come before setContentView, because Android accepts window features only before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 20 dp of padding, e.g. 60 px at density 3; the message gets half of it above, 30 px.
		int pad = (int) (20 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(bg);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.WHITE);
		mMessage.setPadding(0, pad / 2, 0, 0);
		layout.addView(mMessage);
		setMessage(msg);
		setContentView(layout);
		// Transparent window background so the panel's rounded corners are not drawn over a
		// rectangle.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}

	/** An empty or null message hides the text line. */
	private void setMessage(String msg) {
		mMessage.setText(msg);
		mMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}
}
