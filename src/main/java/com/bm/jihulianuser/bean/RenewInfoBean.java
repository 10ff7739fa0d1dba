/*
 * Holds one renewal record as fifteen text fields, each with a plain getter and setter, plus a
 * toString that prints every field. RenwPersonBean and XuFeiListDetailDataBean each carry one of
 * these as their nested renew_info.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

//续租数据的封装
public class RenewInfoBean extends BaseBean {
	/**
	 * Every field is a String, amounts and rates included, so callers must parse the text before
	 * doing arithmetic. A field that was never set stays null, and its getter returns null. The
	 * fields have no access modifier, so other classes in com.bm.jihulianuser.bean can read and
	 * write them directly without going through the setters.
	 */
	String points_rate;
	String points_discount;
	String renew_total;
	String renew_time;
	String renew_number;
	String final_amount;
	String coupon_discount;
	String renew_id;
	/**
	 * This status is a String here, but RenewListBean stores renew_status as an int, so copying a
	 * status between the two classes needs a conversion.
	 */
	String renew_status;
	String ctime;
	String renew_account;
	String userphone;
	String username;
	String points;
	String device_type;
	public String getPoints_discount() {
		return points_discount;
	}
	public void setPoints_discount(String points_discount) {
		this.points_discount = points_discount;
	}
	public String getRenew_total() {
		return renew_total;
	}
	public void setRenew_total(String renew_total) {
		this.renew_total = renew_total;
	}
	public String getRenew_time() {
		return renew_time;
	}
	public void setRenew_time(String renew_time) {
		this.renew_time = renew_time;
	}
	public String getRenew_number() {
		return renew_number;
	}
	public void setRenew_number(String renew_number) {
		this.renew_number = renew_number;
	}
	public String getFinal_amount() {
		return final_amount;
	}
	public void setFinal_amount(String final_amount) {
		this.final_amount = final_amount;
	}
	public String getCoupon_discount() {
		return coupon_discount;
	}
	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}
	public String getRenew_id() {
		return renew_id;
	}
	public void setRenew_id(String renew_id) {
		this.renew_id = renew_id;
	}
	public String getRenew_status() {
		return renew_status;
	}
	public void setRenew_status(String renew_status) {
		this.renew_status = renew_status;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getPoints_rate() {
		return points_rate;
	}
	public void setPoints_rate(String points_rate) {
		this.points_rate = points_rate;
	}
	public String getRenew_account() {
		return renew_account;
	}
	public void setRenew_account(String renew_account) {
		this.renew_account = renew_account;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	/**
	 * String concatenation turns any null field into the text "null", so the result is never null.
	 * Fields appear in declaration order, for example "RenewInfoBean [points_rate=null,
	 * points_discount=null, ..." on a fresh instance.
	 */
	@Override
	public String toString() {
		return "RenewInfoBean [points_rate=" + points_rate
				+ ", points_discount=" + points_discount + ", renew_total="
				+ renew_total + ", renew_time=" + renew_time
				+ ", renew_number=" + renew_number + ", final_amount="
				+ final_amount + ", coupon_discount=" + coupon_discount
				+ ", renew_id=" + renew_id + ", renew_status=" + renew_status
				+ ", ctime=" + ctime + ", renew_account=" + renew_account
				+ ", userphone=" + userphone + ", username=" + username
				+ ", points=" + points + ", device_type=" + device_type + "]";
	}
}
