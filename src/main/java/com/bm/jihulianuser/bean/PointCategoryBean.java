/*
 * Holds a category's icon address and title as read-only strings.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Points-mall category.
 */
public class PointCategoryBean extends BaseBean {
	String icon;
	String title;

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
