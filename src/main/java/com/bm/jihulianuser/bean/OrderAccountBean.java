package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * User account section of a repair order detail. The app never reads it.
 */
public class OrderAccountBean extends BaseBean {
}
