/*
 * Holds one goods-detail result: a GDCurrent item, lists of GDChildren and GDProperty entries, a
 * detail URL string and a tel string. Each is read and replaced through its own getter and setter,
 * with no checks.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

public class GoodsDetailsBean extends BaseBean {
	private GDCurrent current;
	/**
	 * Both lists are kept as the references passed in, so later changes to the caller's list show
	 * through the getters. With no toString override, printing this object gives the default
	 * Object form.
	 */
	private List<GDChildren> children;
	private List<GDProperty> property;
	private String detail_url;
	private String tel;

	public GDCurrent getCurrent() {
		return current;
	}

	public void setCurrent(GDCurrent current) {
		this.current = current;
	}

	public List<GDChildren> getChildren() {
		return children;
	}

	public void setChildren(List<GDChildren> children) {
		this.children = children;
	}

	public List<GDProperty> getProperty() {
		return property;
	}

	public void setProperty(List<GDProperty> property) {
		this.property = property;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
