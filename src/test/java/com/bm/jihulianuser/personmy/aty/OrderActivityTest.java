/*
 * Exercises the order lists behind each state entry of the My tab and the order details screen,
 * against back-end data. Where a test needs an unpaid order, newOrder adds a one-item set-top-box
 * order first. Each test starts from myTab, opens one order list, then acts on rows and their two
 * right-hand buttons, btRightOne and btRightTwo. count waits for the list to fill before reading
 * it, because the adapter may still be empty right after the screen opens.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 37: my orders by state (pay, urge, confirm, cancel, buy again) and order details. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends AppTestBase {

	@Test
	public void anUnpaidOrderIsListedUnderToPayAndItsPayButtonOpensPayment() {
		newOrder();
		MainActivity main = myTab();
		// The to-pay badge reads 1 after newOrder, so the test assumes user 1 has no other unpaid
		// order beforehand.
		assertEquals("1", ((TextView) main.findViewById(R.id.btPersonDFK)).getText().toString());
		click(main.findViewById(R.id.llPersonDaiFu));
		Activity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lvOrder);
		View row = row(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(row).contains("高清智能机顶盒"));
		assertEquals("立即支付", ((TextView) row.findViewById(R.id.btRightOne)).getText().toString());

		click(row.findViewById(R.id.btRightOne));
		Activity pay = next(orders);
		assertTrue(pay instanceof PaymentActivity);
		// From the list the payment screen gets tag 0, while from order details it gets tag 1; -1
		// is only the default that would reveal a missing extra. Goods 102 at quantity 1 gives the
		// ￥299.00 shown.
		assertEquals(0, pay.getIntent().getIntExtra("tag", -1));
		assertEquals("￥299.00", ((TextView) pay.findViewById(R.id.ac_product_payment_tv_price)).getText().toString());
	}

	@Test
	public void detailsShowTheOrderAndOfferPaymentOnlyWhileUnpaid() {
		newOrder();
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonAll));
		Activity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lvOrder);
		// Four rows: the three orders that the all-orders test counts without newOrder, plus the
		// one newOrder added.
		assertEquals(4, count(list));

		// Row 0 is the unpaid order just added, so the newest order is listed first.
		click(row(list, 0));
		Activity details = next(orders);
		TextView state = (TextView) details.findViewById(R.id.tvOrderDetailsState);
		// The details fill in after loading, so the state text is awaited until it is non-empty
		// before it is compared.
		waitFor(() -> state.getText().length() > 0);
		assertEquals("待付款", state.getText().toString());
		assertTrue(texts(details.findViewById(R.id.lvOrderDetails)).contains("高清智能机顶盒"));
		View pay = details.findViewById(R.id.btOrderDetailsPay);
		assertEquals(View.VISIBLE, pay.getVisibility());
		click(pay);
		Activity payment = next(details);
		assertEquals(1, payment.getIntent().getIntExtra("tag", -1));
		assertEquals("￥299.00", ((TextView) payment.findViewById(R.id.ac_product_payment_tv_price)).getText().toString());

		// The same list activity is clicked again after payment opened; row 1 must be a dispatched
		// order, whose details hide the pay button.
		click(row(list, 1)); // the dispatched order
		Activity dispatched = next(orders);
		TextView state2 = (TextView) dispatched.findViewById(R.id.tvOrderDetailsState);
		waitFor(() -> state2.getText().length() > 0);
		assertEquals("已派单", state2.getText().toString());
		assertEquals(View.GONE, dispatched.findViewById(R.id.btOrderDetailsPay).getVisibility());
	}

	@Test
	public void urgingAnOrderAwaitingInstallWorksOnceThenAsksForPatience() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.llPersonDaiAnzhuang));
		Activity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lvOrder);
		click(row(list, 0).findViewById(R.id.btRightOne));
		// The first urge gets the success toast. After an idle, a second tap on the same row must
		// get the patience message instead, so a repeated urge is refused.
		assertTrue(waitFor(() -> "催单成功，正在安排服务人员中".equals(toast())));
		idleFor(300);
		click(row(list, 0).findViewById(R.id.btRightOne));
		assertTrue(waitFor(() -> "不要着急，休息一下".equals(toast())));
	}

	@Test
	public void confirmingADispatchedOrderMovesItToEvaluation() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.llPersonYiPai));
		Activity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lvOrder);
		click(row(list, 0).findViewById(R.id.btRightOne));
		// Choosing 取消 in the dialog must leave the order in place; the idle gives any wrongly
		// started removal time to show before the count is checked.
		clickInDialog("取消");
		idleFor(300);
		assertEquals(1, count(list));

		click(row(list, 0).findViewById(R.id.btRightOne));
		clickInDialog("确定");
		// After 确定 the row leaves this filtered list, and the same order must then show under the
		// to-evaluate entry with its button labelled 评价.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));

		// The same MainActivity is reused to open a second filtered list.
		click(main.findViewById(R.id.llPersonDaiPaingjia));
		ListView toRate = (ListView) next(main).findViewById(R.id.lvOrder);
		assertEquals("评价", ((TextView) row(toRate, 0).findViewById(R.id.btRightOne)).getText().toString());
	}

	@Test
	public void cancellingAnUnpaidOrderAsksFirstAndRemovesIt() {
		newOrder();
		MainActivity main = myTab();
		click(main.findViewById(R.id.llPersonDaiFu));
		Activity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lvOrder);
		click(row(list, 0).findViewById(R.id.btRightTwo));
		clickInDialog("取消");
		idleFor(300);
		assertEquals(1, count(list));

		click(row(list, 0).findViewById(R.id.btRightTwo));
		clickInDialog("确定");
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
		// Emptying the list also raises the no-orders toast.
		assertTrue(waitFor(() -> "暂无订单".equals(toast())));
	}

	@Test
	public void allOrdersShowEachStateAndAFinishedOrderCanBeBoughtAgain() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonAll));
		Activity orders = next(main);
		ListView list = (ListView) orders.findViewById(R.id.lvOrder);
		// Three seeded orders in the order accepted, awaiting install, finished; the assertions
		// rely on that back-end order.
		assertEquals(3, count(list));
		assertEquals("服务人员已受理", ((TextView) row(list, 0).findViewById(R.id.tvOrderZhuangTai)).getText().toString());
		assertEquals("待安装", ((TextView) row(list, 1).findViewById(R.id.tvOrderZhuangTai)).getText().toString());
		View done = row(list, 2);
		assertEquals("交易完成", ((TextView) done.findViewById(R.id.tvOrderZhuangTai)).getText().toString());
		// A finished order hides its second button, and its first button buys again by opening the
		// product page for goods 101.
		assertFalse(done.findViewById(R.id.btRightTwo).isShown());

		click(done.findViewById(R.id.btRightOne));
		Activity product = next(orders);
		assertTrue(product instanceof ProductDetailsActivity);
		assertEquals("101", product.getIntent().getStringExtra("content_id"));
	}

	// ---- helpers ---------------------------------------------------------------------------------------------

	/** An unpaid order of one set-top box (299.00) placed on the back-end for the demo user. */
	private static String newOrder() {
		// Goods 102 at quantity 1 produces the 299.00 total that the payment assertions expect as
		// ￥299.00.
		return post("Order", "Order_an_AddNewsOrder", "userid", "1", "goods_id", "102", "goods_num", "1", "phone",
				"13800000000", "consignee_id", "1");
	}

	/**
	 * Waits until the adapter holds at least one row, then reads the count. The wait's result is
	 * not checked, so the count is read whatever waitFor reports.
	 */
	private static int count(ListView list) {
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list.getAdapter().getCount();
	}
}
