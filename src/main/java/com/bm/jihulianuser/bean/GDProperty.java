/*
 * Holds three text values around cat_name. cat_name_array is a single string, not a list, so any
 * splitting into parts is up to whoever reads it. No toString is declared here.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class GDProperty extends BaseBean {
	private String cat_name_array;
	private String  cat_name;
	private String cat_name_v;
	
	public String getCat_name_v() {
		return cat_name_v;
	}
	public void setCat_name_v(String cat_name_v) {
		this.cat_name_v = cat_name_v;
	}
	public String getCat_name_array() {
		return cat_name_array;
	}
	public void setCat_name_array(String cat_name_array) {
		this.cat_name_array = cat_name_array;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	
}
