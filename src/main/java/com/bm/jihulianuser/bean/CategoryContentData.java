/*
 * Wraps one list of CategoryContentBean. The list is null until setContent runs, and getContent
 * returns that same list object, so edits made through it change this bean.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

import java.util.ArrayList;

/**
 * 问题分类列表
 */
public class CategoryContentData extends BaseBean {
	ArrayList<CategoryContentBean> content;

	public ArrayList<CategoryContentBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<CategoryContentBean> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "CategoryContentData [content=" + content + "]";
	}

}
