package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

/**
 * Cart reply: one page of cart lines and the number of lines.
 */
public class CartBean extends BaseBean {
	/**
	 * Number of lines as text; info holds only the current page.
	 */
	String count;
	List<CartListBean> info;

	public String getCount() {
		return count;
	}

	public List<CartListBean> getInfo() {
		return info;
	}
}
