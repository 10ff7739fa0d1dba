/*
 * Binds a list of BoxBean items to item_complainbox rows. Each row is a single checkbox labelled
 * with the bean's box text and ticked according to the bean's flag.
 */
package com.bm.jihulianuser.serve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.BoxBean;

import java.util.List;

/**
 * 描述：投诉表扬箱
 */

public class ComplainBoxAdapter extends XBaseAdapter<BoxBean> {
    public ComplainBoxAdapter(Context context, List<BoxBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complainbox, null);
        }
        CheckBox cbComplainText = XBaseAdapter.get(
                convertView, R.id.cbComplainText);
        BoxBean boxBean = mDataList.get(position);
        cbComplainText.setText(boxBean.getBox());
        // The tick is set again from the bean on every bind, so a reused row shows its current
        // bean's state.
        cbComplainText.setChecked(boxBean.isFalg());

        return convertView;
    }
}
