package com.bm.jihulianuser;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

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
