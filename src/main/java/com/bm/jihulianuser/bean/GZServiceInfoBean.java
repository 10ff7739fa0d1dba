/*
 * Holds the worker's name, phone, avatar address, staff number, gender, region, on-site booking
 * text and star rating. All are strings exposed through getters only.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Service person of a repair order; user_stars is numeric text.
 */
public class GZServiceInfoBean extends BaseBean {
	String username;
	String phone;
	String avatar;
	String user_number;
	String gender_name;
	String region_name;
	String reserve_onsite;
	/**
	 * The star rating is text, so it must be parsed before it can be used as a number; a malformed
	 * value fails at that point, not here.
	 */
	String user_stars;

	public String getUsername() {
		return username;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUser_number() {
		return user_number;
	}

	public String getGender_name() {
		return gender_name;
	}

	public String getRegion_name() {
		return region_name;
	}

	public String getReserve_onsite() {
		return reserve_onsite;
	}

	public String getUser_stars() {
		return user_stars;
	}
}
