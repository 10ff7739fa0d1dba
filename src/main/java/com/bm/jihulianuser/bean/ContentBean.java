/*
 * Pairs a question's id with its title text, both as read-only strings.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One help question title.
 */
public class ContentBean extends BaseBean {
	String question_id;
	String question;

	public String getQuestion_id() {
		return question_id;
	}

	public String getQuestion() {
		return question;
	}
}
