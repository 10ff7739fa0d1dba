package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Message-list reply. The app parses it but reads nothing from it.
 */
public class MessageBean extends BaseBean {
}
