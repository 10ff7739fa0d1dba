/*
 * Pairs a city name with a nested CityInfoBean. The two are set independently, so nothing keeps
 * them consistent, and toString folds in the nested bean's own text.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class CityInfoDataBean extends BaseBean {

	String city;
	CityInfoBean city_info;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public CityInfoBean getCity_info() {
		return city_info;
	}

	public void setCity_info(CityInfoBean city_info) {
		this.city_info = city_info;
	}

	@Override
	public String toString() {
		return "CityInfoDataBean [city=" + city + ", city_info=" + city_info
				+ "]";
	}

}
