package com.bm.jihulianuser.utils;

import java.util.List;

/**
 * Null-safe list checks, so callers need no separate null test.
 */
public final class ListUtil {

	private ListUtil() {
	}

	/** True when the list is null or has no elements. */
	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
