package com.bm.jihulianuser.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class XTools {

	private XTools() {
	}

	/** Sets the text, treating null as ""; a null view is ignored. */
	public static void setText(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}

	/** Amount with two decimals, rounded half up, e.g. 12.5 -> "12.50". */
	public static String formatMoney(double money) {
		if (Double.isNaN(money) || Double.isInfinite(money)) {
			// BigDecimal cannot hold NaN or infinity and would throw, so these read as zero.
			return "0.00";
		}
		// HALF_UP rounds away from zero: -1.005 gives "-1.01".
		return new BigDecimal(Double.toString(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
