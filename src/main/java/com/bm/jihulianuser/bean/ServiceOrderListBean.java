/*
 * Wraps the list of repair orders for one page; the list stays null unless the reply fills it.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * One page of repair orders.
 */
public class ServiceOrderListBean extends BaseBean {
	ArrayList<ServiceOrderBean> order_goods_repair;

	public ArrayList<ServiceOrderBean> getOrder_goods_repair() {
		return order_goods_repair;
	}
}
