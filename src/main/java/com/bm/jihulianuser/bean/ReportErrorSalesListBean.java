package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * Devices that can be reported for repair.
 */
public class ReportErrorSalesListBean extends BaseBean {
	/**
	 * The key is points_list even though it holds devices; the field name must match that key.
	 */
	ArrayList<ReportErrorBean> points_list;

	public ArrayList<ReportErrorBean> getPoints_list() {
		return points_list;
	}
}
