package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

/**
 * Address-list reply: one page of the user's delivery addresses and the total count.
 */
public class AddressBean extends BaseBean {
	/**
	 * count is text, not a number; parse it before comparing or adding.
	 */
	String count;
	List<AddressInfoBean> info;

	public String getCount() {
		return count;
	}

	public List<AddressInfoBean> getInfo() {
		return info;
	}
}
