/*
 * Holds the fields of one order result: ids for order, user, company, community, city, cart, goods
 * and consignee, money amounts, points, reservation data, a recommended mobile and a creation
 * time, all as strings. The accessors store and return values unchanged, with no validation or
 * cross-field checks.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class OrderResultBean extends BaseBean {

	/**
	 * The nineteen fields before ctime are private and reachable only through the accessors.
	 * ctime, is_one and is_one_points have package access.
	 */
	private String order_number;
	/**
	 * total_amount, discount_fee and payable_amount are separate strings. This class neither
	 * derives one from the others nor checks that they agree.
	 */
	private String total_amount;
	/**
	 * is_reserve and reserve_time are stored independently, so a reserve time can be present
	 * whatever the flag holds.
	 */
	private String is_reserve;
	private String company_id;
	private String phone;
	private String discount_fee;
	private String goods_num;
	private String reserve_time;
	private String userid;
	private String order_id;
	private String community_id;
	private String city_id;
	private String recommended_mobile;
	private String goods_attr;
	/**
	 * cart_id and goods_id are both kept, so one result can carry a cart id and a goods id at
	 * once; this class does not choose between them.
	 */
	private String cart_id;
	private String goods_id;
	private String payable_amount;
	private String consignee_id;
	/**
	 * points_used is text like the money fields and reads null until set.
	 */
	private String points_used;
	String ctime;
	/**
	 * Both flags are strings, so callers compare text rather than booleans, and an unset flag is
	 * null.
	 */
	String is_one;
	String is_one_points;
	public String getIs_one() {
		return is_one;
	}

	public void setIs_one(String is_one) {
		this.is_one = is_one;
	}

	public String getIs_one_points() {
		return is_one_points;
	}

	public void setIs_one_points(String is_one_points) {
		this.is_one_points = is_one_points;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	/**
	 * Builds one line from every field except is_one and is_one_points, with ctime last. String
	 * concatenation prints any unset field as the text null.
	 */
	@Override
	public String toString() {
		return "OrderResultBean [order_number=" + order_number + ", total_amount=" + total_amount
				+ ", is_reserve=" + is_reserve + ", company_id=" + company_id
				+ ", phone=" + phone + ", discount_fee=" + discount_fee
				+ ", goods_num=" + goods_num + ", reserve_time=" + reserve_time
				+ ", userid=" + userid + ", order_id=" + order_id
				+ ", community_id=" + community_id + ", city_id=" + city_id
				+ ", recommended_mobile=" + recommended_mobile
				+ ", goods_attr=" + goods_attr + ", cart_id=" + cart_id
				+ ", goods_id=" + goods_id + ", payable_amount="
				+ payable_amount + ", consignee_id=" + consignee_id
				+ ", points_used=" + points_used + ", ctime=" + ctime + "]";
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getIs_reserve() {
		return is_reserve;
	}

	public void setIs_reserve(String is_reserve) {
		this.is_reserve = is_reserve;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDiscount_fee() {
		return discount_fee;
	}

	public void setDiscount_fee(String discount_fee) {
		this.discount_fee = discount_fee;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getReserve_time() {
		return reserve_time;
	}

	public void setReserve_time(String reserve_time) {
		this.reserve_time = reserve_time;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getRecommended_mobile() {
		return recommended_mobile;
	}

	public void setRecommended_mobile(String recommended_mobile) {
		this.recommended_mobile = recommended_mobile;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getPayable_amount() {
		return payable_amount;
	}

	public void setPayable_amount(String payable_amount) {
		this.payable_amount = payable_amount;
	}

	public String getConsignee_id() {
		return consignee_id;
	}

	public void setConsignee_id(String consignee_id) {
		this.consignee_id = consignee_id;
	}

	public String getPoints_used() {
		return points_used;
	}

	public void setPoints_used(String points_used) {
		this.points_used = points_used;
	}
}
