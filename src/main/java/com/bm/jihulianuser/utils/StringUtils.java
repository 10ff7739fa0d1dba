package com.bm.jihulianuser.utils;

import java.util.regex.Pattern;

public final class StringUtils {

	/** Mainland mobile number: 11 digits, 1 then 3-9. */
	private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");
	/** Login password: 6-16 letters or digits. */
	private static final Pattern PASS = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	private StringUtils() {
	}

	/** True for null, blank text and the text "null" (how missing values come back from the server). */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * The whole string must match: "13000000000" does, "12000000000" and "+8613000000000" do not.
	 */
	public static boolean isTel(String str) {
		return str != null && TEL.matcher(str).matches();
	}

	/**
	 * No symbols: "abc123" passes, while "abc_123" and any 17 characters fail.
	 */
	public static boolean isPass(String str) {
		return str != null && PASS.matcher(str).matches();
	}
}
