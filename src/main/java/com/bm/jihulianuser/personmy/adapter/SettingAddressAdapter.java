/*
 * Binds each saved delivery address to a list row with name, phone, area plus address and a
 * default-address check box, and wires three row actions. Setting the default and deleting are
 * reported through the OnAddressAction callback with the consignee id and an action code ("1" or
 * "2"), while editing starts the address manage screen directly. The callback must be set through
 * setOnAddressAction before any click. The adapter's Context must be an Activity, because the
 * delete and edit handlers cast it.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.AddressInfoBean;
import com.bm.jihulianuser.personmy.aty.SettingAddressManageActivity;
import com.bm.jihulianuser.utils.DialogUtils;
import com.meiqia.meiqiasdk.callback.OnAddressAction;

import java.io.Serializable;
import java.util.List;

public class SettingAddressAdapter extends XBaseAdapter<AddressInfoBean> {
    private OnAddressAction onAddressAction;
    private Context context;
    private List<AddressInfoBean> mList;
    private TextView mTv;

    public void setOnAddressAction(OnAddressAction onAddressAction) {
        this.onAddressAction = onAddressAction;
    }

    public SettingAddressAdapter(Context context, List<AddressInfoBean> dataList, TextView tv) {
        super(context, dataList);
        this.context = context;
        this.mList = dataList;
        this.mTv = tv;
    }

    @Override
    protected View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_setting_address,
                    null);
        }
        TextView mName = get(convertView, R.id.item_setting_address_tv_name);//姓名
        TextView mPhone = get(convertView, R.id.item_setting_address_tv_phone);//电话
        TextView mAddress = get(convertView, R.id.item_setting_address_tv);//地址
        CheckBox rbImg = get(convertView, R.id.item_setting_address_rb_checked);
        LinearLayout mDel = get(convertView, R.id.item_setting_address_ll_del);//删除
        LinearLayout mEdit = get(convertView, R.id.item_setting_address_ll_edit);//编辑
        AddressInfoBean address = mList.get(position);
        mName.setText(address.getName());
        mPhone.setText(address.getMobile());
        // Area and address are joined with no separator between them.
        mAddress.setText(address.getArea() + address.getAddress());
        String isChecked = address.getIs_default();
        // Only the exact string "1" marks the default; null or any other value unchecks the box,
        // which also resets a recycled row.
        if ("1".equals(isChecked)) {
            rbImg.setChecked(true);
        } else {
            rbImg.setChecked(false);
        }
        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // above do not fire the action. Listeners are reattached on every bind, so a recycled view
        // reports the position it currently shows.
        rbImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressAction.OnClick(mList.get(position).getConsignee_id(), "1");
            }
        });

        mDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The prompt reports back through this Handler. Only a message whose what is 0
                // sends the delete action "2"; any other what is ignored.
                DialogUtils.dialog_Prompt((Activity) context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                onAddressAction.OnClick(mList.get(position).getConsignee_id(), "2");
                                break;
                            default:
                                break;
                        }
                    }
                }, "提示", "确认删除？", "确定", 0);

            }
        });

        mEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the manage screen with the whole bean as a Serializable extra. type 1 is
                // the value this screen passes for the edit case; the list's origin is handed on.
                Intent host = ((Activity) context).getIntent();
                // The routing extras are read from the hosting Activity's own intent; an extra
                // that is absent there is passed on as null.
                context.startActivity(new Intent(context, SettingAddressManageActivity.class).putExtra("address", (Serializable) mList.get(position)).putExtra("type", 1)
                        .putExtra("poFrom", host.getStringExtra("poFrom")).putExtra("mContent_id", host.getStringExtra("mContent_id")).putExtra("mCart_id", host.getStringExtra("mCart_id")));
            }
        });
        return convertView;
    }

}
