package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Group-buy end time object of a goods detail. The app never reads it.
 */
public class GDTime extends BaseBean {
}
