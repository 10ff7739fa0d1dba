/*
 * Holds one goods item's full record as plain values: prices, stock, sales, flags, timestamps,
 * image links and a nested GDTime. Every numeric or yes/no value is kept as text, so readers
 * compare or parse strings themselves and must handle null for any value never set. The two lists
 * and the GDTime are stored by reference and returned as is. No toString is declared here, so
 * printing uses what BaseBean or Object supplies.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

public class GDCurrent extends BaseBean {
	/**
	 * Flag-like values such as pinned, is_del, is_spec and is_shelf are strings, so a check
	 * compares text with equals instead of testing a boolean; putting the constant first, as in
	 * "x".equals(getIs_del()), yields false rather than throwing when the value is null.
	 */
	private String pinned;
	/**
	 * timestamp, ctime and mtime are plain text with no format conversion; no setter in this class
	 * updates any of them, so changing another field leaves them as they were.
	 */
	private String timestamp;
	private String content_id;
	private String name;
	/**
	 * price, price_market, price_cost, cash_back and cashback_ratio are independent strings with
	 * no relation enforced; storing price "99" and price_market "80" is accepted as is, so any
	 * comparison needs parsing by the caller.
	 */
	private String price;
	private String category;
	private String duration;
	private String sort_order;
	private String price_market;
	private String sku;
	private String image_default;
	private String promotion_type;
	private String is_del;
	private String rank_average;
	/**
	 * purchase_max and stock are both text, and nothing here caps purchase_max at stock; a record
	 * with stock "3" and purchase_max "10" is stored unchanged.
	 */
	private String purchase_max;
	private String is_spec;
	/**
	 * Null until setRelated_content runs; the getter returns the stored list itself, so changes
	 * made through it alter this bean.
	 */
	private List<String> related_content;
	private String cashback_ratio;
	private String price_cost;
	/**
	 * pic_url is kept separately from image_default, and nothing checks that the default image is
	 * one of these entries.
	 */
	private List<String> pic_url;
	private String brand_id;
	private String property_related;
	private String ctime;
	private String broadband;
	private String buy_people;
	private String viewed;
	private String server_detail;
	/**
	 * The only nested object field; it stays null until setTo_time is called, so readers must
	 * check it before calling into it.
	 */
	private GDTime to_time;
	private String cash_back;
	private String sales_volume;
	private String parent_id;
	private String stock;
	private String mtime;
	private String sales_amount;
	private String userid;
	private String property_name;
	private String is_shelf;
	private String rev;

	public String getRev() {
		return rev;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCashback_ratio() {
		return cashback_ratio;
	}

	public void setCashback_ratio(String cashback_ratio) {
		this.cashback_ratio = cashback_ratio;
	}

	public String getServer_detail() {
		return server_detail;
	}

	public void setServer_detail(String server_detail) {
		this.server_detail = server_detail;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getPinned() {
		return pinned;
	}

	public void setPinned(String pinned) {
		this.pinned = pinned;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_spec() {
		return is_spec;
	}

	public void setIs_spec(String is_spec) {
		this.is_spec = is_spec;
	}

	public String getSales_amount() {
		return sales_amount;
	}

	public void setSales_amount(String sales_amount) {
		this.sales_amount = sales_amount;
	}

	public String getRank_average() {
		return rank_average;
	}

	public void setRank_average(String rank_average) {
		this.rank_average = rank_average;
	}

	public String getIs_shelf() {
		return is_shelf;
	}

	public void setIs_shelf(String is_shelf) {
		this.is_shelf = is_shelf;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getPrice_cost() {
		return price_cost;
	}

	public void setPrice_cost(String price_cost) {
		this.price_cost = price_cost;
	}

	public String getProperty_name() {
		return property_name;
	}

	public void setProperty_name(String property_name) {
		this.property_name = property_name;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getCash_back() {
		return cash_back;
	}

	public void setCash_back(String cash_back) {
		this.cash_back = cash_back;
	}

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public String getPrice_market() {
		return price_market;
	}

	public void setPrice_market(String price_market) {
		this.price_market = price_market;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPromotion_type() {
		return promotion_type;
	}

	public void setPromotion_type(String promotion_type) {
		this.promotion_type = promotion_type;
	}

	public String getProperty_related() {
		return property_related;
	}

	public void setProperty_related(String property_related) {
		this.property_related = property_related;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getBuy_people() {
		return buy_people;
	}

	public void setBuy_people(String buy_people) {
		this.buy_people = buy_people;
	}

	public String getBroadband() {
		return broadband;
	}

	public void setBroadband(String broadband) {
		this.broadband = broadband;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getPurchase_max() {
		return purchase_max;
	}

	public void setPurchase_max(String purchase_max) {
		this.purchase_max = purchase_max;
	}

	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public String getImage_default() {
		return image_default;
	}

	public void setImage_default(String image_default) {
		this.image_default = image_default;
	}

	public GDTime getTo_time() {
		return to_time;
	}

	public void setTo_time(GDTime to_time) {
		this.to_time = to_time;
	}

	public List<String> getRelated_content() {
		return related_content;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * this bean.
	 */
	public void setRelated_content(List<String> related_content) {
		this.related_content = related_content;
	}

	public List<String> getPic_url() {
		return pic_url;
	}

	public void setPic_url(List<String> pic_url) {
		this.pic_url = pic_url;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
