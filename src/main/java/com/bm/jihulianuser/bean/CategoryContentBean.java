/*
 * The category, price and property name are text with getters only. flag is the one field that has
 * a setter, so it is the only value the app changes after parsing.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One renewal package; flag is the client-side selection.
 */
public class CategoryContentBean extends BaseBean {
	String category;
	String price;
	String property_name;
	boolean flag;

	public String getCategory() {
		return category;
	}

	public String getPrice() {
		return price;
	}

	public String getProperty_name() {
		return property_name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
