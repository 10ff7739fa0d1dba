package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Sub-product of a goods detail. The app only keeps the list, so no field is read.
 */
public class GDChildren extends BaseBean {
}
