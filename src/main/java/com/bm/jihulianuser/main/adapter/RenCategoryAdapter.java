/*
 * Adapter for the renewal category grid, where each cell is a check box labelled with the category
 * name. The box is checked from the bean's flag, so the activity changes the selection by editing
 * flags and calling notifyDataSetChanged.
 */
package com.bm.jihulianuser.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.RenCateBean;

import java.util.List;

/**
 * 续费特惠
 * 
 *
 */
public class RenCategoryAdapter extends XBaseAdapter<RenCateBean> {

	/**
	 * @param mContext
	 * @param mDataList
	 */
	public RenCategoryAdapter(Context mContext, List<RenCateBean> mDataList) {
		super(mContext, mDataList);
	}

	@Override
	protected View getConvertView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_rencategory, null);
		}
		CheckBox cbCategory = get(convertView, R.id.rbRenPerSH);
		RenCateBean bean = mDataList.get(position);
		cbCategory.setText(bean.getCategory_name());
		// Setting the checked state on every bind resets a recycled cell to its own bean's flag.
		cbCategory.setChecked(bean.isFlag());
		return convertView;
	}
}
