/*
 * Holds a device's title, its attributes and the ids that place it: the order goods id and type,
 * city, region community, company and community. All are strings with getters only.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * A device of the user that can be reported for repair.
 */
public class ReportErrorBean extends BaseBean {
	String goods_title;
	String order_goods_id;
	String city_id;
	/**
	 * region_community_id and community_id are separate fields with separate getters, so one
	 * cannot stand in for the other.
	 */
	String region_community_id;
	String order_goods_type;
	String company_id;
	String community_id;
	String goods_attr;

	public String getGoods_title() {
		return goods_title;
	}

	public String getOrder_goods_id() {
		return order_goods_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getRegion_community_id() {
		return region_community_id;
	}

	public String getOrder_goods_type() {
		return order_goods_type;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public String getGoods_attr() {
		return goods_attr;
	}
}
