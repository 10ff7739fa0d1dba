package com.bm.jihulianuser.interfaces;

import com.bm.jihulianuser.bean.OrderBean;
import com.bm.jihulianuser.bean.OrderSalesBean;

import java.util.ArrayList;

/**
 * 订单接口
 * 
 *
 */
public interface OrderInterface {
	/**
	 * 支付
	 * @param orderBean
	 */
	void setPutPay(OrderBean orderBean);
	/**
	 * 催单
	 * @param order_sn
	 * @param total_price
	 * @param position
	 */
	void setCuiDan(String order_sn,int total_price,int position);
	/**
	 * 确认安装
	 * @param order_id
	 * @param refund_order_id
	 */
	void setSureComplete(String order_id, String refund_order_id);
	/**
	 * 我的订单全部已完成订单
	 * @param array
	 */
	void setMyJYWC(ArrayList<OrderSalesBean> array);
	/**
	 * 查询物流
	 */
	void setMyZH();
	/**
	 * 正在申请对话框
	 * @param infomation
	 * @param message
	 */
	void setDilog(String infomation, String message);

}
