/*
 * Event object carrying one text message in its public msg field.
 */
package com.bm.jihulianuser.listener;

/**
 * @Description: 购物车相关信息
 */

public class ShoppingFloatEcent {
    public String msg;

	public ShoppingFloatEcent(String msg) {
		super();
		this.msg = msg;
	}
    
}
