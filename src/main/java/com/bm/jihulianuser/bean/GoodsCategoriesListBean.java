package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Goods category; the client adds its own "all" entry with an empty id.
 */
public class GoodsCategoriesListBean extends BaseBean {
	String category_id;
	String category_name;

	/**
	 * No-argument constructor for parsing replies; the two-argument one builds entries on the
	 * client.
	 */
	public GoodsCategoriesListBean() {
	}

	public GoodsCategoriesListBean(String category_id, String category_name) {
		this.category_id = category_id;
		this.category_name = category_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}
}
