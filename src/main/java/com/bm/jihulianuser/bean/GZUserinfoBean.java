/*
 * Holds the customer's name, phone and address as read-only strings for a repair order.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Customer of a repair order.
 */
public class GZUserinfoBean extends BaseBean {
	String username;
	String user_phone;
	String address;

	public String getUsername() {
		return username;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public String getAddress() {
		return address;
	}
}
