package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Device of a repair order.
 */
public class RepaiGoodBean extends BaseBean {
	/**
	 * Title only; no other device field is read.
	 */
	String goods_title;

	public String getGoods_title() {
		return goods_title;
	}
}
