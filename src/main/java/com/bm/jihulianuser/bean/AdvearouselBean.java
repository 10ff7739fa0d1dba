/*
 * Holds four text values for one carousel entry. They are set and read through plain accessors
 * with no checks, so any of them may be null or empty and readers must allow for that; toString
 * prints all four in declaration order.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * 首页轮播图
 * 
 */

public class AdvearouselBean extends BaseBean {
	/**
	 * These fields have package access, so classes in this package can read or write them directly
	 * without going through the setters.
	 */
	String advert_source;
	String bind_source;
	String board_type;
	String advert_img;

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

	public String getAdvert_img() {
		return advert_img;
	}

	public void setAdvert_img(String advert_img) {
		this.advert_img = advert_img;
	}

	@Override
	public String toString() {
		return "AdvearouselBean [advert_source=" + advert_source
				+ ", bind_source=" + bind_source + ", board_type=" + board_type
				+ ", advert_img=" + advert_img + "]";
	}

}
