/*
 * Holds one evaluation record: ids for server, comment, goods and order, two star ratings,
 * discussion text, a reply, a type and two time strings, all as strings. Each field has a plain
 * getter and setter, and toString lists all twelve in declaration order.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

public class MyEvaluateBean extends BaseBean{
	String server_id;
	String comment_id;
	/**
	 * goods_stars and server_stars are two separate ratings held as text. Code that averages or
	 * draws them must parse each one and handle null when a field was never set.
	 */
	String goods_stars;
	String discuss;
	String goods_title;
	String goods_id;
	/**
	 * mtime and ctime are separate time strings with no format enforced here. Sorting by them
	 * depends on whatever text was stored.
	 */
	String mtime;
	/**
	 * Nothing here fills a default, so a reply that was never set reads back as null.
	 */
	String reply;
	String server_stars;
	String type;
	String order_id;
	String ctime;
	
	
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getGoods_stars() {
		return goods_stars;
	}
	public void setGoods_stars(String goods_stars) {
		this.goods_stars = goods_stars;
	}
	public String getDiscuss() {
		return discuss;
	}
	public void setDiscuss(String discuss) {
		this.discuss = discuss;
	}
	public String getGoods_title() {
		return goods_title;
	}
	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}
	
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getMtime() {
		return mtime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getServer_stars() {
		return server_stars;
	}
	public void setServer_stars(String server_stars) {
		this.server_stars = server_stars;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	@Override
	public String toString() {
		return "MyEvaluateBean [server_id=" + server_id + ", comment_id="
				+ comment_id + ", goods_stars=" + goods_stars + ", discuss="
				+ discuss + ", goods_title=" + goods_title + ", goods_id="
				+ goods_id + ", mtime=" + mtime + ", reply=" + reply
				+ ", server_stars=" + server_stars + ", type=" + type
				+ ", order_id=" + order_id + ", ctime=" + ctime + "]";
	}
	
}
