/*
 * Lists the products inside one order card: title, price, attributes, quantity, image and, when
 * the item carries an error code, an error row. It keeps the parent order's tab, status, id and
 * goods count only so that a tap on any product opens OrderDetailsActivity with the same extras
 * the parent card sends. An orderName of 0 disables that tap.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.OrderSalesBean;
import com.bm.jihulianuser.personmy.aty.OrderDetailsActivity;
import com.bm.jihulianuser.utils.StringUtils;

import java.util.List;

public class OrderSalesAdapter extends XBaseAdapter<OrderSalesBean> {
    // 区分来自订单哪个界面
    int orderName;
    // 订单状态值
    int order_status;
    // 订单id
    String order_id;
    /**
     * Goods count of the parent order, passed on unchanged as the "size" extra.
     */
    int size;

    public OrderSalesAdapter(Context context, List<OrderSalesBean> dataList, int orderName, int order_status,
                             String order_id, int size) {
        super(context, dataList);
        this.orderName = orderName;
        this.order_status = order_status;
        this.order_id = order_id;
        this.size = size;
    }

    @Override
    protected View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ordersales, null);
        }
        // The divider is made INVISIBLE rather than GONE on the last row, so it keeps its space;
        // with three items, only position 2 loses it.
        View vlight = get(convertView, R.id.vlight);
        // Hides the divider only for the last item.
        if (position == getCount() - 1) {
            vlight.setVisibility(View.INVISIBLE);
        } else {
            vlight.setVisibility(View.VISIBLE);
        }
        // 配件
        TextView tvOrderDetails = get(convertView, R.id.tvOrderDetails);
        // x0
        TextView tvOrderSalesNumber = get(convertView, R.id.tvOrderSalesNumber);
        //￥0
        TextView tvOrderPrice = get(convertView, R.id.tvOrderPrice);
        // 商品名字
        TextView tvOrdersalesName = get(convertView, R.id.tvOrdersalesName);
        // 图片
        ImageView ivOrderSales = get(convertView, R.id.ivOrderSales);
        // 错误显示的布局
        RelativeLayout rlOrderSalesError = get(convertView, R.id.rlOrderSalesError);
        // 显示错误原因
        TextView tvOrderSalesError = get(convertView, R.id.tvOrderSalesError);

        final OrderSalesBean orderSalesBean = mDataList.get(position);
        tvOrdersalesName.setText(orderSalesBean.getGoods_title());
        tvOrderPrice.setText("¥" + orderSalesBean.getGoods_fee());
        // Loads the default image, with R.drawable.moren as the placeholder.
        ImageDisplay(orderSalesBean.getImage_default(), ivOrderSales, R.drawable.moren);
        tvOrderDetails.setText(orderSalesBean.getGoods_attr());
        tvOrderSalesNumber.setText("x" + orderSalesBean.getGoods_num());
        // An item with a non-empty jhl_err_code gets the error row, which shows the content and
        // then the code separated by a comma: content "A" and code "B" give "A,B". Otherwise the
        // row is hidden, so a recycled view does not keep an earlier item's error.
        if (!StringUtils.isEmpty(orderSalesBean.getJhl_err_code())) {
            rlOrderSalesError.setVisibility(View.VISIBLE);
            tvOrderSalesError.setText(orderSalesBean.getJhl_err_content() + "," + orderSalesBean.getJhl_err_code());
        } else {
            rlOrderSalesError.setVisibility(View.GONE);
        }

        // The listener reads only fields set at construction, so every product in one list opens
        // the same order.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 只有当 来自订单界面时，点击商品才会跳转到订单详情界面
                if (orderName != 0) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("orderName", orderName);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_status", order_status);
                    intent.putExtra("size", size);
                    mContext.startActivity(intent);
                }
            }
        });

        notifyDataSetChanged();
        return convertView;
    }

}
