/*
 * Compares entries only by getSortLetters, which must be non-null for both; equal letters tie, and
 * other letters compare as strings, so "A" comes before "B".
 */
package com.bm.jihulianuser.view.sort;

import java.util.Comparator;

/**
 * 按首字母排序，"@"排最前，"#"排最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		}
		if (l1.equals("@") || l2.equals("#")) {
			return -1;
		}
		if (l1.equals("#") || l2.equals("@")) {
			return 1;
		}
		return l1.compareTo(l2);
	}
}
