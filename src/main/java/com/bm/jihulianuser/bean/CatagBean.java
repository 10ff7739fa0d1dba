/*
 * Pairs a category name and id with a selection flag that starts false; the flag is kept only in
 * this object, and toString reports it beside the two texts.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class CatagBean extends BaseBean {
	String category_name;
	String question_category_id;
	/**
	 * The explicit false equals the boolean default, so a new bean reads as unselected until
	 * setFlag(true) is called.
	 */
	boolean flag = false;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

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

	@Override
	public String toString() {
		return "CatagBean [category_name=" + category_name
				+ ", question_category_id=" + question_category_id + ", flag="
				+ flag + "]";
	}

}
