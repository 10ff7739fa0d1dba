/*
 * Fills review rows from EvaluateListBean entries with an avatar, user name, time text, star
 * rating, review text and an optional reply block. A recycled view is reused when the list passes
 * one back, so every field is set again on each call.
 */
package com.bm.jihulianuser.shopmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.EvaluateListBean;
import com.bm.jihulianuser.utils.ImageUtil;

import java.util.List;

/**
 * 评价
 */
public class EvaluateAdapter extends XBaseAdapter<EvaluateListBean> {

    private List<EvaluateListBean> mList;
    private Context context;

    public EvaluateAdapter(Context context, List<EvaluateListBean> dataList) {
        super(context, dataList);
        this.context = context;
        this.mList = dataList;
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_product_evaluate, null);
        }

        ImageView mHead = get(convertView, R.id.item_product_evaluate_iv_head);
        TextView mNick = get(convertView, R.id.item_product_evaluate_tv_nick);
        TextView mTime = get(convertView, R.id.item_product_evaluate_tv_time);
        RatingBar mRating = get(convertView, R.id.item_product_evaluate_rb);
        TextView mComments = get(convertView, R.id.item_product_evaluate_tv_comments);
        LinearLayout mLLReply = get(convertView, R.id.item_product_evaluate_ll_reply);
        TextView mReply = get(convertView, R.id.item_product_evaluate_tv_reply);

        EvaluateListBean eBean = mList.get(position);

        ImageUtil.showChatCircleImage(eBean.getAvatar(),mHead);
        mNick.setText(eBean.getUsername());
        mTime.setText(eBean.getMtime());
        // The star count arrives as a string and is parsed to a float for the RatingBar, so "4"
        // shows four stars.
        mRating.setRating(Float.valueOf(eBean.getGoods_stars()));
        mComments.setText(eBean.getDiscuss());
        // The reply area appears only for a non-null reply and is hidden otherwise, so a recycled
        // row does not keep an earlier review's reply showing.
        if (eBean.getReply() != null) {
            mLLReply.setVisibility(View.VISIBLE);
            mReply.setText(eBean.getReply());
        } else {
            mLLReply.setVisibility(View.GONE);
        }

        return convertView;
    }

}
