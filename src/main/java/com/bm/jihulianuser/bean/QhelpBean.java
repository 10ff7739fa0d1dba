/*
 * Wraps a single url string, read through its getter.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Help page address.
 */
public class QhelpBean extends BaseBean {
	String url;

	public String getUrl() {
		return url;
	}
}
