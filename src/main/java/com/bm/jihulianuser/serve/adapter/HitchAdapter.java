/*
 * Binds service orders to fault-list rows, whose labels, colours, badge and action button depend
 * on a display mode fixed at construction and on each order's status. In mode 1, each order's
 * status picks one of several layouts. Modes 2 to 5 each force one layout whatever the status.
 * Taps are always routed by the order's own status: the action button either calls back into the
 * HotchInterface owner to urge or show a dialog, or opens the evaluation screen. The phone line
 * may call back to dial, the locate view opens a map, and the whole row opens the detail screen.
 */
package com.bm.jihulianuser.serve.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.ServiceOrderBean;
import com.bm.jihulianuser.bean.ServiceUserInfoBean;
import com.bm.jihulianuser.interfaces.HotchInterface;
import com.bm.jihulianuser.personmy.aty.BaiDuMapActivity;
import com.bm.jihulianuser.serve.activity.GzDetailActivity;
import com.bm.jihulianuser.serve.activity.GzEvaluateActivity;

import java.util.List;

/**
 * 描述：故障列表适配器
 */

public class HitchAdapter extends XBaseAdapter<ServiceOrderBean> {
    /**
     * Owner that receives the urge, dialog and phone requests raised by taps on this list's rows;
     * it is used only inside click handlers.
     */
    HotchInterface hotchInterface;
    /**
     * number is the display mode: 1 lets each order's status choose the layout, 2 to 5 force one
     * layout each, and any other value leaves the row's texts and visibilities as they were.
     */
    int number, numberOne;

    /**
     * The display mode and the callback owner stay fixed for the adapter's life; the list itself
     * goes to XBaseAdapter.
     */
    public HitchAdapter(Context context, List<ServiceOrderBean> dataList,
                        int number, HotchInterface hotchInterface) {
        super(context, dataList);
        this.number = number;
        this.hotchInterface = hotchInterface;
    }

    @Override
    protected View getConvertView(int position, View convertView,
                                  ViewGroup parent) {
        // A recycled row keeps the visibilities, texts and colours set for the order it showed
        // before, so the branches below overwrite what they display.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hitch, null);
        }
        final Button btHitchState = XBaseAdapter.get(convertView,
                R.id.btHitchState);
        final Button btHitchStateThree = XBaseAdapter.get(convertView,
                R.id.btHitchStateThree);
        final Button btHitchStatetWO = XBaseAdapter.get(convertView,
                R.id.btHitchStatetWO);
        final TextView tvHitchGZSB = XBaseAdapter.get(convertView,
                R.id.tvHitchGZSB);
        TextView tvHitchSB = XBaseAdapter.get(convertView,
                R.id.tvHitchSB);
        TextView tvHitchWCSJ = XBaseAdapter.get(convertView,
                R.id.tvHitchWCSJ);
        TextView tvHitchaLLt = XBaseAdapter.get(convertView,
                R.id.tvHitchaLLt);
        TextView tvHitchFWRY = XBaseAdapter.get(convertView,
                R.id.tvHitchFWRY);
        final TextView tvHitchaPerson= XBaseAdapter.get(convertView,
                R.id.tvHitchaPerson);
        final TextView tvHitchaPhone= XBaseAdapter.get(convertView,
                R.id.tvHitchaPhone);
        final Button btHitchRight = XBaseAdapter.get(convertView,
                R.id.btHitchRight);
        final TextView tvHitchGZ= XBaseAdapter.get(convertView,
                R.id.tvHitchGZ);
        // Everything the row and its handlers need is read once here into final locals, so each
        // handler acts on this position's order.
        final ServiceOrderBean serviceOrderBean = mDataList.get(position);
        String order_status_name= serviceOrderBean.getOrder_status_name();
        String goods_title= serviceOrderBean.getGoods_title();
        final int order_status= serviceOrderBean.getOrder_status();
        String ctime= serviceOrderBean.getCtime();
        String finishtime= serviceOrderBean.getFinish_time();
        final String mtime=   serviceOrderBean.getMtime();
        String order_number=   serviceOrderBean.getOrder_number();
        final String reserve_time=   serviceOrderBean.getReserve_time();
        // The user info is read before any status check, so every order must carry one, even one
        // in status 0 whose row never shows the name or phone.
        final ServiceUserInfoBean  service_user_info= serviceOrderBean.getService_user_info();
        final String phone=    service_user_info.getUser_phone();
        final  String name=    service_user_info.getUsername();
        final String  order_id=serviceOrderBean.getOrder_id();
        // tvHitchaLLt takes the daiqueren colour for statuses 4 and 6; copying tvHitchWCSJ's
        // colours first returns it to the normal colour when a recycled row shows another status.
        tvHitchaLLt.setTextColor(tvHitchWCSJ.getTextColors());
        // Mode 1 handles statuses 0, 1, 2, 3, 4 and 6; any other status, or a mode outside 1 to 5,
        // changes nothing in this switch.
        switch (number){
//      order_status：0 待受理，1 已派单，2 待确认，3 待评价
            case 1:
                // Statuses 4 and 6 hide btHitchState and show order_status_name in tvHitchaLLt
                // instead.
                switch (order_status){
                    // Status 0 hides the person view and reuses the phone view for the submit time
                    // ctime in the textorder colour, beside the reservation time.
                    case 0:
                        tvHitchGZ.setVisibility(View.INVISIBLE);
                        tvHitchSB.setText(goods_title);
                        btHitchState.setText("待受理");
                        btHitchState.setVisibility(View.VISIBLE);
                        btHitchRight.setBackgroundResource(R.drawable.ordertwo);
                        btHitchRight.setText("催单");
                        btHitchRight.setVisibility(View.VISIBLE);
                        tvHitchWCSJ.setText("预约时间");
                        tvHitchaLLt.setText(reserve_time);
                        tvHitchFWRY.setText("提交时间");
                        tvHitchaPhone.setVisibility(View.VISIBLE);
                        tvHitchaPhone.setText(ctime);
                        tvHitchaPerson.setVisibility(View.INVISIBLE);
                        tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.textorder));
                        btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daianzhuang));
                        break;
                    // Status 1 shows the assigned user's name and phone with the reservation time;
                    // its 确认完成 button raises the dialog callback when tapped.
                    case 1:
                        // The locate view shows only for immediate visits.
                        if ("立即上门".equals(reserve_time)){
                            tvHitchGZ.setVisibility(View.VISIBLE);
                        }else {
                            tvHitchGZ.setVisibility(View.INVISIBLE);
                        }
                        tvHitchSB.setText(goods_title);
                        btHitchState.setText("已派单");
                        tvHitchaPerson.setVisibility(View.VISIBLE);
                        tvHitchaPerson.setText(name);
                        tvHitchaPhone.setVisibility(View.VISIBLE);
                        tvHitchaPhone.setText(phone);
                        btHitchState.setVisibility(View.VISIBLE);
                        btHitchRight.setBackgroundResource(R.drawable.orderfour);
                        btHitchRight.setText("确认完成");
                        btHitchRight.setVisibility(View.VISIBLE);
                        tvHitchWCSJ.setText("预约时间");
                        tvHitchaLLt.setText(reserve_time);
                        tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.oranges));
                        btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        break;
                    // Statuses 2 and 3 show mtime in tvHitchaLLt instead of the reservation time.
                    case 2:
                        tvHitchGZ.setVisibility(View.INVISIBLE);
                        tvHitchSB.setText(goods_title);
                        btHitchState.setText("待确认");
                        btHitchState.setVisibility(View.VISIBLE);
                        btHitchRight.setBackgroundResource(R.drawable.orderfour);
                        btHitchRight.setText("确认完成");
                        btHitchRight.setVisibility(View.VISIBLE);
                        tvHitchaLLt.setText(mtime);
                        tvHitchaPerson.setVisibility(View.VISIBLE);
                        tvHitchaPerson.setText(name);
                        tvHitchaPhone.setVisibility(View.VISIBLE);
                        tvHitchaPhone.setText(phone);
                        tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.oranges));
                        btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        break;
                    // Status 3 switches the button to the ordersix background and 评价 text; tapping
                    // it opens the evaluation screen rather than calling the owner.
                    case 3:
                        tvHitchGZ.setVisibility(View.INVISIBLE);
                        tvHitchSB.setText(goods_title);
                        btHitchState.setText("待评价");
                        btHitchState.setVisibility(View.VISIBLE);
                        btHitchRight.setVisibility(View.VISIBLE);
                        btHitchRight.setBackgroundResource(R.drawable.ordersix);
                        btHitchRight.setText("评价");
                        tvHitchaLLt.setText(mtime);
                        tvHitchaPerson.setVisibility(View.VISIBLE);
                        tvHitchaPerson.setText(name);
                        tvHitchaPhone.setVisibility(View.VISIBLE);
                        tvHitchaPhone.setText(phone);
                        tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.oranges));
                        btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daipingjia));
                        break;
                    // GONE takes the action button out of the layout, while INVISIBLE keeps the
                    // badge's space.
                    case 4:
                        tvHitchGZ.setVisibility(View.INVISIBLE);
                        tvHitchSB.setText(goods_title);
                        tvHitchaPerson.setVisibility(View.VISIBLE);
                        tvHitchaPerson.setText(name);
                        tvHitchaPhone.setVisibility(View.VISIBLE);
                        tvHitchaPhone.setText(phone);
                        btHitchRight.setVisibility(View.GONE);
                        btHitchState.setVisibility(View.INVISIBLE);
                        tvHitchaLLt.setText(order_status_name);
                        tvHitchaLLt.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        break;
                    // Status 6 binds the same views as status 4, only in a different order.
                    case 6:
                        tvHitchGZ.setVisibility(View.INVISIBLE);
                        tvHitchSB.setText(goods_title);
                        btHitchRight.setVisibility(View.GONE);
                        btHitchState.setVisibility(View.INVISIBLE);
                        tvHitchaPerson.setVisibility(View.VISIBLE);
                        tvHitchaPerson.setText(name);
                        tvHitchaPhone.setVisibility(View.VISIBLE);
                        tvHitchaPhone.setText(phone);
                        tvHitchaLLt.setText(order_status_name);
                        tvHitchaLLt.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                        break;
                }
                break;
            // Each case from 2 to 5 matches one status from 0 to 3 in the number 1 branch.
            case  2://0 ：待受理
                tvHitchGZ.setVisibility(View.INVISIBLE);
                tvHitchSB.setText(goods_title);
                btHitchState.setText("待受理");
                btHitchState.setVisibility(View.VISIBLE);
                btHitchRight.setBackgroundResource(R.drawable.ordertwo);
                btHitchRight.setText("催单");
                btHitchRight.setVisibility(View.VISIBLE);
                tvHitchWCSJ.setText("预约时间");
                tvHitchFWRY.setText("提交时间");
                tvHitchaPhone.setText(ctime);
                tvHitchaLLt.setText(reserve_time);
                tvHitchaPerson.setVisibility(View.INVISIBLE);
                tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.textorder));
                btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daianzhuang));
                break;
            case 3://已派单
                // The same immediate-visit check as status 1.
                if ("立即上门".equals(reserve_time)){
                    tvHitchGZ.setVisibility(View.VISIBLE);
                }else {
                    tvHitchGZ.setVisibility(View.INVISIBLE);
                }
                tvHitchSB.setText(goods_title);
                btHitchState.setText("已派单");
                btHitchState.setVisibility(View.VISIBLE);
                btHitchRight.setBackgroundResource(R.drawable.orderfour);
                btHitchRight.setText("确认完成");
                btHitchRight.setVisibility(View.VISIBLE);
                tvHitchWCSJ.setText("预约时间");
                tvHitchaLLt.setText(reserve_time);
                tvHitchaPerson.setVisibility(View.VISIBLE);
                tvHitchaPerson.setText(name);
                tvHitchaPhone.setVisibility(View.VISIBLE);
                tvHitchaPhone.setText(phone);
                tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.oranges));
                btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
                break;
            // Mode 4 repeats status 2's layout, with mtime in tvHitchaLLt.
            case 4://待确认
                tvHitchGZ.setVisibility(View.INVISIBLE);
                tvHitchSB.setText(goods_title);
                btHitchState.setText("待确认");
                btHitchState.setVisibility(View.VISIBLE);
                btHitchRight.setBackgroundResource(R.drawable.orderfour);
                btHitchRight.setText("确认完成");
                btHitchRight.setVisibility(View.VISIBLE);
                tvHitchaLLt.setText(mtime);
                tvHitchaPerson.setVisibility(View.VISIBLE);
                tvHitchaPerson.setText(name);
                tvHitchaPhone.setVisibility(View.VISIBLE);
                tvHitchaPhone.setText(phone);
                tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.oranges));
                btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daiqueren));
       break;
            // Mode 5 repeats status 3's layout; its 评价 button opens the evaluation screen only
            // when the order's real status is 3.
            case 5://待评价
                tvHitchGZ.setVisibility(View.INVISIBLE);
                tvHitchSB.setText(goods_title);
                btHitchState.setText("待评价");
                btHitchState.setVisibility(View.VISIBLE);
                btHitchRight.setBackgroundResource(R.drawable.ordersix);
                btHitchRight.setText("评价");
                btHitchRight.setVisibility(View.VISIBLE);
                tvHitchaLLt.setText(mtime);
                tvHitchaPerson.setVisibility(View.VISIBLE);
                tvHitchaPerson.setText(name);
                tvHitchaPhone.setVisibility(View.VISIBLE);
                tvHitchaPhone.setText(phone);
                tvHitchaPhone.setTextColor(mContext.getResources().getColor(R.color.oranges));
                btHitchRight.setTextColor(mContext.getResources().getColor(R.color.daipingjia));
                break;
        }
        // Listeners are set on every bind and replace the previous ones, so a recycled view never
        // keeps another order's handler. The locate view, made visible only for status 1 or mode 3
        // rows with an immediate visit, passes the order's server_id to the map screen.
        tvHitchGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,BaiDuMapActivity.class);
                intent.putExtra("server_id",serviceOrderBean.getServer_id());
                mContext.startActivity(intent);
            }
        });
//    0 待受理：催单；1 已派单、2 待确认：弹框；3 待评价：评价
        btHitchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Dispatch uses order_status, not the display mode. Status 0 asks the owner to urge, with
        // the order id, the status as a string and the is_urge value. Statuses 1 and 2 ask for a
        // dialog with the row position; for example, position 4 with status 2 calls setDialog(4,
        // id, "2"). Status 3 opens the evaluation screen, and any other status does nothing.
        switch (order_status){
            case 0:
                hotchInterface.setReminder(serviceOrderBean.getOrder_id(),String.valueOf(order_status),serviceOrderBean.getIs_urge());
              break;
            case 1:
                hotchInterface.setDialog(position,serviceOrderBean.getOrder_id(),String.valueOf(order_status));
              break;
            case 2:
                hotchInterface.setDialog(position,serviceOrderBean.getOrder_id(),String.valueOf(order_status));
              break;
            case 3:
                // The evaluation screen receives repair_goods_id under the key goods_id, together
                // with the order id, title and server id.
                Intent intent=new Intent(mContext,GzEvaluateActivity.class);
                intent.putExtra("goods_id",serviceOrderBean.getRepair_goods_id());
                intent.putExtra("order_id",serviceOrderBean.getOrder_id());
                intent.putExtra("goods_title",serviceOrderBean.getGoods_title());
                intent.putExtra("server_id",serviceOrderBean.getServer_id());
                mContext.startActivity(intent);
              break;
        }
         }
       });
        tvHitchaPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses 2, 3 and 4 pass the phone to the owner; status 1 shows the phone
                // but its tap does nothing, and in status 0 the view holds ctime, so no call is
                // made.
                switch (order_status){
                    case 1:
                        break;
                    case 2:
                        hotchInterface.setOnPhone(phone);
                        break;
                    case 3:
                        hotchInterface.setOnPhone(phone);
                        break;
                    case 4:
                        hotchInterface.setOnPhone(phone);
                        break;
                }
            }
        });
        // The extra named number carries the order status, not this adapter's display mode,
        // together with reserve_time and order_id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,GzDetailActivity.class);

                intent.putExtra("number",order_status);
                intent.putExtra("reserve_time",reserve_time);
                intent.putExtra("order_id",order_id);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
