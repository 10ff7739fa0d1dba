package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 40: renewal records (list, details, pay, cancel). */
@RunWith(RobolectricTestRunner.class)
public class XuFeiListActivityTest extends AppTestBase {

	@Test
	public void anUnpaidRenewalIsListedAndItsPayButtonOpensPaymentForItsAmount() {
		newRenewal();
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonXufei));
		Activity renewals = next(main);
		View row = row((ListView) renewals.findViewById(R.id.lvXufeiList), 0);
		assertEquals("待付款", text(row, R.id.tvOrderZhuangTai));
		assertEquals("极互联宽带账号续费", text(row, R.id.tvOrdersalesName));
		assertEquals("¥100.00", text(row, R.id.tvOrderPrice));

		click(row.findViewById(R.id.btRightOne));
		Activity pay = next(renewals);
		assertTrue(pay instanceof PaymentActivity);
		assertEquals(2, pay.getIntent().getIntExtra("tag", -1));
		assertEquals("￥100.00", text(pay.getWindow().getDecorView(), R.id.ac_product_payment_tv_price));
	}

	@Test
	public void detailsShowTheRenewalAndCancellingThereClosesThemAndDropsItFromTheList() {
		newRenewal();
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonXufei));
		Activity renewals = next(main);
		click(row((ListView) renewals.findViewById(R.id.lvXufeiList), 0));
		Activity details = next(renewals);
		View root = details.getWindow().getDecorView();
		waitFor(() -> text(root, R.id.tvXufeiSBZH).length() > 0);
		assertEquals("cd10000001", text(root, R.id.tvXufeiSBZH));
		assertEquals("待支付", text(root, R.id.tvXuFeilistZT));
		assertEquals("宽带账号", text(root, R.id.tvXufeiXFSB));
		assertEquals("张三", text(root, R.id.tvXufeiXM));
		assertEquals("合计:￥100.00", text(root, R.id.tvHomePrice));

		click(details.findViewById(R.id.btRightTwo));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(waitFor(details::isFinishing));
		ListView list = (ListView) start(XuFeiListActivity.class, null).findViewById(R.id.lvXufeiList);
		idleFor(500);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void cancellingFromTheListAsksFirstAndRemovesTheRow() {
		newRenewal();
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonXufei));
		Activity renewals = next(main);
		ListView list = (ListView) renewals.findViewById(R.id.lvXufeiList);
		click(row(list, 0).findViewById(R.id.btRightTwo));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		idleFor(300);
		assertEquals(1, list.getAdapter().getCount());
		click(row(list, 0).findViewById(R.id.btRightTwo));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
	}

	@Test
	public void cancellingARenewalNoLongerUnpaidShowsTheBackEndsReason() throws Exception {
		String id = new JSONObject(newRenewal()).getString("renew_id");
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonXufei));
		Activity renewals = next(main);
		click(row((ListView) renewals.findViewById(R.id.lvXufeiList), 0));
		Activity details = next(renewals);
		post("Order", "Order_an_UserReneUpdateStatus", "userid", "1", "renew_id", id, "renew_status", "2");
		click(details.findViewById(R.id.btRightTwo));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(waitFor(() -> "只能取消未支付的续费订单".equals(toast())));
		assertFalse(details.isFinishing());
	}

	/** An unpaid one-month broadband renewal (100.00) of the demo user's account, placed on the back-end. */
	private static String newRenewal() {
		return post("Order", "Order_an_AddRenewOrder", "userid", "1", "device_type", "broadband", "account",
				"cd10000001", "renew_total", "100.00", "renew_time", "1个月");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// ---- helpers ---------------------------------------------------------------------------------------------

	/** The My tab of the main screen, signed in as the demo user, with its summary loaded. */
	private static MainActivity myTab() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_4));
		TextView name = (TextView) main.findViewById(R.id.tvPersonName);
		waitFor(() -> name.getText().length() > 0);
		return main;
	}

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

	/** Clicks the view under root that shows the text. */
	private static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			click(root);
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
