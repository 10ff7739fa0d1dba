package com.bm.jihulianuser.interfaces;

/**
 * 
 *客服界面交互接口
 */
public interface HotchInterface {
	/**
	 * 拨打电话接口
	 * @param phone
	 */
	void setOnPhone(String phone);
	/**
	 * 聊天内容提醒设置
	 * @param content
	 * @param content2
	 * @param id
	 */
	void setReminder(String content, String content2,int id);

	/**
	 * Takes the same values as setReminder, with the id first.
	 */
	void setDialog(int id, String content, String content2);
}
