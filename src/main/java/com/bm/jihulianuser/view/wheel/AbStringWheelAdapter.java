/*
 * Adapts a list of strings, treating a null list as empty and returning null for any index out of
 * range, which CustomWheelView uses to skip rows beyond either end.
 */
package com.bm.jihulianuser.view.wheel;

import java.util.List;

/**
 * 字符串列表的Wheel adapter.
 */
public class AbStringWheelAdapter implements AbWheelAdapter {

	// items
	private List<String> items;

	/**
	 * Constructor
	 * @param items 显示的文字，按引用保存
	 */
	public AbStringWheelAdapter(List<String> items) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (items != null && index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getMaximumLength() {
		// Gives -1 when there is no non-null item; for example, ["ab", "cde"] gives 3.
		int max = -1;
		if (items != null) {
			for (String item : items) {
				if (item != null && item.length() > max) {
					max = item.length();
				}
			}
		}
		return max;
	}
}
