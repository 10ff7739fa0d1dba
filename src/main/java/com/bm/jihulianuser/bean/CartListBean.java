package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One cart line. goods_fee and goods_num are numeric text; choices is the client-side tick, not
 * sent by the server.
 */
public class CartListBean extends BaseBean {
	String cart_id;
	String name;
	String image_default;
	String property;
	/**
	 * Numeric text: parse before doing arithmetic, e.g. "12.50" and "2" give a line total of
	 * 25.00.
	 */
	String goods_fee;
	String goods_num;
	String category;
	/**
	 * Not part of the reply; each line starts unticked (false) after parsing.
	 */
	boolean choices;

	public String getCart_id() {
		return cart_id;
	}

	public String getName() {
		return name;
	}

	public String getImage_default() {
		return image_default;
	}

	public String getProperty() {
		return property;
	}

	public String getGoods_fee() {
		return goods_fee;
	}

	public String getGoods_num() {
		return goods_num;
	}

	/**
	 * Quantity changes made on the client go here, still as text.
	 */
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getCategory() {
		return category;
	}

	public boolean isChoices() {
		return choices;
	}

	public void setChoices(boolean choices) {
		this.choices = choices;
	}
}
