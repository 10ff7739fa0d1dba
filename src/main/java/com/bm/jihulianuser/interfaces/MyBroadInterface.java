package com.bm.jihulianuser.interfaces;

/**
 * 我的宽带接口
 * 
 *
 */
public interface MyBroadInterface {
	/**
	 * 身份认证
	 * @param requestCode 跳转
	 * @param realname 名字
	 * @param card 卡号
	 * @param address 地址
	 * @param sex 性别
	 */
	void setIdCard(int requestCode, String realname, String card, String address, int sex);
	/**
	 * 获取密码
	 * @param userSecret
	 */
	void setGetSecrect(String userSecret);
}
