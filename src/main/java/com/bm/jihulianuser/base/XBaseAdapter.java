package com.bm.jihulianuser.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter base: keeps the context, an inflater and the data list (which may be null);
 * rows are built by getConvertView, and get(convertView, id) caches child views in the row's tag.
 */
public abstract class XBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mDataList;

	public XBaseAdapter(Context context, List<T> dataList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataList = dataList;
	}

	/** Replaces the data (the list itself is kept, not copied) and refreshes the view. */
	public void setDataList(List<T> dataList) {
		this.mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public T getItem(int position) {
		// Out of range positions and a null list give null, so callers must check the result.
		if (mDataList == null || position < 0 || position >= mDataList.size()) {
			return null;
		}
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they stay the same only while the list order stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, parent);
	}

	protected abstract View getConvertView(int position, View convertView, ViewGroup parent);

	/**
	 * View-holder lookup: finds the child view with that id once per row view and keeps it in a
	 * SparseArray stored as the row view's tag.
	 */
	@SuppressWarnings("unchecked")
	public static <V extends View> V get(View view, int id) {
		SparseArray<View> holder;
		// The row's tag belongs to this cache: any other tag object is replaced by a new holder.
		if (view.getTag() instanceof SparseArray) {
			holder = (SparseArray<View>) view.getTag();
		} else {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		// A child that findViewById cannot find is cached as null and looked up again on every
		// call.
		if (child == null) {
			// The first lookup per row view pays for findViewById; recycled rows reuse the cached
			// child.
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (V) child;
	}

	public void ImageDisplay(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/** Shows defaultRes while loading, for an empty url and when loading fails. */
	public void ImageDisplay(String url, ImageView imageView, int defaultRes) {
		// Options are rebuilt on every call. RGB_565 uses 2 bytes per pixel against 4 for
		// ARGB_8888 and drops transparency; EXIF orientation is applied to the image.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
