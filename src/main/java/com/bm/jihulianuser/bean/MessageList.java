/*
 * Holds one message's read flag, type, creation time and text as strings; only getters exist, so
 * nothing changes after parsing.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One message; is_read "0" shows the unread dot.
 */
public class MessageList extends BaseBean {
	/**
	 * The read flag is compared as text, so its value is a string such as "0", not a number.
	 */
	String is_read;
	String message_type;
	String ctime;
	String message_info;

	public String getIs_read() {
		return is_read;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getCtime() {
		return ctime;
	}

	public String getMessage_info() {
		return message_info;
	}
}
