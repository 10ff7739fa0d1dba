/*
 * Binds each points category to a circular icon and its title. It has no click handling and no
 * state besides the inherited list.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.PointCategoryBean;
import com.bm.jihulianuser.view.CircularImage;

import java.util.List;

public class PointsCategoryAdapter extends XBaseAdapter<PointCategoryBean> {
    public PointsCategoryAdapter(Context context, List<PointCategoryBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pointscategory, null);
        }

        CircularImage ivPointsHeader = get(convertView, R.id.ivPointsHeader);
        TextView tvPointsName = get(convertView, R.id.tvPointsName);

        // Unlike the other adapters here, this one loads the image through the two-argument
        // ImageDisplay, with no placeholder drawable.
        PointCategoryBean bean = mDataList.get(position);
        // 显示图片
        ImageDisplay(bean.getIcon(), ivPointsHeader);
        // 显示名称
        tvPointsName.setText(bean.getTitle());

        return convertView;
    }

}
