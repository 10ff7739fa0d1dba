/*
 * Groups four lists: carousel entries, city entries, and two lists of AdvertNewBean named new and
 * promotion. The accessors get and replace whole lists, and toString prints all four through each
 * list's own toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

public class HomePageBean extends BaseBean {
	/**
	 * Each list is null until its setter runs, so callers must check it before iterating.
	 */
	ArrayList<AdvearouselBean> advert_carousel;
	ArrayList<CityBean> advert_city;
	/**
	 * advert_new and advert_promotion share the element type AdvertNewBean, so only the field an
	 * item sits in tells the two groups apart.
	 */
	ArrayList<AdvertNewBean> advert_new;
	ArrayList<AdvertNewBean> advert_promotion;
	
	
	public ArrayList<AdvertNewBean> getAdvert_new() {
		return advert_new;
	}

	public void setAdvert_new(ArrayList<AdvertNewBean> advert_new) {
		this.advert_new = advert_new;
	}

	public ArrayList<AdvertNewBean> getAdvert_promotion() {
		return advert_promotion;
	}

	public void setAdvert_promotion(ArrayList<AdvertNewBean> advert_promotion) {
		this.advert_promotion = advert_promotion;
	}

	public ArrayList<AdvearouselBean> getAdvert_carousel() {
		return advert_carousel;
	}

	public void setAdvert_carousel(ArrayList<AdvearouselBean> advert_carousel) {
		this.advert_carousel = advert_carousel;
	}

	public ArrayList<CityBean> getAdvert_city() {
		return advert_city;
	}

	public void setAdvert_city(ArrayList<CityBean> advert_city) {
		this.advert_city = advert_city;
	}

	@Override
	public String toString() {
		return "HomePageBean [advert_carousel=" + advert_carousel
				+ ", advert_city=" + advert_city + ", advert_new=" + advert_new
				+ ", advert_promotion=" + advert_promotion + "]";
	}

	
}
