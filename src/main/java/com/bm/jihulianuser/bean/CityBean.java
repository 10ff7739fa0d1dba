/*
 * Carries only the city name, as text with a getter and no setter.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * A served city.
 */
public class CityBean extends BaseBean {
	String region_name;

	public String getRegion_name() {
		return region_name;
	}
}
