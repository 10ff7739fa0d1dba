package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Service person profile reply: the worker's id and details.
 */
public class ServicePersonBean extends BaseBean {
	/**
	 * service_info is a nested object and stays null when the reply leaves it out.
	 */
	String userid;
	GZServiceInfoBean service_info;

	public String getUserid() {
		return userid;
	}

	public GZServiceInfoBean getService_info() {
		return service_info;
	}
}
