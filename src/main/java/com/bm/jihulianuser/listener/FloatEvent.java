package com.bm.jihulianuser.listener;

/**
 * @Description:更新购物车中的数据
 */
public class FloatEvent {
}
