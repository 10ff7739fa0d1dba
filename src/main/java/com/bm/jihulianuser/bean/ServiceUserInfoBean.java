package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Service person shown on a repair order row.
 */
public class ServiceUserInfoBean extends BaseBean {
	/**
	 * Text fields shown on the row as received.
	 */
	String username;
	String user_phone;

	public String getUsername() {
		return username;
	}

	public String getUser_phone() {
		return user_phone;
	}
}
