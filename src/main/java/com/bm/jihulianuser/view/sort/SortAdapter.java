/*
 * Shows SortModel rows in list order, each with an optional group letter. A row shows its letter
 * only when it is the first entry whose sort letters begin with the same character. Letters
 * therefore appear once per group only if the list is already sorted, for example with
 * PinyinComparator. Sections are identified by the code of that first character.
 */
package com.bm.jihulianuser.view.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bm.jihulianuser.R;

import java.util.List;

/**
 * 按首字母分组的列表，每组第一行上方显示该组字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Held by reference; getCount treats null as empty, but the other lookups need a list.
	 */
	private List<SortModel> list;
	private LayoutInflater mInflater;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 数据变化时更新列表
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public SortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so the letter's visibility and the name are both set on every call.
			convertView = mInflater.inflate(R.layout.item_sort, null);
		}
		TextView tvLetter = (TextView) convertView.findViewById(R.id.item_sort_tv_letter);
		TextView tvName = (TextView) convertView.findViewById(R.id.item_sort_tv_name);
		SortModel model = list.get(position);
		// 该组第一行显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvName.setText(model.getName());
		return convertView;
	}

	/**
	 * 某一位置所在组的字母（char值）
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Sort letters must be non-empty here, because charAt(0) is taken without a check.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母为section的第一项的位置，没有则返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan, so each call costs time in proportion to the list size.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr != null && sortStr.length() > 0 && sortStr.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
