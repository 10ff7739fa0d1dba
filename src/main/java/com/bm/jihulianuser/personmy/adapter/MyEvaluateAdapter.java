/*
 * Shows the user's past evaluations. Each row fills its title, comment, time and two star bars
 * from its bean, and shows or hides a group of views by the bean's type. Tapping llMyEvaluateSales
 * opens ProductDetailsActivity with the goods id.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.MyEvaluateBean;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;

import java.util.List;

public class MyEvaluateAdapter extends XBaseAdapter<MyEvaluateBean>  {

	public MyEvaluateAdapter(Context context, List<MyEvaluateBean> dataList) {
		super(context, dataList);
		
	}

	@Override
	protected View getConvertView(int position, View convertView, ViewGroup parent) {

		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_myevaluate, null);
		}
		
		LinearLayout llMyEvaluateSales=get(convertView, R.id.llMyEvaluateSales);
		
		RatingBar rating_saless=get(convertView, R.id.rating_saless);
		RatingBar rating_service=get(convertView, R.id.rating_service);
		TextView tvMyevaluateName=get(convertView, R.id.tvMyevaluateName);
		
		final TextView tvMyevaluateDiscuss=get(convertView, R.id.tvMyevaluateDiscuss);
		TextView tvRight=get(convertView, R.id.tvRight);
		
		TextView tvMyevaluateTime=get(convertView, R.id.tvMyevaluateTime);
		View vlight=get(convertView, R.id.vlight);
		
		RelativeLayout rlMyecaluateSales=get(convertView, R.id.rlMyecaluateSales);
		
		final MyEvaluateBean evaluateBean=mDataList.get(position);
		tvMyevaluateName.setText(evaluateBean.getGoods_title());
		tvMyevaluateDiscuss.setText(evaluateBean.getDiscuss());
		// Star values arrive as strings; a non-numeric value makes Float.parseFloat throw
		// NumberFormatException, and null throws NullPointerException.
		rating_saless.setRating(Float.parseFloat(evaluateBean.getGoods_stars()));
		rating_service.setRating(Float.parseFloat(evaluateBean.getServer_stars()));
		tvMyevaluateTime.setText(evaluateBean.getMtime());
		
		  // Type "1" shows the block, vlight and tvRight. Any other type hides the first two and
		  // makes tvRight INVISIBLE, so it keeps its space. getType must not return null.
		  if(evaluateBean.getType().equals("1")) {
			  rlMyecaluateSales.setVisibility(View.VISIBLE);
			  vlight.setVisibility(View.VISIBLE);
			  tvRight.setVisibility(View.VISIBLE);
		  }else {
			  vlight.setVisibility(View.GONE);
			  rlMyecaluateSales.setVisibility(View.GONE);
			  tvRight.setVisibility(View.INVISIBLE);
		  }
		
		
		llMyEvaluateSales.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent=new Intent(mContext, ProductDetailsActivity.class);
				// The goods id is looked up in mDataList by position at click time and passed
				// under the "content_id" extra.
				intent.putExtra("content_id",mDataList.get(position).getGoods_id());
				mContext.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

}
