/*
 * Binds store goods cards from GoodsListBean entries, each with a picture with rounded corners, a
 * title, a short description and a price with a yuan sign. The card's text area width is computed
 * from the screen width on every bind.
 */
package com.bm.jihulianuser.shopmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.GoodsListBean;
import com.bm.jihulianuser.utils.ScreenUtils;
import com.bm.jihulianuser.view.SelectableRoundedImageView;

import java.util.List;

public class GoodsListAdapter extends XBaseAdapter<GoodsListBean> {

    private List<GoodsListBean> mGoodsListBeans;
    private Context mContext;

    public GoodsListAdapter(Context context, List<GoodsListBean> dataList) {
        super(context, dataList);
        mContext = context;
        mGoodsListBeans = dataList;
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflation uses the adapter's own context instead of the base class inflater, and the
            // row is created without a parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_goods, null);
        }

        SelectableRoundedImageView iv_goods_pic = get(convertView, R.id.iv_goods_pic);
        LinearLayout ll_text = get(convertView, R.id.ll_text);
        TextView tv_goods_title = get(convertView, R.id.tv_goods_title);
        TextView tv_goods_brief = get(convertView, R.id.tv_goods_brief);
        TextView tv_goods_price = get(convertView, R.id.tv_goods_price);

        // Text area width is half the screen minus 30 px, so two cards fit per row; e.g. 1080 px
        // wide gives 510.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) / 2 - 30, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_text.setLayoutParams(param);

        GoodsListBean goodsListBean = mGoodsListBeans.get(position);
        // Corner radii are set on every bind, before the null check, so each card gets the same
        // shape.
        iv_goods_pic.setCornerRadiiDP(5, 5, 0, 0);
        // A null entry skips all text and image binding, so the views keep what they had from
        // inflation or from the last item bound to this row.
        if (goodsListBean != null) {
            ImageDisplay(goodsListBean.getImage_default(), iv_goods_pic, R.drawable.moren);
            tv_goods_title.setText(goodsListBean.getName());
            tv_goods_brief.setText(goodsListBean.getShort_message());
            // The price is shown as stored, with only the yuan sign added in front.
            tv_goods_price.setText("￥" + goodsListBean.getPrice());
        }
        return convertView;
    }
}
