/*
 * Pages a set of product image URLs in a ViewPager, with one full-size, stretched ImageView per
 * URL. setData replaces the URL list and builds a new list of views of the same length.
 * instantiateItem attaches the view at a position and has FinalBitmap load that position's URL
 * into it. destroyItem detaches the view again. Because both lists share indexes, a page position
 * selects both its URL and its view.
 */
package com.bm.jihulianuser.shopmall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品图片轮播图
 */
public class GoodsImageAdapter extends PagerAdapter {
    /**
     * A single image loader is created per adapter from the given context and used for every page.
     */
    private FinalBitmap fb;
    private List<String> mListAD = new ArrayList<String>();
    private List<View> mViewList = new ArrayList<View>();
    private LayoutInflater mInflater;
    private Context mCtx;

    public GoodsImageAdapter(Context ctx) {
        mCtx = ctx;
        fb = FinalBitmap.create(mCtx);
        mInflater = LayoutInflater.from(ctx);
    }

    public void setData(List<String> pList) {
        mListAD.clear();
        mListAD.addAll(pList);
        mViewList.clear();
        if (pList != null) {
            for (int i = 0; i < mListAD.size(); i++) {
                ImageView iv = new ImageView(mCtx);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                mViewList.add(iv);
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (mListAD.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only positions inside the current URL list are detached. Under that guard the modulo
        // leaves the index unchanged, so position 2 of 5 removes view 2.
        if (position < mListAD.size()) {
            container.removeView(mViewList.get(position % mListAD.size()));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every existing page as stale on
        // notifyDataSetChanged. Pages are then rebuilt from the views created by the latest
        // setData.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView lItemView = (ImageView) (mViewList.get(position));
        lItemView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(lItemView);
        ImageDisplay(mListAD.get(position), lItemView);

        lItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return (mViewList.get(position));
    }

    private void ImageDisplay(String path, ImageView lItemView) {
        fb.display(lItemView, path);
    }
}
