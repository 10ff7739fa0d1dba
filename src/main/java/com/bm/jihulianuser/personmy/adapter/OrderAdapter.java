/*
 * Binds one card per order in the customer's order lists: a status label, a nested product list,
 * the item count with the total, and up to two action buttons. The constructor's orderName picks
 * the list being shown: values 1 to 5 fix the card layout for a single-status tab, while 6 picks
 * it per row from the order's own order_status. Button clicks are routed by order_status alone.
 * They either call back into the supplied OrderInterface (pay, urge, confirm, cancel, re-buy,
 * account) or open a screen directly. Tapping elsewhere on the card opens OrderDetailsActivity,
 * and the nested OrderSalesAdapter opens the same screen with the same extras.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.OrderBean;
import com.bm.jihulianuser.interfaces.OrderInterface;
import com.bm.jihulianuser.personmy.aty.EvaluateActivity;
import com.bm.jihulianuser.personmy.aty.OrderDetailsActivity;
import com.bm.jihulianuser.personmy.aty.ServicePersonActivity;
import com.bm.jihulianuser.view.VerScollListView;

import java.util.List;

public class OrderAdapter extends XBaseAdapter<OrderBean> {
    /**
     * Which order list the adapter serves: 1 to 5 are single-status tabs and 6 is the all-orders
     * list. Any other value skips the label and button setup entirely, leaving whatever a recycled
     * view last showed. The value is also forwarded to the nested adapter and to the detail and
     * service-person screens.
     */
    int orderName;
    /**
     * Receives the actions the card cannot complete itself; it is called only from click handlers,
     * never during binding.
     */
    OrderInterface interfaces;

    public OrderAdapter(Context context, List<OrderBean> dataList, int orderName, OrderInterface interfaces) {
        super(context, dataList);

        this.orderName = orderName;
        this.interfaces = interfaces;
    }

    @Override
    protected View getConvertView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every case below has to set each button's visibility explicitly; a
        // branch that skipped one would leave the previous order's button showing.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order, null);
        }
        // 订单状态
        final TextView tvOrderZhuangTai = get(convertView, R.id.tvOrderZhuangTai);
        // 商品列表
        final VerScollListView lv_order_sales = get(convertView, R.id.lv_order_sales);
        // 订单总价
        final TextView tvOrderPrice = get(convertView, R.id.tvOrderPrice);
        // 订单号
        TextView tvOrderNumber = get(convertView, R.id.tvOrderNumber);
        // 第一个按钮
        final Button btRightOne = get(convertView, R.id.btRightOne);
        // 第二个按钮
        final Button btRightTwo = get(convertView, R.id.btRightTwo);
        // The bean is captured as final for the labels, but the click handlers look up
        // mDataList.get(position) again when clicked, so they act on whatever sits at that
        // position at that moment.
        final OrderBean bean = mDataList.get(position);
        // 订单状态值
        final int order_status = bean.getOrder_status();

        // The server-supplied status name is shown as-is in tab 1, in tab 5, and for statuses 4
        // and 7 of the all-orders list; the other cases use fixed labels.
        String order_status_name = bean.getOrder_status_name();
        // 根据订单界面分类显示
        switch (orderName) {
            // 待付款
            case 1:
                // 设置显示文字和颜色、和按钮文字和颜色
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.oranges));
                tvOrderZhuangTai.setText(order_status_name);
                // Pending-payment layout: the first button reads "立即支付" and the second "取消订单". The
                // clicks still go by order_status; with status 0 the first pays via setPutPay and
                // the second cancels via setDilog.
                btRightOne.setBackgroundResource(R.drawable.orderone);
                btRightTwo.setBackgroundResource(R.drawable.orderfukuan);
                btRightOne.setText("立即支付");
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.oranges));
                btRightTwo.setText("取消订单");
                btRightOne.setVisibility(View.VISIBLE);
                btRightTwo.setVisibility(View.VISIBLE);
                btRightTwo.setTextColor(mContext.getResources().getColor(R.color.textorder));
                break;
            // 待安装
            case 2:
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daianzhuang));
                tvOrderZhuangTai.setText("待安装");
                // Awaiting-installation layout: only the "催单" button is shown and the second is
                // hidden. This matches status 1, whose first-button click calls setCuiDan and
                // whose second button has no handler case.
                btRightOne.setBackgroundResource(R.drawable.ordertwo);
                btRightOne.setText("催单");
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.daianzhuang));
                btRightTwo.setVisibility(View.GONE);
                btRightOne.setVisibility(View.VISIBLE);
                break;
            // 已派单
            case 3:
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.yipaidan));
                tvOrderZhuangTai.setText("已受理");
                // Tabs 3 and 4 build the same pair of buttons, "确认完成" and "服务人员信息", and differ
                // only in label text and label color.
                btRightOne.setBackgroundResource(R.drawable.orderfour);
                btRightTwo.setBackgroundResource(R.drawable.orderthree);
                btRightOne.setText("确认完成");
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                btRightTwo.setText("服务人员信息");
                btRightOne.setVisibility(View.VISIBLE);
                btRightTwo.setVisibility(View.VISIBLE);
                btRightTwo.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                break;
            // 已完成安装
            case 4:
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                tvOrderZhuangTai.setText("已完成安装");
                btRightOne.setBackgroundResource(R.drawable.orderfour);
                btRightTwo.setBackgroundResource(R.drawable.orderthree);
                btRightOne.setText("确认完成");
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                btRightTwo.setText("服务人员信息");
                btRightOne.setVisibility(View.VISIBLE);
                btRightTwo.setVisibility(View.VISIBLE);
                btRightTwo.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                break;
            // 代评价
            case 5:
                tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daipingjia));
                tvOrderZhuangTai.setText(order_status_name);
                // Pending-review layout: "评价" opens EvaluateActivity for status 4, and the second
                // button, "账号信息", calls setMyZH.
                btRightOne.setBackgroundResource(R.drawable.ordersix);
                btRightTwo.setBackgroundResource(R.drawable.orderthree);
                btRightTwo.setText("账号信息");
                btRightTwo.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                btRightOne.setText("评价");
                btRightOne.setVisibility(View.VISIBLE);
                btRightTwo.setVisibility(View.VISIBLE);
                btRightOne.setTextColor(mContext.getResources().getColor(R.color.daipingjia));
                break;
            // 全部订单列表
            case 6:
                // In the all-orders list the layout follows the row's status, which is numbered
                // one below the tab numbers: status 0 matches tab 1, status 1 matches tab 2, and
                // so on up to status 4 matching tab 5. Statuses 5 and 7 appear only here. Any
                // status outside 0 to 5 and 7 leaves the label and buttons as the recycled view
                // had them.
                switch (order_status) {
                    // 待付款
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
                    // 待安装
                    case 1:
                        tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daianzhuang));
                        tvOrderZhuangTai.setText("待安装");
                        btRightOne.setBackgroundResource(R.drawable.ordertwo);
                        btRightOne.setText("催单");
                        btRightOne.setVisibility(View.VISIBLE);
                        btRightOne.setTextColor(mContext.getResources().getColor(R.color.daianzhuang));
                        btRightTwo.setVisibility(View.GONE);
                        break;
                    // 已派单
                    case 2:
                        tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.yipaidan));
                        // Same buttons as tab 3, but with the longer label "服务人员已受理" instead of
                        // "已受理".
                        tvOrderZhuangTai.setText("服务人员已受理");
                        btRightOne.setBackgroundResource(R.drawable.orderfour);
                        btRightTwo.setBackgroundResource(R.drawable.orderthree);
                        btRightOne.setText("确认完成");
                        btRightOne.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        btRightTwo.setText("服务人员信息");
                        btRightOne.setVisibility(View.VISIBLE);
                        btRightTwo.setVisibility(View.VISIBLE);
                        btRightTwo.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                        break;
                    // 已完成安装
                    case 3:
                        tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        tvOrderZhuangTai.setText("已完成安装");
                        btRightOne.setBackgroundResource(R.drawable.orderfour);
                        btRightTwo.setBackgroundResource(R.drawable.orderthree);
                        btRightOne.setText("确认完成");
                        btRightOne.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        btRightTwo.setText("服务人员信息");
                        btRightOne.setVisibility(View.VISIBLE);
                        btRightTwo.setVisibility(View.VISIBLE);
                        btRightTwo.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                        break;
                    // 代评价 已完成
                    case 4:
                        tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daipingjia));
                        tvOrderZhuangTai.setText(order_status_name);
                        btRightOne.setBackgroundResource(R.drawable.ordersix);
                        btRightTwo.setBackgroundResource(R.drawable.orderthree);
                        btRightTwo.setText("账号信息");
                        btRightTwo.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                        btRightOne.setText("评价");
                        btRightOne.setVisibility(View.VISIBLE);
                        btRightTwo.setVisibility(View.VISIBLE);
                        btRightOne.setTextColor(mContext.getResources().getColor(R.color.daipingjia));
                        break;
                    // 交易完成
                    case 5:
                        tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        // Completed trade: a single "再次购买" button hands the order's goods list to
                        // setMyJYWC. The second button is hidden, and its handler has no status-5
                        // case.
                        tvOrderZhuangTai.setText("交易完成");
                        btRightTwo.setVisibility(View.GONE);
                        btRightOne.setBackgroundResource(R.drawable.orderthree);
                        btRightOne.setText("再次购买");
                        btRightOne.setVisibility(View.VISIBLE);
                        btRightOne.setTextColor(mContext.getResources().getColor(R.color.layouttitle));
                        break;
                    case 7:
                        // Status 7 hides both buttons, so neither handler's switch has a case for
                        // it; only the server's status name is shown.
                        tvOrderZhuangTai.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        tvOrderZhuangTai.setText(order_status_name);
                        btRightTwo.setVisibility(View.GONE);
                        btRightOne.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        // 显示订单编号
        tvOrderNumber.setText("订单号：" + bean.getOrder_number());
        // 显示商品数目和支付总金额
        String price = "共" + bean.getGoods_number() + "件商品   合计:"
                + "<font color=\"#000000\" size=\"8\">¥" + bean.getPayable_amount() + "</font>";
        // Html.fromHtml renders the font tag so that the amount alone is black. For goods_number 3
        // and payable_amount 120.00 the text reads "共3件商品   合计:¥120.00".
        tvOrderPrice.setText(Html.fromHtml(price));
        // 显示商品列表 适配
        OrderSalesAdapter adapter = new OrderSalesAdapter(mContext, bean.getOrder_new_goods(), orderName,
                order_status, mDataList.get(position).getOrder_id(), mDataList.get(position).getOrder_new_goods()
                .size());
        // A new nested adapter is built on every bind. It receives the tab, status, order id and
        // goods count so that a tap on a product opens the same details screen as a tap on the
        // card. Calling size() requires getOrder_new_goods() to be non-null here.
        lv_order_sales.setAdapter(adapter);
        // 点击其他区域 进入到订单详情界面
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The details screen receives four extras: orderName, order_id, order_status, and
                // size, which is the number of goods in the order.
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("orderName", orderName);
                intent.putExtra("order_id", mDataList.get(position).getOrder_id());
                intent.putExtra("order_status", order_status);
                intent.putExtra("size", mDataList.get(position).getOrder_new_goods().size());
                mContext.startActivity(intent);
            }
        });
        // 点击第一个按钮
        btRightOne.setOnClickListener(new View.OnClickListener() {
            // 根据拿到的情况进行区分操作
            @Override
            public void onClick(View v) {

                // Dispatch uses the order's status, not orderName, so the action follows the
                // status even in a single-status tab. For example, status 1 calls
                // setCuiDan(order_id, is_urge, 1), and status 2 or 3 calls setSureComplete with
                // the status as a string, "2" or "3". Status 7 and any other unlisted value do
                // nothing.
                switch (order_status) {
                    // 待付款
                    case 0:
                        // 立即支付
                        interfaces.setPutPay(mDataList.get(position));
                        break;
                    // 待安装
                    case 1:
                        // 催单
                        interfaces.setCuiDan(mDataList.get(position).getOrder_id(), mDataList.get(position)
                                .getIs_urge(), order_status);
                        break;
                    // 已派单
                    case 2:
                        // 确认完成
                        interfaces.setSureComplete(mDataList.get(position).getOrder_id(),
                                String.valueOf(order_status));
                        break;
                    // 已完成安装
                    case 3:
                        // 确认完成
                        interfaces.setSureComplete(mDataList.get(position).getOrder_id(),
                                String.valueOf(order_status));
                        break;
                    // 代评价
                    case 4:
                        // 评价
                        Intent intent = new Intent(mContext, EvaluateActivity.class);
                        // Evaluation gets the order id, the server id and the order's goods list.
                        // The list goes into a separate Bundle as a Serializable extra and is
                        // merged into the intent by putExtras.
                        intent.putExtra("order_id", mDataList.get(position).getOrder_id());
                        intent.putExtra("server_id", mDataList.get(position).getServer_id());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_goods", mDataList.get(position)
                                .getOrder_new_goods());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    // 交易完成
                    case 5:
                        // 再次购买
                        interfaces.setMyJYWC(mDataList.get(position).getOrder_new_goods());
                        break;
                }
            }
        });
        // 第二个按钮的点击操作
        btRightTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Second-button actions: status 0 cancels via setDilog with the status as the
                // string "0", statuses 2 and 3 open ServicePersonActivity, and status 4 calls
                // setMyZH. Statuses 1 and 5 have no case; the all-orders layout hides this button
                // for both.
                switch (order_status) {
                    // 待付款
                    case 0:
                        // 取消订单
                        interfaces.setDilog(mDataList.get(position).getOrder_id(), String.valueOf(order_status));
                        break;
                    // 已派单
                    case 2:
                        // 服务人员信息
                        Intent intent = new Intent(mContext, ServicePersonActivity.class);
                        // The tab number travels under the key "address", not "orderName", along
                        // with order_id and server_id. Cases 2 and 3 send identical extras.
                        intent.putExtra("address", orderName);
                        intent.putExtra("order_id", mDataList.get(position).getOrder_id());
                        intent.putExtra("server_id", mDataList.get(position).getServer_id());
                        mContext.startActivity(intent);
                        break;
                    // 已完成安装
                    case 3:
                        // 服务人员信息
                        Intent personIntent = new Intent(mContext, ServicePersonActivity.class);
                        personIntent.putExtra("address", orderName);
                        personIntent.putExtra("order_id", mDataList.get(position).getOrder_id());
                        personIntent.putExtra("server_id", mDataList.get(position).getServer_id());
                        mContext.startActivity(personIntent);
                        break;
                    // 代评价
                    case 4:
                        // 账号信息
                        interfaces.setMyZH();
                        break;
                }
            }
        });

        notifyDataSetChanged();
        return convertView;
    }
}
