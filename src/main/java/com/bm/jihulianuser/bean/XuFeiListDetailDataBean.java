/*
 * Pairs a user id and a renewal id with one nested RenewInfoBean, with getters, setters and a
 * toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class XuFeiListDetailDataBean extends BaseBean{
	String userid;
	String renew_id;
	RenewInfoBean renew_info;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getRenew_id() {
		return renew_id;
	}
	public void setRenew_id(String renew_id) {
		this.renew_id = renew_id;
	}
	public RenewInfoBean getRenew_info() {
		return renew_info;
	}
	public void setRenew_info(RenewInfoBean renew_info) {
		this.renew_info = renew_info;
	}
	/**
	 * The nested record prints through RenewInfoBean.toString, or as "null" if unset. This
	 * renew_id is separate from renew_info's own renew_id, and nothing checks that the two match.
	 */
	@Override
	public String toString() {
		return "XuFeiListDetailDataBean [userid=" + userid + ", renew_id="
				+ renew_id + ", renew_info=" + renew_info + "]";
	}
	
}
