/*
 * Builds two kinds of dialog entirely in code: a centred alert whose buttons share one row, and a
 * full-width sheet anchored at the bottom of the window. Both start from newDialog and use a
 * vertical white column as the content. They add one TextView per entry and wire each clickable
 * view to dismiss the dialog and report its text to the listener. Each then sizes the window from
 * getScreenWidth before showing it. The small builders (column, text, row, addButton, line, dp)
 * hold the shared styling, so a colour or height changed there changes both dialogs.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert and bottom-sheet dialogs built in code, plus the screen width the screens use to size
 * their own dialogs.
 */
public final class MyDialog {

	/**
	 * Blue for the alert buttons and the sheet items; titles and the sheet's cancel row use other
	 * colours.
	 */
	private static final int COLOR_BUTTON = 0xFF007AFF;
	/**
	 * Grey for the one-pixel separators between rows and between alert buttons.
	 */
	private static final int COLOR_LINE = 0xFFDDDDDD;

	/**
	 * Only static helpers; no instances are made.
	 */
	private MyDialog() {
	}

	/** 确定/其它按钮回调 confirm(按钮文字)，取消按钮回调 cancel() */
	public interface OnAlertViewClickListener {
		void confirm(String result);

		void cancel();
	}

	/** 列表项点击回调 confirm(选项文字) */
	public interface DialogItemClickListener {
		void confirm(String result);
	}

	/** 屏幕宽度（px） */
	public static int getScreenWidth(Context context) {
		// Raw pixel width from the current display metrics; both dialogs size their windows from
		// it.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Centred alert. The cancel button (cancelTitle) calls listener.cancel(), every button of
	 * others calls listener.confirm(its title). Any button closes the dialog first.
	 *
	 * @param icon drawable shown left of the title, 0 for none
	 * @param message null or empty for none
	 */
	public static Dialog showAlertView(Context context, int icon, String title, String message,
			String cancelTitle, String[] others, final OnAlertViewClickListener listener) {
		final Dialog dialog = newDialog(context);
		// A corner radius of 12 dp rounds the alert, and the transparent window background set in
		// newDialog lets those corners show.
		LinearLayout root = column(context, 12);
		if (!TextUtils.isEmpty(title)) {
			TextView tv = text(context, title, 17, Color.BLACK);
			tv.setPadding(dp(context, 16), dp(context, 18), dp(context, 16), dp(context, 6));
			// 0 means no icon; otherwise the drawable id is drawn to the left of the title text.
			if (icon != 0) {
				tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				tv.setCompoundDrawablePadding(dp(context, 6));
			}
			root.addView(tv);
		}
		if (!TextUtils.isEmpty(message)) {
			TextView tv = text(context, message, 14, Color.DKGRAY);
			tv.setPadding(dp(context, 16), dp(context, 4), dp(context, 16), dp(context, 12));
			root.addView(tv);
		}
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Cancel is added before the others, so it is always the leftmost button; a null
		// cancelTitle leaves it out.
		if (cancelTitle != null) {
			addButton(buttons, text(context, cancelTitle, 16, COLOR_BUTTON), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.cancel();
					}
				}
			});
		}
		if (others != null) {
			for (final String other : others) {
				// Each listener captures its own title in other, so confirm reports the title of
				// the button actually tapped.
				addButton(buttons, text(context, other, 16, COLOR_BUTTON), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (listener != null) {
							listener.confirm(other);
						}
					}
				});
			}
		}
		// Separator between the text and the button row, added even when there are no buttons.
		root.addView(line(context));
		root.addView(buttons);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The alert takes four fifths of the screen width, e.g. a 1080 px screen gives 864 px.
		lp.width = getScreenWidth(context) * 4 / 5;
		window.setAttributes(lp);
		// Shown before returning, so the caller gets a visible dialog it can dismiss later.
		dialog.show();
		return dialog;
	}

	/**
	 * Bottom sheet listing items, with a cancel row; tapping an item closes the sheet and calls
	 * listener.confirm(item).
	 *
	 * @param title null or empty for none
	 */
	public static Dialog ShowDialog(Context context, String title, String[] items,
			final DialogItemClickListener listener) {
		final Dialog dialog = newDialog(context);
		// No corner radius: the sheet is square and spans the whole width.
		LinearLayout root = column(context, 0);
		if (!TextUtils.isEmpty(title)) {
			// The title row is grey and has no click listener, and it is followed by a separator.
			TextView tv = row(context, title, Color.GRAY);
			root.addView(tv);
			root.addView(line(context));
		}
		if (items != null) {
			for (final String item : items) {
				TextView tv = row(context, item, COLOR_BUTTON);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (listener != null) {
							listener.confirm(item);
						}
					}
				});
				root.addView(tv);
				// Every item row is followed by a separator, so the last item is also separated
				// from the cancel row.
				root.addView(line(context));
			}
		}
		// Cancel only dismisses the sheet; the listener receives no call.
		TextView cancel = row(context, "取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(cancel);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// Bottom gravity plus full screen width make the window sit along the bottom edge.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getScreenWidth(context);
		window.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	private static Dialog newDialog(Context context) {
		Dialog dialog = new Dialog(context);
		// Window features must be requested before content is set, which is why this happens here,
		// before either caller calls setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the white column and its corners visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	private static LinearLayout column(Context context, int cornerDp) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(context, cornerDp));
		layout.setBackgroundDrawable(bg);
		return layout;
	}

	private static TextView text(Context context, String s, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(s);
		// The size is in sp, since setTextSize with one argument takes scaled pixels.
		tv.setTextSize(sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * Full-width rows with a fixed height of 50 dp for the bottom sheet.
	 */
	private static TextView row(Context context, String s, int color) {
		TextView tv = text(context, s, 16, color);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				dp(context, 50)));
		return tv;
	}

	private static void addButton(LinearLayout buttons, TextView tv, View.OnClickListener l) {
		Context context = tv.getContext();
		// A divider goes before every button except the first, so n buttons get n − 1 dividers.
		if (buttons.getChildCount() > 0) {
			View divider = new View(context);
			divider.setBackgroundColor(COLOR_LINE);
			buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		tv.setOnClickListener(l);
		// Zero width with weight 1 splits the row equally, e.g. three buttons each get a third;
		// each button is 46 dp tall.
		buttons.addView(tv, new LinearLayout.LayoutParams(0, dp(context, 46), 1));
	}

	private static View line(Context context) {
		View v = new View(context);
		v.setBackgroundColor(COLOR_LINE);
		// One pixel tall whatever the density.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return v;
	}

	private static int dp(Context context, int dp) {
		// Rounds to the nearest pixel: at density 1.5, 5 dp is 7.5 + 0.5 = 8 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
