/*
 * Binds each renewal order to a list row: the order number, an item name chosen from the device
 * type, the unit and final totals, the product image, an optional error strip, and a status label
 * with up to two action buttons. The renew_status read at bind time drives both how the buttons
 * are set up and how clicks are handled, so a row's labels and its actions match. Cancelling is
 * handed to the XuFeiInterface passed in, along with the renew id and row position. Paying,
 * account info and details each open an activity from mContext.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.RenewListBean;
import com.bm.jihulianuser.interfaces.XuFeiInterface;
import com.bm.jihulianuser.personmy.aty.MyBroadAccountActivity;
import com.bm.jihulianuser.personmy.aty.XuFeiListDetailsActivity;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.utils.StringUtils;

import java.util.List;

public class XuFeiListAdapter extends XBaseAdapter<RenewListBean> {
    /**
     * Handler supplied by the caller for cancel requests; it is only reached from the second
     * button of a pending-payment row.
     */
    XuFeiInterface interfaces;

    public XuFeiListAdapter(Context context, List<RenewListBean> dataList, XuFeiInterface interfaces) {
        super(context, dataList);
        this.interfaces = interfaces;
    }

    @Override
    protected View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xufeilist, null);
        }
        TextView tvOrderZhuangTai = get(convertView, R.id.tvOrderZhuangTai);
        TextView tvOrderPriceAll = get(convertView, R.id.tvOrderPriceAll);
        TextView tvOrderNumber = get(convertView, R.id.tvOrderNumber);
        Button btRightOne = get(convertView, R.id.btRightOne);
        Button btRightTwo = get(convertView, R.id.btRightTwo);

        TextView tvOrderDetails = get(convertView, R.id.tvOrderDetails);//商品描述
        TextView tvOrderSalesNumber = get(convertView, R.id.tvOrderSalesNumber);//规格
        TextView tvOrderPrice = get(convertView, R.id.tvOrderPrice);//价格
        TextView tvOrdersalesName = get(convertView, R.id.tvOrdersalesName);//商品名称
        ImageView ivOrderSales = get(convertView, R.id.ivOrderSales);//商品图片
        RelativeLayout rlOrderSalesError = get(convertView, R.id.rlOrderSalesError);//错误
        TextView tvOrderSalesError = get(convertView, R.id.tvOrderSalesError);//错误文字

        RenewListBean listBean = mDataList.get(position);
        listBean.getPoints_discount();//积分抵扣
        String renew_total = listBean.getRenew_total();//订单总金额
        String renew_number = listBean.getRenew_number();//订单编号
        String device_type = listBean.getDevice_type();
        String final_amount = listBean.getFinal_amount();//订单实付总额
        String image_default = listBean.getImage_default();
        ImageDisplay(image_default, ivOrderSales, R.drawable.moren);
        // The error strip shows only when an error code is present, as content then code; for
        // example, content "msg" with code "E1" shows "msg,E1".
        if (!StringUtils.isEmpty(listBean.getJhl_err_code())) {
            rlOrderSalesError.setVisibility(View.VISIBLE);
            tvOrderSalesError.setText(listBean.getJhl_err_content() + "," + listBean.getJhl_err_code());
        } else {
            rlOrderSalesError.setVisibility(View.GONE);
        }
        // Captured as final so the click handlers below see the status of the item bound now, not
        // that of an item bound later to the same recycled view.
        final int renew_status = listBean.getRenew_status();
        // Any status other than 0 or 1 shows no status text and no buttons.
        switch (renew_status) {
            // Pending payment: the first button pays and the second cancels. Both are made visible
            // because a recycled row may have hidden them.
            case 0:
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.oranges));
                tvOrderZhuangTai.setText("待付款");
                btRightOne.setBackgroundResource(R.drawable.orderone);
                btRightTwo.setBackgroundResource(R.drawable.orderfukuan);
                btRightOne.setText("立即支付");
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.oranges));
                btRightTwo.setText("取消订单");
                btRightOne.setVisibility(View.VISIBLE);
                btRightTwo.setVisibility(View.VISIBLE);
                btRightTwo.setTextColor(mContext.getResources().getColor(R.color.textorder));
                break;
            // Completed: only the first button stays, relabelled to open account info, and the
            // second is hidden.
            case 1:
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                tvOrderZhuangTai.setText("交易完成");
                btRightTwo.setVisibility(View.GONE);
                btRightOne.setBackgroundResource(R.drawable.orderthree);
                btRightOne.setText("账号信息");
                btRightOne.setVisibility(View.VISIBLE);
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                break;
            default:
                tvOrderZhuangTai.setText("");
                btRightOne.setVisibility(View.GONE);
                btRightTwo.setVisibility(View.GONE);
                break;
        }
        tvOrderNumber.setText(renew_number);
        // Only "1" gives the account-renewal title; every other device type gets the set-top-box
        // title.
        if (device_type.equals("1")) {
            tvOrdersalesName.setText("极互联宽带账号续费");
        } else {
            tvOrdersalesName.setText("极互联宽带机顶盒续费");
        }
        tvOrderPrice.setText("¥" + renew_total);

        // The final amount is wrapped in a black font tag that Html.fromHtml renders apart from
        // the label. For example, final_amount "99.00" shows 合计:¥99.00 with the amount in black.
        String price = "共1件商品   合计:" + "<font color=\"#000000\" size=\"8\">¥" + final_amount + "</font>";

        tvOrderPriceAll.setText(Html.fromHtml(price));
        btRightTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The second button is hidden for every status except 0, and this check also stops
                // a stray click from cancelling an order in any other status.
                if (renew_status == 0) {
                    interfaces.setCancel(mDataList.get(position).getRenew_id(), position);
                }
            }
        });

        // There is no case for other statuses, which matches the first button being hidden for
        // them.
        btRightOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (renew_status) {
                    case 0:
                        // 待付款-》支付
                        Intent intent1 = new Intent(mContext, PaymentActivity.class);
                        // The payment screen receives the order number under the key renew_id and
                        // the device type under mGoodsNames; tag 2 is the value passed for this
                        // renewal flow.
                        intent1.putExtra("final_amount", mDataList.get(position).getFinal_amount());
                        intent1.putExtra("renew_id", mDataList.get(position).getRenew_number());
                        intent1.putExtra("ctime", mDataList.get(position).getRenew_time());
                        intent1.putExtra("tag", 2);
                        intent1.putExtra("mGoodsNames", mDataList.get(position).getDevice_type());
                        mContext.startActivity(intent1);
                        break;
                    case 1:  // -》账号信息
                        Intent intent = new Intent(mContext, MyBroadAccountActivity.class);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });

        // Tapping elsewhere on the row opens the details screen keyed by getRenew_id, whereas the
        // pay button sends getRenew_number under that same key.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, XuFeiListDetailsActivity.class);
                intent.putExtra("renew_id", mDataList.get(position).getRenew_id());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

}
