package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One goods review; goods_stars is numeric text and reply stays null when there is none.
 */
public class EvaluateListBean extends BaseBean {
	String avatar;
	String username;
	String mtime;
	/**
	 * Numeric text, e.g. "4" for four stars; parse it before use.
	 */
	String goods_stars;
	String discuss;
	/**
	 * Null when the review has no reply; check before showing it.
	 */
	String reply;

	public String getAvatar() {
		return avatar;
	}

	public String getUsername() {
		return username;
	}

	public String getMtime() {
		return mtime;
	}

	public String getGoods_stars() {
		return goods_stars;
	}

	public String getDiscuss() {
		return discuss;
	}

	public String getReply() {
		return reply;
	}
}
