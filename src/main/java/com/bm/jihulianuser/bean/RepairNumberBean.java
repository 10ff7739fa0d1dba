package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Number of repair orders in one status.
 */
public class RepairNumberBean extends BaseBean {
	int num;

	public int getNum() {
		return num;
	}
}
