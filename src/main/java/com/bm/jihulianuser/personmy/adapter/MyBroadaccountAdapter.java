/*
 * Lists broadband accounts, one row each showing the account name. Each row has three buttons that
 * forward its data to the MyBroadInterface given at construction. The adapter does nothing with
 * that data beyond passing it on.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.MyBroadAmountBean;
import com.bm.jihulianuser.interfaces.MyBroadInterface;

import java.util.List;

public class MyBroadaccountAdapter extends XBaseAdapter<MyBroadAmountBean> {

	/**
	 * Host callback; every button click in every row goes through it.
	 */
	MyBroadInterface interfaces;
	
	public MyBroadaccountAdapter(Context context, List<MyBroadAmountBean> dataList,MyBroadInterface interfaces) {
		super(context, dataList);
		this.interfaces=interfaces;
	}

	@Override
	protected View getConvertView(int position, View convertView, ViewGroup parent) {

		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_mybroadaccount, null);
		}
		Button btmybroadThree=get(convertView, R.id.btmybroadThree);
		Button btmybroadOne=get(convertView, R.id.btmybroadOne);
		Button btMybroadTwo=get(convertView, R.id.btMybroadTwo);
		
		TextView tvEvaluateGood=get(convertView, R.id.tvEvaluateGood);
		// Held as final so the click handlers below can read this row's account, card number and
		// password when pressed.
		final MyBroadAmountBean amountBean=mDataList.get(position);
		tvEvaluateGood.setText(amountBean.getAccount());
		
		btmybroadThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				interfaces.setGetSecrect(amountBean.getPassword());
				
			}
		});
		
		// Buttons One and Two call the same setIdCard method and differ only in the first
		// argument, 1 or 2, which lets the host tell them apart; the row position goes last.
		btmybroadOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				interfaces.setIdCard(1,amountBean.getAccount(), amountBean.getCard_num(), amountBean.getPassword(),position);
				
			}
		});
		
		btMybroadTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				interfaces.setIdCard(2,amountBean.getAccount(), amountBean.getCard_num(), amountBean.getPassword(),position);
				
			}
		});
		
		return convertView;
	}

}
