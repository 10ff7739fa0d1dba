/*
 * Holds a category's id and name from the reply. flag is set only by the client, through setFlag,
 * to mark the chosen category.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Renewal category; flag is the client-side selection.
 */
public class RenCateBean extends BaseBean {
	String category_id;
	String category_name;
	boolean flag;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
