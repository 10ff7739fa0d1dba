/*
 * Holds four string values for a renewal payment: final amount, renewal id, creation time and
 * renewal number. Each has a plain getter and setter, and toString prints all four.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class HomePayBean extends BaseBean {
	/**
	 * final_amount is text, so any arithmetic needs the caller to parse it, and it reads null
	 * until set.
	 */
	String final_amount;
	String renew_id;
	String ctime;
	String renew_number;
	public String getRenew_number() {
		return renew_number;
	}

	public void setRenew_number(String renew_number) {
		this.renew_number = renew_number;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getFinal_amount() {
		return final_amount;
	}

	public void setFinal_amount(String final_amount) {
		this.final_amount = final_amount;
	}

	public String getRenew_id() {
		return renew_id;
	}

	public void setRenew_id(String renew_id) {
		this.renew_id = renew_id;
	}

	@Override
	public String toString() {
		return "HomePayBean [final_amount=" + final_amount + ", renew_id="
				+ renew_id + ", ctime=" + ctime + ", renew_number="
				+ renew_number + "]";
	}
	
}
