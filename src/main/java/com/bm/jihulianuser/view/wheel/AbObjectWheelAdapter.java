/*
 * Adapts an object array to the wheel adapter interface: each item is shown by its toString text,
 * and a fixed maximum length is reported.
 */
package com.bm.jihulianuser.view.wheel;

/**
 * 带对象Wheel adapter.
 */
public class AbObjectWheelAdapter<T> implements AbWheelAdapter {

    /** 默认长度. */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T[] items;
    // length
    private int length;

    /**
     * Constructor
     * @param items 显示的对象
     * @param length 最大显示长度
     */
    public AbObjectWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     * @param items 显示的对象
     */
    public AbObjectWheelAdapter(T[] items) {
        // With this constructor, getMaximumLength returns -1.
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index, such as -1 or items.length, yields null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
