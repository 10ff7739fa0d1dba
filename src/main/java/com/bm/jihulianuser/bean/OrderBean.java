package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * One goods order. order_status and is_urge are numbers; payable_amount is numeric text. Passed
 * whole in an Intent to the payment screen.
 */
public class OrderBean extends BaseBean {
	String order_id;
	String order_number;
	/**
	 * int fields read 0 when the reply leaves them out.
	 */
	int order_status;
	String order_status_name;
	int is_urge;
	String goods_number;
	String payable_amount;
	String ctime;
	String server_id;
	/**
	 * Every field, this list included, goes along when the whole bean is put in an Intent.
	 */
	ArrayList<OrderSalesBean> order_new_goods;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public int getOrder_status() {
		return order_status;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public int getIs_urge() {
		return is_urge;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getPayable_amount() {
		return payable_amount;
	}

	public String getCtime() {
		return ctime;
	}

	public String getServer_id() {
		return server_id;
	}

	public ArrayList<OrderSalesBean> getOrder_new_goods() {
		return order_new_goods;
	}
}
