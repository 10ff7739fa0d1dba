/*
 * Holds one page of review data for a goods item: paging values, several per-kind counts and the
 * review list itself. Each count is stored text set apart from comment_list, so it need not match
 * the list size and must be parsed before use. No toString is declared here, so printing uses
 * whatever BaseBean or Object supplies.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.List;

/**
 * 评论Bean
 * 
 */
public class EvaluateBean extends BaseBean {
	/**
	 * Stored as given; nothing here adds count_rubbish, count_medium and count_love into it or
	 * checks it against them.
	 */
	private String count;
	private String p;
	private String goods_id;
	private String count_rubbish;
	private String psize;
	private String comment_type;// 评论标签
	private String count_medium;
	private String count_love;
	private List<EvaluateListBean> comment_list;

	public String getCount_rubbish() {
		return count_rubbish;
	}

	public void setCount_rubbish(String count_rubbish) {
		this.count_rubbish = count_rubbish;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getPsize() {
		return psize;
	}

	public void setPsize(String psize) {
		this.psize = psize;
	}

	public String getCount_medium() {
		return count_medium;
	}

	public void setCount_medium(String count_medium) {
		this.count_medium = count_medium;
	}

	public String getComment_type() {
		return comment_type;
	}

	public void setComment_type(String comment_type) {
		this.comment_type = comment_type;
	}

	public String getCount_love() {
		return count_love;
	}

	public void setCount_love(String count_love) {
		this.count_love = count_love;
	}

	public List<EvaluateListBean> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<EvaluateListBean> comment_list) {
		this.comment_list = comment_list;
	}

}
