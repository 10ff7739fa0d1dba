/*
 * Robolectric tests of the broadband renewal screens, reached from the my tab: the list, its pay
 * and cancel buttons, the details screen and paging. Most tests first place renewals on the
 * back-end through newRenewal. They then tap through MainActivity into XuFeiListActivity and on to
 * the details or payment screen, checking the texts that the back-end data produces. pagedList
 * fills the back-end with a chosen number of renewals and returns a list whose first page of ten
 * is already shown.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job 40: renewal records (list, details, pay, cancel). */
@RunWith(RobolectricTestRunner.class)
public class XuFeiListActivityTest extends AppTestBase {

	@Test
	public void anUnpaidRenewalIsListedAndItsPayButtonOpensPaymentForItsAmount() {
		// newRenewal places one unpaid renewal of 100.00 on the back-end, so the list has exactly
		// that row at position 0.
		newRenewal();
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonXufei));
		Activity renewals = next(main);
		View row = row((ListView) renewals.findViewById(R.id.lvXufeiList), 0);
		assertEquals("待付款", text(row, R.id.tvOrderZhuangTai));
		assertEquals("极互联宽带账号续费", text(row, R.id.tvOrdersalesName));
		assertEquals("¥100.00", text(row, R.id.tvOrderPrice));

		// btRightOne is the row's pay button, and the payment screen it starts must carry tag 2
		// and show the row's amount.
		click(row.findViewById(R.id.btRightOne));
		Activity pay = next(renewals);
		assertTrue(pay instanceof PaymentActivity);
		assertEquals(2, pay.getIntent().getIntExtra("tag", -1));
		// The list row prints the price with ¥ and the payment screen with the full-width ￥, so
		// the two assertions use different signs.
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
		// The details arrive asynchronously, so the test waits for the account field to fill
		// before comparing the fields with what newRenewal posted.
		waitFor(() -> text(root, R.id.tvXufeiSBZH).length() > 0);
		assertEquals("cd10000001", text(root, R.id.tvXufeiSBZH));
		assertEquals("待支付", text(root, R.id.tvXuFeilistZT));
		assertEquals("宽带账号", text(root, R.id.tvXufeiXFSB));
		assertEquals("张三", text(root, R.id.tvXufeiXM));
		assertEquals("合计:￥100.00", text(root, R.id.tvHomePrice));

		// btRightTwo is cancel. Confirming with 确定 must finish the details and remove the renewal
		// on the back-end, which a freshly started list then shows as zero rows after half a
		// second of loading.
		click(details.findViewById(R.id.btRightTwo));
		clickInDialog("确定");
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
		// Answering 取消 dismisses the prompt without cancelling, so the row stays; only the second
		// attempt, confirmed with 确定, empties the list.
		clickInDialog("取消");
		idleFor(300);
		assertEquals(1, list.getAdapter().getCount());
		click(row(list, 0).findViewById(R.id.btRightTwo));
		clickInDialog("确定");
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
		// Setting renew_status to 2 behind the open details means the renewal is no longer unpaid,
		// so the cancel is refused with the back-end's message and the details stay open.
		post("Order", "Order_an_UserReneUpdateStatus", "userid", "1", "renew_id", id, "renew_status", "2");
		click(details.findViewById(R.id.btRightTwo));
		clickInDialog("确定");
		assertTrue(waitFor(() -> "只能取消未支付的续费订单".equals(toast())));
		assertFalse(details.isFinishing());
	}

	@Test
	public void comingBackAfterPagingShowsEachRenewalOnce() {
		// Eleven renewals give a full first page of ten and a second page of one. Restarting the
		// activity must reload only the first page, so the count falls from 11 back to 10 instead
		// of growing with a repeated second page.
		ActivityController<XuFeiListActivity> screen = pagedList(11);
		ListView list = (ListView) screen.get().findViewById(R.id.lvXufeiList);
		loadMore(screen.get());
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 11));
		screen.pause().stop().restart().start().resume();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
	}

	@Test
	public void pullingDownAfterTheLastPageLetsMorePagesLoadAgain() {
		ActivityController<XuFeiListActivity> screen = pagedList(10);
		ViewGroup pull = (ViewGroup) screen.get().findViewById(R.id.pullRefreshView);
		// The load-more footer is the last child of the pull-to-refresh view.
		View footer = pull.getChildAt(pull.getChildCount() - 1);
		// With exactly ten renewals the second page is empty, which hides the footer. A header
		// refresh, given two seconds of main-looper time for its delayed work, must show the
		// footer again.
		loadMore(screen.get());
		assertTrue(waitFor(() -> footer.getVisibility() == View.GONE));
		screen.get().onHeaderRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(waitFor(() -> footer.getVisibility() == View.VISIBLE));
	}

	@Test
	public void payAndCancelDoNothingWhileTheDetailsAreNotLoaded() {
		signIn();
		// renew_id 0 names no renewal, so the details never load, and tapping pay and cancel must
		// then start no activity and throw nothing in a click handler.
		Activity details = start(XuFeiListDetailsActivity.class, new Intent().putExtra("renew_id", "0"));
		assertTrue(waitFor(() -> "续费订单不存在".equals(toast())));
		click(details.findViewById(R.id.btRightOne));
		click(details.findViewById(R.id.btRightTwo));
		assertNull(shadowOf(details).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("EventListener").isEmpty()); // EventListener only logs an OnClick that throws
	}

	/** The renewal list of the signed-in demo user with that many renewals, its first page loaded. */
	private static ActivityController<XuFeiListActivity> pagedList(int renewals) {
		// Each pass posts one renewal, and the first page holds ten rows, so 10 gives exactly one
		// page and 11 gives a page and one more.
		for (int i = 0; i < renewals; i++) {
			newRenewal();
		}
		signIn();
		ActivityController<XuFeiListActivity> screen = Robolectric.buildActivity(XuFeiListActivity.class).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.lvXufeiList);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
		return screen;
	}

	/** An unpaid one-month broadband renewal (100.00) of the demo user's account, placed on the back-end. */
	private static String newRenewal() {
		// Returns the back-end's raw JSON reply; callers that need the renewal's id read renew_id
		// from it.
		return post("Order", "Order_an_AddRenewOrder", "userid", "1", "device_type", "broadband", "account",
				"cd10000001", "renew_total", "100.00", "renew_time", "1个月");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
