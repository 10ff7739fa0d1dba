package com.bm.jihulianuser.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bm.jihulianuser.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Image helpers built on Universal Image Loader.
 */
public final class ImageUtil {

	private static DisplayImageOptions circleOptions;

	private ImageUtil() {
	}

	/** Loads an avatar url into the ImageView drawn as a circle; the default head is shown meanwhile and on failure. */
	public static void showChatCircleImage(String url, ImageView imageView) {
		// Built on first use and shared by every call; RGB_565 keeps no alpha and uses half the
		// bitmap memory of ARGB_8888.
		if (circleOptions == null) {
			circleOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.toux)
					.showImageForEmptyUri(R.drawable.toux).showImageOnFail(R.drawable.toux).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new CircleBitmapDisplayer()).build();
		}
		// A null or empty url shows toux at once, through showImageForEmptyUri.
		ImageLoader.getInstance().displayImage(url, imageView, circleOptions);
	}
}
