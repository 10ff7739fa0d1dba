/*
 * Pairs a list of CatagBean entries named catagory with a list of ContentBean entries. Both lists
 * are set and returned whole, and toString prints both through their own toString.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

public class QuestionBean extends BaseBean {
	ArrayList<CatagBean> catagory;
	ArrayList<ContentBean> content;

	public ArrayList<CatagBean> getCatagory() {
		return catagory;
	}

	public void setCatagory(ArrayList<CatagBean> catagory) {
		this.catagory = catagory;
	}

	public ArrayList<ContentBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<ContentBean> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "QuestionBean [catagory=" + catagory + ", content=" + content
				+ "]";
	}
}
