/*
 * Groups one work order's detail: nested user, service and order beans, an account bean, a
 * recommended-goods list and a repair-goods bean, plus top-level id and status strings. Each part
 * is set independently and may be null, and toString joins each nested bean's own text into one
 * line.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * 工勤详情Bean
 * 
 */
public class GZDetailBean extends BaseBean {
	/**
	 * Package access lets same-package code assign these fields directly, skipping the setters.
	 */
	GZUserinfoBean user_info;
	GZServiceInfoBean server_info;
	GZOrderInfoBean order_info;
	OrderAccountBean user_account;
	/**
	 * getNews_goods returns this same ArrayList, so adding to or clearing what it returns changes
	 * the bean.
	 */
	ArrayList<OrderSalesBean> news_goods;// 推荐商品
	String userid;
	RepaiGoodBean repair_goods;
	/**
	 * order_id and order_status also exist in GZOrderInfoBean as separate fields, so setting one
	 * here does not change the nested order_info, and the two copies can disagree.
	 */
	String order_id;
	String order_status_name;
	String order_status;

	public OrderAccountBean getUser_account() {
		return user_account;
	}

	public void setUser_account(OrderAccountBean user_account) {
		this.user_account = user_account;
	}

	public ArrayList<OrderSalesBean> getNews_goods() {
		return news_goods;
	}

	public void setNews_goods(ArrayList<OrderSalesBean> news_goods) {
		this.news_goods = news_goods;
	}

	public GZUserinfoBean getUser_info() {
		return user_info;
	}

	public void setUser_info(GZUserinfoBean user_info) {
		this.user_info = user_info;
	}

	public GZServiceInfoBean getServer_info() {
		return server_info;
	}

	public void setServer_info(GZServiceInfoBean server_info) {
		this.server_info = server_info;
	}

	public GZOrderInfoBean getOrder_info() {
		return order_info;
	}

	public void setOrder_info(GZOrderInfoBean order_info) {
		this.order_info = order_info;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public RepaiGoodBean getRepair_goods() {
		return repair_goods;
	}

	public void setRepair_goods(RepaiGoodBean repair_goods) {
		this.repair_goods = repair_goods;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	@Override
	public String toString() {
		return "GZDetailBean [user_info=" + user_info + ", server_info="
				+ server_info + ", order_info=" + order_info
				+ ", user_account=" + user_account + ", news_goods="
				+ news_goods + ", userid=" + userid + ", repair_goods="
				+ repair_goods + ", order_id=" + order_id
				+ ", order_status_name=" + order_status_name + ", order_status="
				+ order_status + "]";
	}

}
