/*
 * Shows HitchBean reports as rows of equipment, appointment time and submit time. Tapping a row
 * opens ReportFixDetialActivity with the whole bean attached.
 */
package com.bm.jihulianuser.serve.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.HitchBean;
import com.bm.jihulianuser.serve.activity.ReportFixDetialActivity;

import java.util.List;

/**
 * 描述：已派单
 */

public class SendPaperAdapter extends XBaseAdapter<HitchBean> {
    public SendPaperAdapter(Context context, List<HitchBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sendpager, null);
        }
        TextView tv_equipment = XBaseAdapter.get(
                convertView, R.id.tv_equipment);
        TextView tv_appointmentTime = XBaseAdapter.get(
                convertView, R.id.tv_appointmentTime);
        TextView tv_submitTime = XBaseAdapter.get(
                convertView, R.id.tv_submitTime);

        // The three texts are read from the bean at this position, fetched once per text.
        tv_equipment.setText(mDataList.get(position).getEquipment());
        tv_appointmentTime.setText(mDataList.get(position).getAppointmentTime());
        tv_submitTime.setText(mDataList.get(position).getSubmitTime());
        // Each row hands its own report to the detail screen.
        final HitchBean hitch = mDataList.get(position);
        // Setting the listener on every bind replaces the one left from the view's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportFixDetialActivity.class);
                // Putting the bean itself into the Intent compiles only because HitchBean is
                // Serializable or Parcelable; the detail screen must read it under the key hitch.
                intent.putExtra("hitch", hitch);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
