/*
 * Event that carries one text message, set once and read through getMsg.
 */
package com.bm.jihulianuser.listener;

public class StrEvent {
	private String msg;

	public StrEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
