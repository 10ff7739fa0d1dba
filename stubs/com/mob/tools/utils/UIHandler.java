// Stand-in for ShareSDK's com.mob.tools.utils.UIHandler (served by no registry): posts a message
// to the main looper and calls the callback's handleMessage there.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {
	private UIHandler() {
	}

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}

	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		Message msg = Message.obtain();
		msg.what = what;
		return sendMessage(msg, callback);
	}
}
