package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Resolved city; status "1" means the service is open there.
 */
public class CityInfoBean extends BaseBean {
	String region_id;
	/**
	 * Text, compared against "1"; any other value means the service is closed there.
	 */
	String status;

	public String getRegion_id() {
		return region_id;
	}

	public String getStatus() {
		return status;
	}
}
