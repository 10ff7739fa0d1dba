/*
 * Binds each points record to a list row, showing its behaviour text, an optional goods title, the
 * time, and a signed, colour-coded points amount, and hides the divider under the last row. Each
 * row is built in the base adapter's getConvertView hook, which reuses a recycled view when one is
 * passed in.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.PointsRuleBean;

import java.util.List;

public class PointsRuleAdapter extends XBaseAdapter<PointsRuleBean> {

    public PointsRuleAdapter(Context context, List<PointsRuleBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pointsrule, null);
        }
        TextView tvPointsDao = get(convertView, R.id.tvPointsDao);//行为
        TextView tvPointsSales = get(convertView, R.id.tvPointsSales);//商品
        TextView tvPointsNumber = get(convertView, R.id.tvPointsNumber);//积分
        TextView tvPointsTime = get(convertView, R.id.tvPointsTime);//时间
        View vlight = get(convertView, R.id.vlight);//线

        PointsRuleBean pointsRuleBean = mDataList.get(position);
        String points_type = pointsRuleBean.getPoints_type();
        tvPointsDao.setText(points_type);

        String goods_title = pointsRuleBean.getGoods_title();
        // A null or empty title collapses the goods line with GONE, so it takes no space in the
        // row.
        if (goods_title != null && !"".equals(goods_title)) {
            tvPointsSales.setVisibility(View.VISIBLE);
            tvPointsSales.setText(goods_title);
        } else {
            tvPointsSales.setVisibility(View.GONE);
        }

        // Only the last position hides the divider, and INVISIBLE keeps its height so every row
        // stays the same size. Both branches set visibility because a recycled view keeps whatever
        // state it had before.
        if (position == mDataList.size() - 1) {
            vlight.setVisibility(View.INVISIBLE);
        } else {
            vlight.setVisibility(View.VISIBLE);
        }

        tvPointsTime.setText(pointsRuleBean.getCtime());
        String points = pointsRuleBean.getPoints();
        int pointsValue;
        // Null or empty points count as zero; any other value must parse as an int, or parseInt
        // throws.
        if (points != null && !"".equals(points)) {
            pointsValue = Integer.parseInt(points);
        } else {
            pointsValue = 0;
        }
        // For example, "5" shows as "+5" in the daiqueren colour, "-3" stays "-3" in the yipaidan
        // colour, and any zero value such as "00" is shown as "0" in the positive colour.
        if (pointsValue > 0) {
            tvPointsNumber.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
            points = "+" + points;
        } else if (pointsValue == 0) {
            points = "0";
            tvPointsNumber.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
        } else {

            tvPointsNumber.setTextColor(mContext.getResources().getColor(R.color.yipaidan));
        }

        tvPointsNumber.setText(points);

        return convertView;
    }

}
