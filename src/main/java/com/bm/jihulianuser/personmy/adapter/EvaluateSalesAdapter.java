/*
 * Builds one row per order item for rating it. Each row shows the item image, two star bars whose
 * changes update a text label, and a comment box. Its submit button hands both ratings, the
 * comment and the item fields to the EvaluateInterface given by the caller. Ratings and typed text
 * stay in the row's views until submit reads them.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.OrderSalesBean;

import java.util.List;

public class EvaluateSalesAdapter extends XBaseAdapter<OrderSalesBean> {

	/**
	 * Callback supplied at construction; every row's submit button calls it, so it must be set
	 * before any button is pressed.
	 */
	EvaluateInterface evaluateInterface;
	
	public EvaluateSalesAdapter(Context context, List<OrderSalesBean> dataList,EvaluateInterface evaluateInterface) {
		super(context, dataList);
		this.evaluateInterface=evaluateInterface;
	}

	@Override
	protected View getConvertView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call instead of reusing convertView, so the rating bars
		// and text start from the layout's defaults.
		convertView=mInflater.inflate(R.layout.item_evaluatesales, null);
		
		ImageView ivEvaluateSales=get(convertView,R.id.ivEvaluateSales);
		Button btEvaluateSubmit=get(convertView,R.id.btEvaluateSubmit);
		
		RatingBar rating_salesfen=get(convertView,R.id.rating_salesfen);
		RatingBar rating_servicefen=get(convertView,R.id.rating_servicefen);
		
		TextView tvEcaluateSales=get(convertView,R.id.tvEcaluateSales);
		EditText etEvaluateDiacuss=get(convertView,R.id.etEvaluateDiacuss);
		TextView tvEvaluateGoodService=get(convertView,R.id.tvEvaluateGoodService);
		
		
		// Held as final so the click handler can read this row's goods id and title when pressed.
		final OrderSalesBean salesBean=mDataList.get(position);
		
		ImageDisplay(salesBean.getImage_default(), ivEvaluateSales);
		
		String.valueOf(rating_salesfen.getRating());
		String.valueOf(rating_salesfen.getRating());
		
		rating_servicefen.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

		      @Override
		      public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		    	  
		    	// Matching is on the exact string form of the float, so a value such as 2.5
		    	// matches no branch and the label keeps its last text; 0.0 shares the first label.
		    	String GoodAndBad=String.valueOf(rating);

				 // 1 star: bad, 2-3 stars: neutral, 4-5 stars: good
				 if(GoodAndBad.equals("1.0")||GoodAndBad.equals("0.0")) {
					 tvEvaluateGoodService.setText("\u5dee\u8bc4");
				 }else if(GoodAndBad.equals("2.0")||GoodAndBad.equals("3.0")) {
					 tvEvaluateGoodService.setText("\u4e2d\u8bc4");
				 }else if(GoodAndBad.equals("4.0")||GoodAndBad.equals("5.0")) {
					 tvEvaluateGoodService.setText("\u597d\u8bc4");
				 }
		    	  
		      }
		    });
		
		// Same mapping as the service bar, applied to the sales bar and written into
		// tvEcaluateSales.
		rating_salesfen.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

		      @Override
		      public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		    	  
		    	String GoodAndBad=String.valueOf(rating);

				 if(GoodAndBad.equals("1.0")||GoodAndBad.equals("0.0")) {
					 tvEcaluateSales.setText("\u5dee\u8bc4");
				 }else if(GoodAndBad.equals("2.0")||GoodAndBad.equals("3.0")) {
					 tvEcaluateSales.setText("\u4e2d\u8bc4");
				 }else if(GoodAndBad.equals("4.0")||GoodAndBad.equals("5.0")) {
					 tvEcaluateSales.setText("\u597d\u8bc4");
				 }
		    	  
		      }
		    });
		
		btEvaluateSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both bars and the comment are read at click time, so submit sends whatever the
				// user last set; the arguments go service stars, comment, goods id, goods stars,
				// title, row position.
				evaluateInterface.setSubmit(String.valueOf(rating_servicefen.getRating()), etEvaluateDiacuss.getText().toString(), salesBean.getGoods_id(),String.valueOf(rating_salesfen.getRating()),salesBean.getGoods_title(), position);
				
			}
		});
		
		return convertView;
	}

	/**
	 * setSubmit receives star values as strings such as "4.0", because they come from
	 * String.valueOf on the float rating.
	 */
	public interface EvaluateInterface{
		
		 void setSubmit(String serve_stars,String discuss,String goods_id,String goods_stars,String goods_title,int position);
	}
	
}
