package com.syranor.ioc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reflection helpers for Ioc_Util.
 */
public final class ReflectUtils {

	private ReflectUtils() {
	}

	/**
	 * Declared fields of the class and of all its superclasses (up to, not including, the
	 * framework classes in android.* / java.*), subclass fields first.
	 */
	public static Field[] getAllField(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		// Example: for A extends B extends Activity, this returns A's fields, then B's. It stops
		// at Object or at the first framework class.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			String name = c.getName();
			// Once a framework class is hit, the classes above it are skipped too.
			if (name.startsWith("android.") || name.startsWith("java.")) {
				break;
			}
			Collections.addAll(list, c.getDeclaredFields());
		}
		return list.toArray(new Field[list.size()]);
	}
}
