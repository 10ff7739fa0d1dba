package com.bm.jihulianuser.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syranor.crash.CrashHandler;

import java.util.Map;

/**
 * Application class: installs the crash handler and initialises Universal Image Loader.
 */
public class JiHuLianUserApp extends Application {

	/** Countdown state of the SMS-code button (TimeButton), kept across screens. */
	public static Map<String, Long> map;

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed before anything else in start-up, so the rest runs with the handler in place.
		CrashHandler.getInstance().init(this);
		// The loader is shared across the process; the check keeps an already initialised instance
		// from being set up a second time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}
}
