package com.bm.jihulianuser.interfaces;

/**
 * 续费接口
 * 
 *
 */
public interface XuFeiInterface {
	/**
	 * 取消订单
	 * @param order_id
	 * @param position
	 */
	void setCancel(String order_id,int position);
}
