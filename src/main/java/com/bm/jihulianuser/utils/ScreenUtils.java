package com.bm.jihulianuser.utils;

import android.content.Context;

public final class ScreenUtils {

	private ScreenUtils() {
	}

	/** Width of the display in pixels. */
	public static int getScreenWidth(Context context) {
		// Follows the current orientation: in landscape this is the long side.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
