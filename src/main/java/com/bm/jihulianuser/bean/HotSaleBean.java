/*
 * Describes one points-goods entry with icon, URL, points cost, hot flag, reserve, id, creation
 * time and title, all stored as strings. The accessors pass values in and out unchanged, and
 * toString prints every field.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class HotSaleBean extends BaseBean {

	String goods_icon;
	/**
	 * The goods_url accessors sit above the field they use. Java resolves fields regardless of
	 * declaration order, so moving either one has no effect.
	 */
	public String getGoods_url() {
		return goods_url;
	}

	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}

	String goods_url;
	/**
	 * use_points and is_hot are kept as strings. Comparing or summing points needs the caller to
	 * parse them, and a value that was never set stays null.
	 */
	String use_points;
	String is_hot;
	String reserve;
	String points_goods_id;
	String ctime;
	String goods_title;

	public String getGoods_icon() {
		return goods_icon;
	}

	public void setGoods_icon(String goods_icon) {
		this.goods_icon = goods_icon;
	}


	public String getUse_points() {
		return use_points;
	}

	public void setUse_points(String use_points) {
		this.use_points = use_points;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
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

	@Override
	public String toString() {
		return "HotSaleBean [goods_icon=" + goods_icon + ", use_points="
				+ use_points + ", is_hot=" + is_hot + ", reserve=" + reserve
				+ ", points_goods_id=" + points_goods_id + ", ctime=" + ctime
				+ ", goods_title=" + goods_title + ", goods_url=" + goods_url
				+ "]";
	}
}
