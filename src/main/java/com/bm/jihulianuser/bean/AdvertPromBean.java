/*
 * Plain holder of four text values for one promotion entry; setters store exactly what they
 * receive and getters hand it back, with no parsing, defaults or validation.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 首页促销信息
 * 
 */

public class AdvertPromBean extends BaseBean {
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
	 * Concatenation turns a null field into the text null instead of throwing, so this works on a
	 * partly filled bean.
	 */
	@Override
	public String toString() {
		return "AdvertPromBean [advert_img=" + advert_img + ", advert_source="
				+ advert_source + ", bind_source=" + bind_source
				+ ", board_type=" + board_type + "]";
	}

}
