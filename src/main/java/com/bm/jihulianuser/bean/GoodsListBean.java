/*
 * Holds a goods card's content id, name, short description, price text and image address, all as
 * strings with getters and no setters.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Goods card in the mall grid.
 */
public class GoodsListBean extends BaseBean {
	String content_id;
	String name;
	String short_message;
	String price;
	String image_default;

	public String getContent_id() {
		return content_id;
	}

	public String getName() {
		return name;
	}

	public String getShort_message() {
		return short_message;
	}

	public String getPrice() {
		return price;
	}

	public String getImage_default() {
		return image_default;
	}
}
