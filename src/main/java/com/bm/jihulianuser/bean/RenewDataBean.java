/*
 * Holds a user id, a psize value, a renewal type, a count, an int p and a list of RenewListBean
 * entries. Each has a plain getter and setter, and toString prints all six.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

public class RenewDataBean extends BaseBean {
	String userid;
	/**
	 * psize and count are strings while p is an int, so code that combines them must parse the
	 * strings first.
	 */
	String psize;
	String renew_type;
	String count;
	/**
	 * p is the only primitive field here. It reads 0 when never set, while the string fields and
	 * the list read null.
	 */
	int p;
	public ArrayList<RenewListBean> getRenew_list() {
		return renew_list;
	}

	public void setRenew_list(ArrayList<RenewListBean> renew_list) {
		this.renew_list = renew_list;
	}

	ArrayList<RenewListBean> renew_list;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPsize() {
		return psize;
	}

	public void setPsize(String psize) {
		this.psize = psize;
	}

	public String getRenew_type() {
		return renew_type;
	}

	public void setRenew_type(String renew_type) {
		this.renew_type = renew_type;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

	@Override
	public String toString() {
		return "RenewDataBean [userid=" + userid + ", psize=" + psize
				+ ", renew_type=" + renew_type + ", count=" + count + ", p="
				+ p + ", renew_list=" + renew_list + "]";
	}
	
}
