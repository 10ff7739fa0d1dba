package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One delivery address; is_default is "1" for the default one. Passed whole in an Intent to the
 * edit screen.
 */
public class AddressInfoBean extends BaseBean {
	/**
	 * Field names match the reply's keys; renaming one leaves it unfilled.
	 */
	String consignee_id;
	String name;
	String mobile;
	String area;
	String address;
	/**
	 * Compared as text: "1" marks the default address, any other value does not.
	 */
	String is_default;

	public String getConsignee_id() {
		return consignee_id;
	}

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

	public String getIs_default() {
		return is_default;
	}
}
