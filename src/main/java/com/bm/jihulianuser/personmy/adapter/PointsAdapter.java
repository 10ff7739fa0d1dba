/*
 * Shows points-redeemable goods, each with an image, a title, a points price and a redeem button.
 * The redeem button hands the item's id, points price and title to the PointsInterface supplied by
 * the owner. A tap elsewhere on the item opens PointsSalesDetailActivity directly.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.HotSaleBean;
import com.bm.jihulianuser.personmy.aty.PointsSalesDetailActivity;
import com.bm.jihulianuser.view.SelectableRoundedImageView;

import java.util.List;

public class PointsAdapter extends XBaseAdapter<HotSaleBean> {
    PointsInterface poInterface;
    /**
     * Passed unchanged to the detail screen; it is not compared with any item's price here.
     */
    String user_points;

    public PointsAdapter(Context context, List<HotSaleBean> dataList, PointsInterface poInterface, String user_points) {
        super(context, dataList);
        this.poInterface = poInterface;
        this.user_points = user_points;
    }

    @Override
    protected View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_points, null);
        }

        Button tvPhointsDH = get(convertView, R.id.tvPhointsDH);
        SelectableRoundedImageView iv_salesdetails_head = get(convertView, R.id.iv_salesdetails_head);
        TextView tv_salesdetails_content = get(convertView, R.id.tv_salesdetails_content);
        TextView tv_salesdetails_nowprice = get(convertView, R.id.tv_salesdetails_nowprice);

        final HotSaleBean bean = mDataList.get(position);
        iv_salesdetails_head.setCornerRadiiDP(5, 5, 0, 0);
        iv_salesdetails_head.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        ImageDisplay(bean.getGoods_icon(), iv_salesdetails_head, R.drawable.moren);
        tv_salesdetails_content.setText(bean.getGoods_title());
        // The label is the item's use_points with "积分" appended, so "500" shows as "500积分".
        tv_salesdetails_nowprice.setText(bean.getUse_points() + "积分");

        // Redemption is left to the caller: this adapter only forwards points_goods_id, use_points
        // and the title.
        tvPhointsDH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poInterface.setDH(bean.getPoints_goods_id(), bean.getUse_points(), bean.getGoods_title());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Note the keys: this adapter's user_points goes under "use_points", while the
                // item's own use_points goes under "sales_points".
                Intent intent = new Intent(mContext, PointsSalesDetailActivity.class);
                intent.putExtra("points_goods_id", bean.getPoints_goods_id());
                intent.putExtra("use_points", user_points);
                intent.putExtra("sales_points", bean.getUse_points());
                intent.putExtra("goods_url", bean.getGoods_url());
                intent.putExtra("title", bean.getGoods_title());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Callback for the redeem button; setDH receives the goods id, its points price and its title,
     * all as strings.
     */
    public interface PointsInterface {
        public void setDH(String points_goods_id, String use_points, String title);
    }
}
