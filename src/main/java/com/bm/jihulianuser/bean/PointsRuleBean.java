/*
 * Holds one points entry: its list id, exchange flag, points amount, linked points goods id,
 * creation time, title and points type, all as strings. The accessors pass values through
 * unchanged, and toString prints all seven fields in declaration order.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class PointsRuleBean extends BaseBean{
	String points_lists_id;
	/**
	 * is_exchange_goods and points_type are text codes that this class gives no meaning. Any
	 * branching on them happens in callers comparing strings.
	 */
	String is_exchange_goods;
	/**
	 * points is held as text, so sums or comparisons need parsing, and an unset value is null
	 * rather than zero.
	 */
	String points;
	String points_goods_id;
	String ctime;
	String goods_title;
	String points_type;

	public String getPoints_lists_id() {
		return points_lists_id;
	}

	public void setPoints_lists_id(String points_lists_id) {
		this.points_lists_id = points_lists_id;
	}

	public String getIs_exchange_goods() {
		return is_exchange_goods;
	}

	public void setIs_exchange_goods(String is_exchange_goods) {
		this.is_exchange_goods = is_exchange_goods;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPoints_goods_id() {
		return points_goods_id;
	}

	public void setPoints_goods_id(String points_goods_id) {
		this.points_goods_id = points_goods_id;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getGoods_title() {
		return goods_title;
	}

	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}

	public String getPoints_type() {
		return points_type;
	}

	public void setPoints_type(String points_type) {
		this.points_type = points_type;
	}

	@Override
	public String toString() {
		return "PointsRuleBean [points_lists_id=" + points_lists_id
				+ ", is_exchange_goods=" + is_exchange_goods + ", points="
				+ points + ", points_goods_id=" + points_goods_id + ", ctime="
				+ ctime + ", goods_title=" + goods_title + ", points_type="
				+ points_type + "]";
	}
	
}
