package com.bm.jihulianuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Points the app at the back-end stand-in on a free loopback port and waits for replies by idling the
 * main looper.
 */
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		String base = backend.Backend.start(0);
		System.setProperty("jihulian.server", base);
		System.setProperty("jihulian.server.one", base);
		System.setProperty("jihulian.crash", base + "/crash");
	}

	@Before
	public void freshBackend() {
		backend.Store.reset();
	}

	/** Stores the seeded demo user (13800000000) as signed in, as LoginActivity does after Cas.Login. */
	public static void signIn() {
		Context context = RuntimeEnvironment.getApplication();
		UserInfoXml.setUserInfo(context, new Gson().fromJson("{\"userid\":\"1\",\"phone\":\"13800000000\","
				+ "\"nickname\":\"体验用户\",\"username\":\"张三\",\"province_id\":\"51\",\"city_id\":\"5101\","
				+ "\"community_id\":\"51010701\"}", UserInfoBean.class));
		LoginXml.setIsLogin(context, "1");
	}

	/** Starts the screen with the intent (null for none) and lets its first replies arrive. */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idleFor(300);
		return activity;
	}

	/** Starts the screen that the activity started last, as the system would, or fails if none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the view and lets what it sends come back. */
	public static void click(View view) {
		view.performClick();
		idleFor(300);
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** Idles the main looper for the given time, so that replies already on their way arrive. */
	public static void idleFor(long millis) {
		long start = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - start >= millis);
	}

	/** The texts of the TextViews under the view that show on screen, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}
}
