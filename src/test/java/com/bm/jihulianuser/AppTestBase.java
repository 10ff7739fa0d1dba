package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.bm.jihulianuser.app.JiHuLianUserApp;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.view.TimeButton;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Points the app at the back-end stand-in on a free loopback port and waits for replies by idling the
 * main looper.
 */
public abstract class AppTestBase {

	/**
	 * Shared by every test in the JVM. It is emptied after each test by stopCountdowns().
	 */
	private static final List<Activity> SCREENS = new ArrayList<Activity>();

	@BeforeClass
	public static void startBackend() {
		// Port 0 lets the back-end pick a free port. The app reads the returned base URL through
		// these properties, which are set before any screen starts.
		String base = backend.Backend.start(0);
		System.setProperty("jihulian.server", base);
		System.setProperty("jihulian.server.one", base);
		System.setProperty("jihulian.crash", base + "/crash");
	}

	@Before
	public void freshBackend() {
		// Resets the data before each test, so orders or carts one test creates do not show up in
		// the next.
		backend.Store.reset();
	}

	/** Stores the seeded demo user (13800000000) as signed in, as LoginActivity does after Cas.Login. */
	public static void signIn() {
		Context context = RuntimeEnvironment.getApplication();
		// userid "1" is the same user that cartLine() and post() data use as "_userid".
		UserInfoXml.setUserInfo(context, new Gson().fromJson("{\"userid\":\"1\",\"phone\":\"13800000000\","
				+ "\"nickname\":\"体验用户\",\"username\":\"张三\",\"province_id\":\"51\",\"city_id\":\"5101\","
				+ "\"community_id\":\"51010701\"}", UserInfoBean.class));
		LoginXml.setIsLogin(context, "1");
	}

	/** Starts the screen with the intent (null for none) and lets its first replies arrive. */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs the screen through create, start and resume, so requests sent then are
		// already on their way.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		SCREENS.add(activity);
		idleFor(300);
		return activity;
	}

	/**
	 * Stops the SMS-code countdowns that the test's screens started: their timer threads would
	 * otherwise go on posting to the main looper during the next test.
	 */
	@After
	public void stopCountdowns() {
		for (Activity screen : SCREENS) {
			stopCountdowns(screen.getWindow().getDecorView());
		}
		SCREENS.clear();
		// Clears the static map so it does not carry into the next test.
		JiHuLianUserApp.map = null;
	}

	private static void stopCountdowns(View view) {
		if (view instanceof TimeButton) {
			((TimeButton) view).onDestroy();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				stopCountdowns(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Starts the screen that the activity started last, as the system would, or fails if none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			// Only explicit intents work here, because the component's class name is read
			// directly.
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
		// Uses wall-clock time, not looper time, because replies come from real threads over
		// loopback sockets.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs what the network threads have posted so far, so reply callbacks execute on the
			// test thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// A short sleep between idles gives the network threads time without busy
				// spinning.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and gives up.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** Idles the main looper for the given time, so that replies already on their way arrive. */
	public static void idleFor(long millis) {
		long start = System.currentTimeMillis();
		// The condition ignores the app, so this always runs the full time, up to the ten-second
		// limit of waitFor.
		waitFor(() -> System.currentTimeMillis() - start >= millis);
	}

	/** The texts of the TextViews under the view that show on screen, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden, clipped or zero-sized view skips its whole subtree.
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

	/** The My tab of the main screen, signed in as the demo user, with its summary loaded. */
	public static MainActivity myTab() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_4));
		TextView name = (TextView) main.findViewById(R.id.tvPersonName);
		// The name only fills when the user summary reply has arrived.
		waitFor(() -> name.getText().length() > 0);
		return main;
	}

	/** The text of the activity's TextView. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the text into the activity's EditText. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The list's row on screen, once the list has laid it out. */
	public static View row(AbsListView list, int i) {
		// getChildAt counts only the rows on screen. Example: with i = 12 and row 10 first
		// visible, the child index is 2.
		waitFor(() -> list.getAdapter().getCount() > i);
		list.setSelection(i);
		waitFor(() -> list.getFirstVisiblePosition() <= i && i <= list.getLastVisiblePosition());
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** What the pull-up gesture calls, and the delay before the next page is asked for. */
	public static void loadMore(AbPullToRefreshView.OnFooterLoadListener list) {
		list.onFooterLoad(null);
		// Advances the paused main looper's clock, so no real time passes. 2000 ms must cover the
		// screen's delay before it asks for the next page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/** A successful reply carrying the data, as a screen's callBackSuccess gets it. */
	public static BaseResponse reply(String data) {
		BaseResponse reply = new BaseResponse();
		reply.setData(data);
		return reply;
	}

	/** The text of the toast shown last (the app's TipsToast shows it in its own TextView), or null if none. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast with its own TextView has no text that ShadowToast can read, so the view is read
		// instead.
		return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	/** The message of the prompt dialog (DialogUtils.dialog_Prompt) shown last, "" if it has none. */
	public static String dialogText() {
		// Throws NullPointerException when no dialog has been shown.
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_tv_content);
		return content == null ? "" : content.getText().toString();
	}

	/** Clicks the view showing the text in the dialog shown last. */
	public static void clickInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View view = find(dialog.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		click(view);
	}

	/** The first view under root that shows the text, or null. */
	public static View find(View root, String text) {
		// The whole text must match exactly.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Posts one action to the back-end stand-in and gives the reply's data (fails on an error reply). */
	public static String post(String module, String method, String... kv) {
		try {
			// Only the values are URL-encoded. module, method and the keys are sent as given. kv
			// must hold key/value pairs: an odd count ends in an AssertionError.
			StringBuilder body = new StringBuilder("module=" + module + "&method=" + method);
			for (int i = 0; i < kv.length; i += 2) {
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jihulian.server") + "/api").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				// Status 0 is success. The reply's msg becomes the assertion message.
				assertEquals(reply.optString("msg"), 0, reply.getInt("status"));
				return reply.optString("data");
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The back-end stand-in's stored list of that name (a field of backend.Store, e.g. "orders"). */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> store(String name) {
		try {
			Field f = backend.Store.class.getDeclaredField(name);
			f.setAccessible(true);
			// The list is the back-end's live data, so changing it changes what the app gets back.
			return (List<Map<String, Object>>) f.get(backend.Store.get());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts num of the goods into the demo user's cart on the back-end, as cart line id. */
	public static void cartLine(String id, String goods, int num) {
		Map<String, Object> line = new LinkedHashMap<>();
		line.put("cart_id", id);
		// The keys with "_" are stored as written. "1" is the user signIn() stores.
		line.put("_userid", "1");
		line.put("_goods_id", goods);
		line.put("_num", num);
		store("carts").add(line);
	}
}
