/*
 * Collects the values of an order confirmation: total, point and rate as text, several ids, one
 * address bean and a list of goods. Nothing here derives total from the goods or checks the ids,
 * so callers set each value themselves and must parse the strings before any arithmetic.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

/**
 * 
 * @Description ConfirmOrder Bean
 */
public class ConfirmOrderBean extends BaseBean {
	/**
	 * Kept as a string, so an amount like 12.50 stays text; a caller that needs a number must
	 * parse it and handle blank or malformed input.
	 */
	private String total;
	private String city_id;
	private String point;
	private String rate;
	private String agents_id;
	private String community_id;
	private String region_community_id;// 社区Id
	private ConfirmOrderAddressBean address;
	/**
	 * Null until setGoods is called; getGoods returns this same list, not a copy.
	 */
	private List<ConfirmOrderGoodsBean> goods;

	/**
	 * Nested address and goods are printed through their own toString, so the output grows with
	 * the size of the goods list.
	 */
	@Override
	public String toString() {
		return "ConfirmOrderBean [total=" + total + ", city_id=" + city_id
				+ ", point=" + point + ", rate=" + rate + ", agents_id="
				+ agents_id + ", community_id=" + community_id
				+ ", region_community_id=" + region_community_id + ", address="
				+ address + ", goods=" + goods + "]";
	}

	public String getRegion_community_id() {
		return region_community_id;
	}

	public void setRegion_community_id(String region_community_id) {
		this.region_community_id = region_community_id;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getAgents_id() {
		return agents_id;
	}

	public void setAgents_id(String agents_id) {
		this.agents_id = agents_id;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public ConfirmOrderAddressBean getAddress() {
		return address;
	}

	public void setAddress(ConfirmOrderAddressBean address) {
		this.address = address;
	}

	public List<ConfirmOrderGoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(List<ConfirmOrderGoodsBean> goods) {
		this.goods = goods;
	}

}
