/*
 * Holds a user id, a phone string and a list of RepairNumberBean entries, with getters, setters
 * and a toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * 文件描述:个人中心报修订单角标数量
 * 
 */
public class ServiceNumberBean extends BaseBean{
	String userid;
	String iPhone;
	ArrayList<RepairNumberBean> order_repair_num;
	/**
	 * The accessor names use a lowercase i after get and set so that they match the field name
	 * iPhone.
	 */
	public String getiPhone() {
		return iPhone;
	}
	public void setiPhone(String iPhone) {
		this.iPhone = iPhone;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public ArrayList<RepairNumberBean> getOrder_repair_num() {
		return order_repair_num;
	}
	/**
	 * The list is kept by reference, not copied, so the caller and this bean share it. The getter
	 * returns null until a list is set.
	 */
	public void setOrder_repair_num(ArrayList<RepairNumberBean> order_repair_num) {
		this.order_repair_num = order_repair_num;
	}
	
	/**
	 * The list prints through ArrayList.toString, which shows its elements in square brackets
	 * separated by commas.
	 */
	@Override
	public String toString() {
		return "ServiceNumberBean [userid=" + userid + ", iPhone=" + iPhone
				+ ", order_repair_num=" + order_repair_num + "]";
	}
	
}
