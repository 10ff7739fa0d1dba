/*
 * Bundles a user id, a message count, a list of OrderNumBean entries and a nested UserInfoBean,
 * with getters, setters and a toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * 文件描述:用户中心的个人信息和角标数量
 * 
 */
public class UserPersonBean extends BaseBean {
	String userid;
	/**
	 * The count is a String, so it must be parsed before any numeric use. It is null until set.
	 */
	String message_count;
	ArrayList<OrderNumBean>  order_num;
	//个人基本信息
	UserInfoBean user_info;
	public String getMessage_count() {
		return message_count;
	}

	public void setMessage_count(String message_count) {
		this.message_count = message_count;
	}

	public UserInfoBean getUser_info() {
		return user_info;
	}

	public void setUser_info(UserInfoBean user_info) {
		this.user_info = user_info;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public ArrayList<OrderNumBean> getOrder_num() {
		return order_num;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up
	 * here.
	 */
	public void setOrder_num(ArrayList<OrderNumBean> order_num) {
		this.order_num = order_num;
	}
	
	/**
	 * Prints user_info first. Because UserInfoBean declares no toString, that part of the text
	 * comes from BaseBean or Object.
	 */
	@Override
	public String toString() {
		return "UserPersonBean [user_info=" + user_info + ", userid=" + userid
				+ ", message_count=" + message_count + ", order_num="
				+ order_num + "]";
	}

}
