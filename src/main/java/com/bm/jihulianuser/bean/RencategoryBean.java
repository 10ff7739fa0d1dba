/*
 * Wraps one list of RenCateBean entries under the name category, with a getter, a setter and a
 * toString that prints the list.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

public class RencategoryBean extends BaseBean {
	ArrayList<RenCateBean> category;

	public ArrayList<RenCateBean> getCategory() {
		return category;
	}

	public void setCategory(ArrayList<RenCateBean> category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return "RencategoryBean [category=" + category + "]";
	}
}
