/*
 * Holds the consignee's name, mobile, area and address as strings with getters only, so screens
 * can read them but never change them.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Consignee shown on the checkout screen.
 */
public class ConfirmOrderAddressBean extends BaseBean {
	String name;
	String mobile;
	String area;
	String address;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}
}
