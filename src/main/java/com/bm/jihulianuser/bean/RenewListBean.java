/*
 * Holds one row of a renewal list: eleven text fields and an int status, each with a getter and
 * setter, plus a toString that prints most of them.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 文件描述:续租list列表的bean
 * 
 */
public class RenewListBean extends BaseBean{
	String points_discount;
	String renew_total;
	String renew_time;
	String device_type;
	String renew_number;
	String final_amount;
	String coupon_discount;
	String image_default;
	String renew_id;
	/**
	 * toString does not print this field or jhl_err_content, so a logged instance shows no error
	 * code or error text even when they are set.
	 */
	String jhl_err_code;
	String jhl_err_content;
	/**
	 * This is an int, so an instance whose status was never set reports 0, and that cannot be told
	 * apart from a real status of 0. RenewInfoBean keeps a field of the same name as a String.
	 */
	int renew_status;
	public String getJhl_err_code() {
		return jhl_err_code;
	}
	public void setJhl_err_code(String jhl_err_code) {
		this.jhl_err_code = jhl_err_code;
	}
	public String getJhl_err_content() {
		return jhl_err_content;
	}
	public void setJhl_err_content(String jhl_err_content) {
		this.jhl_err_content = jhl_err_content;
	}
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
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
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
	public String getImage_default() {
		return image_default;
	}
	public void setImage_default(String image_default) {
		this.image_default = image_default;
	}
	public String getRenew_id() {
		return renew_id;
	}
	public void setRenew_id(String renew_id) {
		this.renew_id = renew_id;
	}
	public int getRenew_status() {
		return renew_status;
	}
	public void setRenew_status(int renew_status) {
		this.renew_status = renew_status;
	}
	/**
	 * Prints the nine data strings and the status in declaration order, leaving out jhl_err_code
	 * and jhl_err_content. Null strings appear as "null" and the status as its number, for example
	 * "renew_status=0" on a fresh instance.
	 */
	@Override
	public String toString() {
		return "RenewListBean [points_discount=" + points_discount
				+ ", renew_total=" + renew_total + ", renew_time="
				+ renew_time + ", device_type=" + device_type
				+ ", renew_number=" + renew_number + ", final_amount="
				+ final_amount + ", coupon_discount=" + coupon_discount
				+ ", image_default=" + image_default + ", renew_id="
				+ renew_id + ", renew_status=" + renew_status + "]";
	}

	
	
}
