package com.bm.jihulianuser.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Navigation helpers for screens that are started for a result and hand one value back.
 */
public final class JumpUtils {

	private JumpUtils() {
	}

	/**
	 * Starts cls for a result with the extra key=value; from is finished afterwards when isFinish
	 * is true.
	 */
	public static void gotoForResultActivity(Activity from, Class<?> cls, boolean isFinish, int requestCode,
			String key, String value) {
		Intent intent = new Intent(from, cls);
		intent.putExtra(key, value);
		from.startActivityForResult(intent, requestCode);
		// With isFinish true, from finishes at once and so never receives the result from cls.
		if (isFinish) {
			from.finish();
		}
	}

	/**
	 * Sets the result (resultCode, intent for cls with key=value) and finishes from, which
	 * delivers the value to the screen that started it. isFinish is not read: a result is only
	 * delivered once from finishes.
	 */
	public static void gotoResultActivity(Activity from, Class<?> cls, boolean isFinish, int resultCode,
			String key, String value) {
		Intent intent = new Intent(from, cls);
		intent.putExtra(key, value);
		// The result has to be set before finish to reach the caller.
		from.setResult(resultCode, intent);
		from.finish();
	}

	/** Same as above with a map extra (put as a Serializable HashMap). */
	public static void gotoResultActivity(Activity from, Class<?> cls, boolean isFinish, int resultCode,
			String key, Map<String, String> value) {
		Intent intent = new Intent(from, cls);
		// Extras take only Serializable or Parcelable values, so a map that is not Serializable is
		// copied into a HashMap.
		intent.putExtra(key, value instanceof Serializable ? (Serializable) value : new HashMap<String, String>(value));
		from.setResult(resultCode, intent);
		from.finish();
	}
}
