/*
 * Pairs a user id, an account and a device type with one nested RenewInfoBean, with getters,
 * setters and a toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 文件描述:续租个人中心的数据bean
 * 
 */
public class RenwPersonBean extends BaseBean{
	String userid;
	String account;
	String device_type;
	RenewInfoBean renew_info;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	public RenewInfoBean getRenew_info() {
		return renew_info;
	}
	/**
	 * Stores the given reference itself, so later changes made through that RenewInfoBean also
	 * show up here.
	 */
	public void setRenew_info(RenewInfoBean renew_info) {
		this.renew_info = renew_info;
	}
	
	/**
	 * The nested record is printed through RenewInfoBean.toString, or as "null" when renew_info
	 * was never set.
	 */
	@Override
	public String toString() {
		return "RenwPersonBean [userid=" + userid + ", account=" + account
				+ ", device_type=" + device_type + ", renew_info="
				+ renew_info + "]";
	}
	
}
