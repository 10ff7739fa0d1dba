/*
 * Splits goods into group-buy and normal lists, each with its own count text, plus a list of
 * categories. The counts are stored separately from the lists, so they need not equal the list
 * sizes; lists are null until set, and getters return the stored list itself.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

/**
 * 商品Bean
 * 
 */
public class GoodsBean extends BaseBean {
	private String groupBuy_count;
	/**
	 * groupBuy and normal share the element type GoodsListBean, so the same kind of item can sit
	 * in either list; only which list holds it tells them apart.
	 */
	private List<GoodsListBean> groupBuy;
	private List<GoodsCategoriesListBean> categories;
	private String normal_count;
	private List<GoodsListBean> normal;

	public String getGroupBuy_count() {
		return groupBuy_count;
	}

	public void setGroupBuy_count(String groupBuy_count) {
		this.groupBuy_count = groupBuy_count;
	}

	public List<GoodsListBean> getGroupBuy() {
		return groupBuy;
	}

	public void setGroupBuy(List<GoodsListBean> groupBuy) {
		this.groupBuy = groupBuy;
	}

	public List<GoodsCategoriesListBean> getCategories() {
		return categories;
	}

	public void setCategories(List<GoodsCategoriesListBean> categories) {
		this.categories = categories;
	}

	public String getNormal_count() {
		return normal_count;
	}

	public void setNormal_count(String normal_count) {
		this.normal_count = normal_count;
	}

	public List<GoodsListBean> getNormal() {
		return normal;
	}

	public void setNormal(List<GoodsListBean> normal) {
		this.normal = normal;
	}

}
