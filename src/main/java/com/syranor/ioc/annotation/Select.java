package com.syranor.ioc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Item-selected binding of a list view: names of the handler methods for
 * onItemSelected (AdapterView, View, int, long) and onNothingSelected (AdapterView).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
	/**
	 * Each name is optional on its own. An empty one makes that callback do nothing.
	 */
	String selected() default "";

	String noSelected() default "";
}
