package com.bm.jihulianuser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetManager {

	private final Context context;

	public NetManager(Context context) {
		this.context = context;
	}

	/** True when there is an active network that is connected. */
	public boolean isOpenNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Null when there is no default network; isConnected stays false while a connection is
		// still being set up.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
