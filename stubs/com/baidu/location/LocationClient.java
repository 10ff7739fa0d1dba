// Stand-in for Baidu location's com.baidu.location.LocationClient (a device, served by no
// registry, not rebuilt): after start() it reports one fix to its listeners on the main thread:
// the one a test set (setTestLocation) or the system properties baidu.location.city,
// baidu.location.address, baidu.location.lat, baidu.location.lng give, else a failed fix
// (locType LOC_FAILED, city null).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** Network fix, the code the app checks for. */
	static final int LOC_NETWORK = 161;
	/** No fix could be had. */
	static final int LOC_FAILED = 62;

	private static volatile BDLocation testLocation;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	/** Test hook: the fix every client reports from now on. */
	public static void setTestLocation(String city, String address, double latitude, double longitude) {
		testLocation = new BDLocation(LOC_NETWORK, city, address, latitude, longitude);
	}

	/** Test hook: back to the system properties (or a failed fix). */
	public static void clearTestLocation() {
		testLocation = null;
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!started) {
				return;
			}
			BDLocation fix = currentFix();
			List<BDLocationListener> copy;
			synchronized (listeners) {
				copy = new ArrayList<BDLocationListener>(listeners);
			}
			for (BDLocationListener l : copy) {
				l.onReceiveLocation(fix);
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation currentFix() {
		BDLocation test = testLocation;
		if (test != null) {
			return test;
		}
		String city = System.getProperty("baidu.location.city");
		if (city == null || city.isEmpty()) {
			return new BDLocation(LOC_FAILED, null, null, 0, 0);
		}
		return new BDLocation(LOC_NETWORK, city, System.getProperty("baidu.location.address"),
				parse(System.getProperty("baidu.location.lat")), parse(System.getProperty("baidu.location.lng")));
	}

	private static double parse(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
