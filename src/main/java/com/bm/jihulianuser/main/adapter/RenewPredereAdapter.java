/*
 * Adapter for the renewal product grid, where each cell is a check box labelled with the price, a
 * slash and the property name. For example, price "30" and property "A" show "30/A". The box is
 * checked from the bean's flag, which the activity sets to keep a single choice.
 */
package com.bm.jihulianuser.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.CategoryContentBean;

import java.util.List;

/**
 * 续费特惠
 * 
 *
 */
public class RenewPredereAdapter extends XBaseAdapter<CategoryContentBean> {

	/**
	 * @param mContext
	 * @param mDataList
	 */
	public RenewPredereAdapter(Context mContext, List<CategoryContentBean> mDataList) {
		super(mContext, mDataList);
	}

	@Override
	protected View getConvertView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ren, null);
		}
		CheckBox cbQuestionText = get(convertView, R.id.cbQuestionText);
		CategoryContentBean bean = mDataList.get(position);
		cbQuestionText.setText(bean.getPrice() + "/" + bean.getProperty_name());
		// Setting the checked state on every bind keeps a reused cell from showing an old
		// selection.
		cbQuestionText.setChecked(bean.isFlag());
		return convertView;
	}

}
