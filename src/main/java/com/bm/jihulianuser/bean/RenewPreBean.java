/*
 * Holds a category name and a category id as text, plus a boolean flag, each with a getter and
 * setter, and a toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class RenewPreBean extends BaseBean{
	String category_name;
	String question_category_id;
	/**
	 * The flag starts false on a new instance and changes only through setFlag. Its getter is
	 * named isFlag, following the usual boolean accessor naming instead of getFlag.
	 */
	boolean flag;
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getQuestion_category_id() {
		return question_category_id;
	}
	public void setQuestion_category_id(String question_category_id) {
		this.question_category_id = question_category_id;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	@Override
	public String toString() {
		return "RenewPreBean [category_name=" + category_name
				+ ", question_category_id=" + question_category_id + ", flag="
				+ flag + "]";
	}
	
}
