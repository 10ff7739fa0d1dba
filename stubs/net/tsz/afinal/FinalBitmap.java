// Stand-in for afinal's net.tsz.afinal.FinalBitmap (the library is served by no registry):
// hands image loading on to Universal Image Loader with the configured loading/failure images.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FinalBitmap {
	private final ImageLoader loader = ImageLoader.getInstance();
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		synchronized (FinalBitmap.class) {
			ImageLoader il = ImageLoader.getInstance();
			if (!il.isInited()) {
				il.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
		return new FinalBitmap();
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/** Loads uri into an ImageView (or as the background of any other view). */
	public void display(final View view, String uri) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImage)
				.showImageOnFail(loadfailImage)
				.showImageForEmptyUri(loadfailImage)
				.cacheInMemory(true)
				.build();
		if (view instanceof ImageView) {
			loader.displayImage(uri, (ImageView) view, options);
		} else if (view != null) {
			loader.loadImage(uri, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
					view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
				}
			});
		}
	}
}
