/*
 * Holds an account name, its password and a card number as plain strings, each read through a
 * getter only.
 */
package com.bm.jihulianuser.bean;

import com.bm.jihulianuser.base.BaseBean;

/**
 * One broadband account of the user.
 */
public class MyBroadAmountBean extends BaseBean {
	String account;
	String password;
	String card_num;

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getCard_num() {
		return card_num;
	}
}
