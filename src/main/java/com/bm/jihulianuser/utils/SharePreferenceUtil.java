package com.bm.jihulianuser.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file wrapper: putString stages a value, commit writes the staged values.
 */
public class SharePreferenceUtil {

	private final SharedPreferences.Editor editor;

	public SharePreferenceUtil(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// One editor for the object's whole life; staged values stay pending until commit, which
		// writes synchronously and returns false on failure.
		editor = sp.edit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public boolean commit() {
		return editor.commit();
	}
}
