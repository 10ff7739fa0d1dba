/*
 * Inflates a fixed renewal-sales row for each string in the list and sets only the divider's
 * visibility according to position.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;

import java.util.List;

public class XufeiSalesAdapter extends XBaseAdapter<String> {
    public XufeiSalesAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xufeisales, null);
        }
        View vlight = get(convertView, R.id.vlight);
        // Position 2 is hidden whatever the list's size, so with exactly three items the last row
        // has no divider. INVISIBLE keeps the line's space, and the else branch resets recycled
        // rows.
        if (position == 2) {
            vlight.setVisibility(View.INVISIBLE);
        } else {
            vlight.setVisibility(View.VISIBLE);
        }
        TextView tvOrderDetails = get(convertView, R.id.tvOrderDetails);//商品描述
        TextView tvOrderSalesNumber = get(convertView, R.id.tvOrderSalesNumber);//规格
        TextView tvOrderPrice = get(convertView, R.id.tvOrderPrice);//价格
        TextView tvOrdersalesName = get(convertView, R.id.tvOrdersalesName);//商品名称
        ImageView ivOrderSales = get(convertView, R.id.ivOrderSales);//商品图片

        return convertView;
    }

}
