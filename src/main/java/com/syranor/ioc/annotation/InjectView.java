package com.syranor.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View field bound by Ioc_Util.injectView. id 0 means "look the id up by the field name";
 * the String elements name public handler methods of the screen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	/**
	 * Android resource ids are never 0, so 0 can mark the by-name lookup.
	 */
	int id() default 0;

	String click() default "";

	String longClick() default "";

	String itemClick() default "";

	String itemLongClick() default "";

	String touch() default "";

	String checked() default "";

	String radioChecked() default "";

	Select itemSelect() default @Select;
}
