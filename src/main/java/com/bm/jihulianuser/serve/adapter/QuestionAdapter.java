/*
 * Binds a list of CatagBean items to item_question rows. Each row is one checkbox labelled with
 * the category name and ticked from the bean's flag.
 */
package com.bm.jihulianuser.serve.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.CatagBean;

import java.util.List;

/**
 * 描述：问题适配器
 */

public class QuestionAdapter extends XBaseAdapter<CatagBean> {
    public QuestionAdapter(Context context, List<CatagBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_question, null);
        }
        CheckBox cbQuestionText = XBaseAdapter.get(
                convertView, R.id.cbQuestionText);
        CatagBean bean = mDataList.get(position);
        cbQuestionText.setText(bean.getCategory_name());
        // The tick comes from the bean on each bind, so a reused row never shows the previous
        // item's state.
        cbQuestionText.setChecked(bean.isFlag());
        return convertView;
    }
}
