package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Number of goods orders in one status.
 */
public class OrderNumBean extends BaseBean {
	/**
	 * int, so a missing value reads as 0.
	 */
	int num;

	public int getNum() {
		return num;
	}
}
