/*
 * Declares no fields or methods and, unlike its siblings, does not extend BaseBean.
 */
package com.bm.jihulianuser.bean;

public class GoodsInfoBean {
}
