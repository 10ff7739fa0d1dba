package com.bm.jihulianuser.base;

/**
 * Envelope of an API reply {"status":int,"msg":String,"data":...}; status 0 means success and
 * data keeps the raw JSON text for the screen to parse.
 */
public class BaseResponse {

	/**
	 * Only status 0 counts as success; any other value comes with msg for the user.
	 */
	private int status;
	private String msg;
	/**
	 * Raw JSON text (or a plain value such as "0"); each screen parses it into its own type.
	 */
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
