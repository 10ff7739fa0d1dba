package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One entry of the region tree (province, city, district or community).
 */
public class AddressListBean extends BaseBean {
	/**
	 * Both fields are text, including the id, which is passed on as received.
	 */
	String region_id;
	String region_name;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
