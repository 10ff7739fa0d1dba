/*
 * Holds a user id, points to use, a point value, a points goods id and a goods title, all as
 * strings. Each has a plain accessor pair, and toString prints all five.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class PointsDHBean extends BaseBean{
	String userid;
	/**
	 * use_points and point are two separate strings with no relation enforced here. A balance
	 * check needs the caller to parse both.
	 */
	String use_points;
	String point;
	String points_goods_id;
	String goods_title;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUse_points() {
		return use_points;
	}
	public void setUse_points(String use_points) {
		this.use_points = use_points;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getPoints_goods_id() {
		return points_goods_id;
	}
	public void setPoints_goods_id(String points_goods_id) {
		this.points_goods_id = points_goods_id;
	}
	public String getGoods_title() {
		return goods_title;
	}
	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}
	@Override
	public String toString() {
		return "PointsDHBean [userid=" + userid + ", use_points=" + use_points
				+ ", point=" + point + ", points_goods_id=" + points_goods_id
				+ ", goods_title=" + goods_title + "]";
	}
}
