package com.bm.jihulianuser.view.wheel;

/**
 * Wheel adapter
 */
public interface AbWheelAdapter {

    /**
     * 获得某一页项目
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * 获得项目的数量
     * @return the items count
     */
    int getItemsCount();

    /**
     * 获取最大长度文本项
     * @return the maximum length of text items
     */
    int getMaximumLength();
}
