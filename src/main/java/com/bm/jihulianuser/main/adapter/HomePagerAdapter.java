/*
 * Builds the home page advert cells, showing each advert's image and opening a target when a cell
 * is tapped. The last cell uses a rounded image view and every other cell a plain image view. A
 * tap opens ProductDetailsActivity when advert_source is "1", passing bind_source as content_id,
 * and otherwise opens WebActivity with bind_source as the url.
 */
package com.bm.jihulianuser.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.AdvertNewBean;
import com.bm.jihulianuser.homepager.aty.WebActivity;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.view.SelectableRoundedImageView;

import java.util.List;

/**
 * 首页广告适配器
 * 
 *
 */
public class HomePagerAdapter extends XBaseAdapter<AdvertNewBean> {

	/**
	 * @param mContext
	 * @param mDataList
	 */
	public HomePagerAdapter(Context mContext, List<AdvertNewBean> mDataList) {
		super(mContext, mDataList);
	}

	@Override
	protected View getConvertView(final int position, View convertView, ViewGroup parent) {
		// Cells are inflated once and reused, so both image views are set on every bind, since a
		// recycled cell may have shown the other style.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_homepager, null);
		}
		ImageView ivHomePage = get(convertView, R.id.ivHomePage);
		SelectableRoundedImageView ivHomePageTwo = get(convertView, R.id.ivHomePageTwo);
		final AdvertNewBean advertNewBean = mDataList.get(position);
		// size is the last index: 4 adverts give 3, so only the fourth cell takes the rounded
		// style.
		int size=mDataList.size()-1;
		if(position==size ){
			ivHomePageTwo.setVisibility(View.VISIBLE);
			ivHomePage.setVisibility(View.GONE);
			// Two corners stay square and two get a radius of 5.
			ivHomePageTwo.setCornerRadiiDP(0, 0, 5, 5);
			ImageDisplay(advertNewBean.getAdvert_img(), ivHomePageTwo, R.drawable.moren);
		}else{
			ivHomePage.setVisibility(View.VISIBLE);
			ivHomePageTwo.setVisibility(View.GONE);
			ImageDisplay(advertNewBean.getAdvert_img(), ivHomePage, R.drawable.moren);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is captured as final, so the listener acts on the advert bound to this
				// position.
				String advert_source = advertNewBean.getAdvert_source();
				String bind_source = advertNewBean.getBind_source();
				Intent intent;
				if(advert_source.equals("1")) {
					intent= new Intent(mContext, ProductDetailsActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("content_id", bind_source);
				}else {
					intent= new Intent(mContext, WebActivity.class);
					intent.putExtra("url", bind_source);
				}
				mContext.startActivity(intent);
			}
		});
		notifyDataSetChanged();
		return convertView;
	}

}
