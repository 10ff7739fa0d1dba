package com.bm.jihulianuser.utils;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and removal of the app's caches: the internal cache dir and, when external storage is
 * mounted, the external cache dir (Universal Image Loader and WebView keep their files there).
 */
public final class ClearCacheManager {

	private ClearCacheManager() {
	}

	/** Total size of the cache dirs, formatted like "0KB", "12.50KB", "1.20MB". */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// getExternalCacheDir can return null; getFolderSize counts that as 0.
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/** Deletes the contents of the cache dirs (the dirs themselves stay) and the image memory cache. */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		// listFiles returns null on an I/O error or when permission is missing.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Emptied first, since File.delete only removes empty directories; failed
				// deletions are ignored.
				deleteDir(child);
			}
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * Steps of 1024; anything below 1024 bytes reads "0KB". Example: 12800 bytes is 12.5 KB, shown
	 * as "12.50KB".
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return format(kiloByte) + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return format(megaByte) + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return format(gigaByte) + "GB";
		}
		return format(teraBytes) + "TB";
	}

	private static String format(double value) {
		// Double.toString first so the printed decimal is what gets rounded: 1.005 gives "1.01",
		// not "1.00".
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
