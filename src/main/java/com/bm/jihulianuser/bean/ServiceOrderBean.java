/*
 * Holds one repair order. It has text fields for ids, titles and times, two int fields, a nested
 * RepaiGoodBean for the repaired goods and a nested ServiceUserInfoBean for the service person.
 * Every field has a getter and setter, and toString prints all of them.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 文件描述:报修列表的bean
 * 
 */
public class ServiceOrderBean extends BaseBean{
	String goods_title;
	String order_id;
	String ctime;
	String order_status_name;
	/**
	 * The numeric status is stored separately from its display text in order_status_name. Each is
	 * set on its own, so nothing in this class keeps the two consistent.
	 */
	int order_status;
	String reserve_time;
	String order_number;
	/**
	 * Nested beans are stored by reference and stay null until their setters run. Their getters
	 * then return null, not an empty object.
	 */
	RepaiGoodBean repair_goods;
	String finish_time;
	String mtime;
	//维修人员
	ServiceUserInfoBean service_user_info;
	//评论所需的数据参数
	String server_id;
	String repair_goods_id;
	//是否催单
	int is_urge;
	public String getMtime() {
		return mtime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public int getIs_urge() {
		return is_urge;
	}
	public void setIs_urge(int is_urge) {
		this.is_urge = is_urge;
	}
	public String getRepair_goods_id() {
		return repair_goods_id;
	}
	public void setRepair_goods_id(String repair_goods_id) {
		this.repair_goods_id = repair_goods_id;
	}
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	public ServiceUserInfoBean getService_user_info() {
		return service_user_info;
	}
	public void setService_user_info(ServiceUserInfoBean service_user_info) {
		this.service_user_info = service_user_info;
	}
	public String getFinish_time() {
		return finish_time;
	}
	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}
	public String getGoods_title() {
		return goods_title;
	}
	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}
	public String getOrder_number() {
		return order_number;
	}
	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getOrder_status_name() {
		return order_status_name;
	}
	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}
	public int getOrder_status() {
		return order_status;
	}
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
	public String getReserve_time() {
		return reserve_time;
	}
	public void setReserve_time(String reserve_time) {
		this.reserve_time = reserve_time;
	}
	public RepaiGoodBean getRepair_goods() {
		return repair_goods;
	}
	public void setRepair_goods(RepaiGoodBean repair_goods) {
		this.repair_goods = repair_goods;
	}
	
	/**
	 * Prints the fields in a different order from their declarations, starting with is_urge and
	 * order_number. Nested beans print through their own toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "ServiceOrderBean [is_urge=" + is_urge + ", order_number="
				+ order_number + ", goods_title=" + goods_title
				+ ", order_id=" + order_id + ", server_id=" + server_id
				+ ", repair_goods_id=" + repair_goods_id + ", ctime=" + ctime
				+ ", order_status_name=" + order_status_name
				+ ", order_status=" + order_status + ", reserve_time="
				+ reserve_time + ", finish_time=" + finish_time + ", mtime="
				+ mtime + ", repair_goods=" + repair_goods
				+ ", service_user_info=" + service_user_info + "]";
	}
	
}
