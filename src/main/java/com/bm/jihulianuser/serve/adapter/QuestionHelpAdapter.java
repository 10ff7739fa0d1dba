/*
 * Lists common questions, one ContentBean per row showing its question text. Tapping a row opens
 * QuestionHpDetailActivity with that question's id under the key question_id.
 */
package com.bm.jihulianuser.serve.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.ContentBean;
import com.bm.jihulianuser.serve.activity.QuestionHpDetailActivity;

import java.util.List;

/**
 * 描述：常见问题
 */

public class QuestionHelpAdapter extends XBaseAdapter<ContentBean> {
    public QuestionHelpAdapter(Context context, List<ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView,
                                  ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_questionhelp, null);
        }
        TextView tvQuestion = XBaseAdapter.get(
                convertView, R.id.tvQuestion);
        final ContentBean contentBean = mDataList.get(position);
        tvQuestion.setText(contentBean.getQuestion());
        // The listener is set on every bind and captures the final contentBean, so a recycled row
        // opens the question it currently shows rather than the one it first displayed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionHpDetailActivity.class);
                intent.putExtra("question_id",contentBean.getQuestion_id());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
