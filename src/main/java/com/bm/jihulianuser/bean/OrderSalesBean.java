/*
 * Holds one order goods line: ids for goods, user, order and order goods, two fees, a count,
 * title, image, attributes, service and sales text, a comment flag, a category, and an error code
 * with its content. The accessors pass values through unchanged, and toString prints every field
 * but the two error fields.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class OrderSalesBean extends BaseBean {

	/**
	 * sales_fee and goods_fee are separate strings with no relation enforced here. Comparing them
	 * requires the caller to parse both.
	 */
	String sales_fee;
	String goods_fee;
	String goods_num;
	String goods_id;
	String userid;
	String order_goods_id;
	String order_id;
	String goods_title;
	String image_default;
	String service;
	String sales;

	/**
	 * The goods_attr accessors come before the field declaration. Java allows this because a field
	 * is in scope anywhere in the class body.
	 */
	public String getGoods_attr() {
		return goods_attr;
	}

	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	String goods_attr;
	/**
	 * is_comment is a string flag, so tests against it are text comparisons, and an unset flag is
	 * null.
	 */
	String is_comment;
	String category;
	/**
	 * The error code and its content are held beside the line data. toString does not print them,
	 * so logs of this object do not show them.
	 */
	String jhl_err_code;
	String jhl_err_content;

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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getImage_default() {
		return image_default;
	}

	public void setImage_default(String image_default) {
		this.image_default = image_default;
	}

	public String getGoods_title() {
		return goods_title;
	}

	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}

	public String getSales_fee() {
		return sales_fee;
	}

	public void setSales_fee(String sales_fee) {
		this.sales_fee = sales_fee;
	}

	public String getGoods_fee() {
		return goods_fee;
	}

	public void setGoods_fee(String goods_fee) {
		this.goods_fee = goods_fee;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrder_goods_id() {
		return order_goods_id;
	}

	public void setOrder_goods_id(String order_goods_id) {
		this.order_goods_id = order_goods_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * Puts goods_attr right after goods_fee rather than in declaration order, and prints the text
	 * null for unset fields.
	 */
	@Override
	public String toString() {
		return "OrderSalesBean [sales_fee=" + sales_fee + ", goods_fee="
				+ goods_fee + ", goods_attr="
				+ goods_attr
				+ ", goods_num=" + goods_num + ", goods_id=" + goods_id
				+ ", userid=" + userid + ", order_goods_id=" + order_goods_id
				+ ", order_id=" + order_id + ", goods_title=" + goods_title
				+ ", image_default=" + image_default + ", service=" + service
				+ ", sales=" + sales + ", is_comment=" + is_comment
				+ ", category=" + category + "]";
	}
	
}
