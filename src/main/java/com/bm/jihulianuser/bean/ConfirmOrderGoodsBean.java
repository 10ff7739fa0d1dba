/*
 * Carries one checkout line as strings with getters only: the goods and cart ids, name, image
 * address, fee, count, property and category. Both ids are kept on the same line object.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One line of the checkout preview; goods_fee and goods_num are numeric text.
 */
public class ConfirmOrderGoodsBean extends BaseBean {
	String goods_id;
	String cart_id;
	String name;
	String image_default;
	/**
	 * goods_fee and goods_num are text, so they must be parsed before any arithmetic, such as fee
	 * times count.
	 */
	String goods_fee;
	String goods_num;
	String property;
	String category;

	public String getGoods_id() {
		return goods_id;
	}

	public String getCart_id() {
		return cart_id;
	}

	public String getName() {
		return name;
	}

	public String getImage_default() {
		return image_default;
	}

	public String getGoods_fee() {
		return goods_fee;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public String getProperty() {
		return property;
	}

	public String getCategory() {
		return category;
	}
}
