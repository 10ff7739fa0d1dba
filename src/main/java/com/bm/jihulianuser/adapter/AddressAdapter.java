/*
 * Binds a list of AddressListBean to rows that show only each region's name, as used by the region
 * picker.
 */
package com.bm.jihulianuser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.AddressListBean;

import java.util.List;

public class AddressAdapter extends XBaseAdapter<AddressListBean> {

	public AddressAdapter(Context context, List<AddressListBean> dataList) {
		super(context, dataList);
	}

	@Override
	protected View getConvertView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is; only a null convertView inflates item_select_address,
		// and get() finds the title view inside the row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_select_address, null);
		}
		TextView mTitle = get(convertView, R.id.it_select_address_tv_title);
		AddressListBean addressBean = mDataList.get(position);
		mTitle.setText(addressBean.getRegion_name());
		return convertView;
	}

}
