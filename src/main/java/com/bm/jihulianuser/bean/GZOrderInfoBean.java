/*
 * Holds one work order's values: number, reservation and urge details, phone, repair text and
 * goods, plus total, discount and payable amounts. is_urge is the only int and defaults to 0 when
 * never set; every other field is text that may be null, and no amount here is computed from the
 * others. toString lists all eighteen fields.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 工勤订单详情Bean
 * 
 */

public class GZOrderInfoBean extends BaseBean {
	/**
	 * As an int this can never be null, so a bean whose is_urge was never set reads 0, the same as
	 * an explicitly stored 0.
	 */
	int is_urge;
	String order_number;
	/**
	 * is_reserve and is_reserve_name are set separately, so nothing keeps the name text in step
	 * with the flag text.
	 */
	String is_reserve;
	String server_id;
	String phone;
	String repair_detail;
	String reserve_time;
	String repair_goods_id;
	/**
	 * urge_time is plain text and is not written when setIs_urge runs; callers must update both if
	 * both matter.
	 */
	String urge_time;
	String order_id;
	String ctime;
	String order_status;
	String is_reserve_name;
	String recommended_mobile;
	String goods_number;
	/**
	 * discount_fee, payable_amount and total_amount are independent strings; nothing here checks
	 * that, for example, total 100 minus discount 20 gives payable 80, so a caller wanting that
	 * must parse and compare them itself.
	 */
	String discount_fee;
	String payable_amount;
	String total_amount;

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public int getIs_urge() {
		return is_urge;
	}

	/**
	 * Accepts any int, negative values included; there is no range check.
	 */
	public void setIs_urge(int is_urge) {
		this.is_urge = is_urge;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getDiscount_fee() {
		return discount_fee;
	}

	public void setDiscount_fee(String discount_fee) {
		this.discount_fee = discount_fee;
	}

	public String getPayable_amount() {
		return payable_amount;
	}

	public void setPayable_amount(String payable_amount) {
		this.payable_amount = payable_amount;
	}

	public String getRecommended_mobile() {
		return recommended_mobile;
	}

	public void setRecommended_mobile(String recommended_mobile) {
		this.recommended_mobile = recommended_mobile;
	}

	public String getIs_reserve_name() {
		return is_reserve_name;
	}

	public void setIs_reserve_name(String is_reserve_name) {
		this.is_reserve_name = is_reserve_name;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getIs_reserve() {
		return is_reserve;
	}

	public void setIs_reserve(String is_reserve) {
		this.is_reserve = is_reserve;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRepair_detail() {
		return repair_detail;
	}

	public void setRepair_detail(String repair_detail) {
		this.repair_detail = repair_detail;
	}

	public String getReserve_time() {
		return reserve_time;
	}

	public void setReserve_time(String reserve_time) {
		this.reserve_time = reserve_time;
	}

	public String getRepair_goods_id() {
		return repair_goods_id;
	}

	public void setRepair_goods_id(String repair_goods_id) {
		this.repair_goods_id = repair_goods_id;
	}

	public String getUrge_time() {
		return urge_time;
	}

	public void setUrge_time(String urge_time) {
		this.urge_time = urge_time;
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

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	@Override
	public String toString() {
		// is_urge prints as its number, so an unset bean shows is_urge=0 while unset text fields
		// show null.
		return "GZOrderInfoBean [is_urge=" + is_urge + ", order_number="
				+ order_number + ", is_reserve=" + is_reserve + ", server_id="
				+ server_id + ", phone=" + phone + ", repair_detail="
				+ repair_detail + ", reserve_time=" + reserve_time
				+ ", repair_goods_id=" + repair_goods_id + ", urge_time="
				+ urge_time + ", order_id=" + order_id + ", ctime=" + ctime
				+ ", order_status=" + order_status + ", is_reserve_name="
				+ is_reserve_name + ", recommended_mobile="
				+ recommended_mobile + ", goods_number=" + goods_number
				+ ", discount_fee=" + discount_fee + ", payable_amount="
				+ payable_amount + ", total_amount=" + total_amount + "]";
	}

}
