/*
 * Carries the same four text values as the carousel and promotion beans, but as a separate type,
 * so a field change here does not reach those classes; values are stored and returned exactly as
 * given, null included.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 首页新品推荐
 * 
 */

public class AdvertNewBean extends BaseBean {
	String advert_img;
	String advert_source;
	String bind_source;
	String board_type;

	public String getAdvert_img() {
		return advert_img;
	}

	public void setAdvert_img(String advert_img) {
		this.advert_img = advert_img;
	}

	public String getAdvert_source() {
		return advert_source;
	}

	public void setAdvert_source(String advert_source) {
		this.advert_source = advert_source;
	}

	public String getBind_source() {
		return bind_source;
	}

	public void setBind_source(String bind_source) {
		this.bind_source = bind_source;
	}

	public String getBoard_type() {
		return board_type;
	}

	public void setBoard_type(String board_type) {
		this.board_type = board_type;
	}

	/**
	 * The labels in this string are typed by hand, so renaming a field leaves its old label here
	 * until this line is edited too.
	 */
	@Override
	public String toString() {
		return "AdvertNewBean [advert_img=" + advert_img + ", advert_source="
				+ advert_source + ", bind_source=" + bind_source
				+ ", board_type=" + board_type + "]";
	}

}
