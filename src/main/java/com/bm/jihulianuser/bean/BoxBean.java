package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * Complaint category row built on the client: box is the label, falg its checked state.
 */
public class BoxBean extends BaseBean {
	String box;
	/**
	 * Client-side state only, never in a reply; a new row starts unchecked.
	 */
	boolean falg;

	public String getBox() {
		return box;
	}

	public void setBox(String box) {
		this.box = box;
	}

	public boolean isFalg() {
		return falg;
	}

	public void setFalg(boolean falg) {
		this.falg = falg;
	}
}
