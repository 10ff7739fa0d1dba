package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 45: the message center. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest extends AppTestBase {

	@Test
	public void anUnreadMessageIsCountedListedAndThenNoLongerCounted() {
		post("Order", "Order_an_AddNewsOrder", "userid", "1", "goods_id", "102", "goods_num", "1", "phone",
				"13800000000", "consignee_id", "1");
		signIn();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main.findViewById(R.id.tab_rb_4));
		TextView badge = (TextView) main.findViewById(R.id.tvPersonCenter);
		assertTrue(waitFor(() -> "1".equals(badge.getText().toString())));
		assertEquals(View.VISIBLE, badge.getVisibility());

		click(main.findViewById(R.id.rlPersonCenter));
		Activity messages = next(main);
		View first = row((ListView) messages.findViewById(R.id.lvMessageCenter), 0);
		assertTrue(String.join(" ", texts(first)).contains("已提交，请尽快付款"));

		controller.pause().resume(); // back on the My tab
		assertTrue(waitFor(() -> badge.getVisibility() == View.INVISIBLE));
	}

	@Test
	public void withoutMessagesItSaysSo() {
		signIn();
		start(MessageCenterActivity.class, null);
		assertTrue(waitFor(() -> "暂无消息".equals(toast())));
	}

	// ---- helpers ---------------------------------------------------------------------------------------------

	/** Posts one action to the back-end stand-in and gives the reply's data (fails on an error reply). */
	private static String post(String module, String method, String... kv) {
		try {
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
				assertEquals(reply.optString("msg"), 0, reply.getInt("status"));
				return reply.optString("data");
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The list's row on screen, once the list has laid it out. */
	private static View row(AbsListView list, int i) {
		waitFor(() -> list.getAdapter().getCount() > i);
		list.setSelection(i);
		waitFor(() -> list.getFirstVisiblePosition() <= i && i <= list.getLastVisiblePosition());
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}
}
