package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * Points ledger page: current balance, page number and entries.
 */
public class PointsRuleListBean extends BaseBean {
	/**
	 * points is the balance as text; p is the page number as text.
	 */
	String points;
	String p;
	ArrayList<PointsRuleBean> points_list;

	public String getPoints() {
		return points;
	}

	public String getP() {
		return p;
	}

	public ArrayList<PointsRuleBean> getPoints_list() {
		return points_list;
	}
}
