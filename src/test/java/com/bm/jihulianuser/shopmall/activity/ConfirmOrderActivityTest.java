/*
 * Places orders through the order confirmation screen, either bought straight from a product or
 * checked out from cart lines. The store starts with three orders. Tests seed a default address,
 * fill in the phone and the options, press buy, and then check what was added to store("orders")
 * and which screen, toast or dialog followed. The validation tests check that nothing was stored
 * and nothing was started. The payment tests reuse buy and homeAddress.
 */
package com.bm.jihulianuser.shopmall.activity;

import static com.bm.jihulianuser.shopmall.activity.ProductDetailsActivityTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 26: confirm an order, bought now from the product or checked out from the cart. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest extends AppTestBase {

	@Test
	public void buyingNowWithPointsPlacesTheOrderAndOpensPayment() {
		homeAddress();
		signIn();
		Activity details = start(ProductDetailsActivity.class, product("102"));
		click(details.findViewById(R.id.ac_product_detail_ll_buy));
		Activity confirm = next(details);
		// The consignee name from the seeded address shows the screen has loaded; the site line is
		// the area followed by the street address.
		assertTrue(waitFor(() -> "张三".equals(text(confirm, R.id.ac_product_confirmorder_tv_name))));
		assertEquals("四川省成都市武侯区玉林路1号", text(confirm, R.id.ac_product_confirmorder_tv_site));
		assertEquals("299.00", text(confirm, R.id.ac_product_confirmorder_tv_amount));
		// Spending 50 of the 100 points takes 0.50 off, so the payable amount is 299.00 − 0.50 =
		// 298.50, and points_used is kept as the string "50".
		assertEquals("我的积分(100)", text(confirm, R.id.ac_product_confirmorder_tv_integral));

		type(confirm, R.id.ac_product_confirmorder_et_homephone, "13800000000");
		click(confirm.findViewById(R.id.ac_product_confirmorder_rb_integral));
		type(confirm, R.id.ac_product_confirmorder_et_integral, "50");
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		// The store already held three orders, so the new one sits at index 3.
		assertTrue(waitFor(() -> store("orders").size() == 4));
		Map<String, Object> order = store("orders").get(3);
		assertEquals("50", order.get("points_used"));
		assertEquals("298.50", order.get("payable_amount"));

		// The payment screen opens with the payable amount, the points already taken off.
		Activity payment = next(confirm);
		assertEquals(PaymentActivity.class, payment.getClass());
		assertEquals("￥298.50", text(payment, R.id.ac_product_payment_tv_price));
	}

	@Test
	public void theFormIsCheckedBeforeAnythingIsSent() {
		homeAddress();
		signIn();
		Activity confirm = start(ConfirmOrderActivity.class, buy("102"));
		assertTrue(waitFor(() -> "张三".equals(text(confirm, R.id.ac_product_confirmorder_tv_name))));
		// The checks run in order: first the phone, then points above the 100 held, then a service
		// time once on-site is ticked.
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		assertEquals("请输入上门联系电话", toast());

		type(confirm, R.id.ac_product_confirmorder_et_homephone, "13800000000");
		click(confirm.findViewById(R.id.ac_product_confirmorder_rb_integral));
		type(confirm, R.id.ac_product_confirmorder_et_integral, "101");
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		assertEquals("超出积分", toast());

		// Clearing the points field lets the checks move on to the service time.
		type(confirm, R.id.ac_product_confirmorder_et_integral, "");
		click(confirm.findViewById(R.id.ac_product_confirmorder_ib_onsite));
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		assertEquals("请选择服务时间", toast());
		// Choosing only a date still does not place the order: the order count stays at 3 and no
		// screen starts.
		click(confirm.findViewById(R.id.ac_product_confirmorder_rl_year)); // a date without a time
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		assertEquals(3, store("orders").size());
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void aReservedVisitSendsTheChosenDateAndTime() {
		homeAddress();
		signIn();
		Activity confirm = start(ConfirmOrderActivity.class, buy("103"));
		assertTrue(waitFor(() -> "张三".equals(text(confirm, R.id.ac_product_confirmorder_tv_name))));
		click(confirm.findViewById(R.id.ac_product_confirmorder_ib_onsite));
		// Both pickers accept their preset choices, and the two labels joined by a space must
		// match the pattern.
		click(confirm.findViewById(R.id.ac_product_confirmorder_rl_year));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
		click(confirm.findViewById(R.id.ac_product_confirmorder_rl_time));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
		String when = text(confirm, R.id.ac_product_confirmorder_tv_year) + " "
				+ text(confirm, R.id.ac_product_confirmorder_tv_time);
		assertTrue(when, when.matches("\\d{4}-01-1 0:00"));

		type(confirm, R.id.ac_product_confirmorder_et_homephone, "13800000000");
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		assertTrue(waitFor(() -> store("orders").size() == 4));
		// The reserve_time sent is exactly the text shown on screen, and is_reserve is sent as
		// "0".
		assertEquals(when, store("orders").get(3).get("reserve_time"));
		assertEquals("0", store("orders").get(3).get("is_reserve"));
	}

	@Test
	public void aCartCheckoutOrdersItsLinesAndAFirstOrderEarnsABonus() {
		homeAddress();
		// With the orders cleared, this becomes the user's first order.
		store("orders").clear();
		cartLine("c1", "102", 2);
		cartLine("c2", "103", 1);
		signIn();
		Activity confirm = start(ConfirmOrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("cart_id", "c1,c2"));
		// 757.00 is c1's 2 × 299.00 = 598.00 plus c2's line, so that line is 159.00. The count
		// reads 2 for the two lines, even though they hold three items.
		assertTrue(waitFor(() -> "757.00".equals(text(confirm, R.id.ac_product_confirmorder_tv_amount))));
		assertEquals("共2件", text(confirm, R.id.ac_product_confirmorder_tv_num));
		type(confirm, R.id.ac_product_confirmorder_et_homephone, "13800000000");
		// Points typed without ticking the box are ignored, and the order records "0".
		type(confirm, R.id.ac_product_confirmorder_et_integral, "50"); // points box left unticked
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));

		assertTrue(waitFor(() -> store("orders").size() == 1));
		assertEquals("0", store("orders").get(0).get("points_used"));
		// Ordering from the cart removes the checked-out lines. Payment does not start until the
		// bonus dialog's left button is pressed.
		assertEquals(0, store("carts").size());
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_tv_content);
		assertEquals("客官感谢您的支持，送您50积分，聊表心意，完成支付更有大礼哦", content.getText().toString());
		assertNull(shadowOf(confirm).getNextStartedActivity());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_btn_left));
		assertEquals(PaymentActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutADeliveryAddressTheServerRefusesTheOrder() {
		// No address is seeded, so the server's refusal arrives as a toast after the amount has
		// loaded.
		signIn();
		Activity confirm = start(ConfirmOrderActivity.class, buy("102"));
		assertTrue(waitFor(() -> "299.00".equals(text(confirm, R.id.ac_product_confirmorder_tv_amount))));
		type(confirm, R.id.ac_product_confirmorder_et_homephone, "13800000000");
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		assertTrue(waitFor(() -> "请选择收货地址".equals(toast())));
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void aSettlementWithoutAnAddressStillShowsTheOrder() {
		signIn();
		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, buy("102"));
		assertTrue(waitFor(() -> "299.00".equals(text(confirm, R.id.ac_product_confirmorder_tv_amount))));
		// The reply is passed straight to the screen's callback, and the amount updates from it
		// even though no address exists.
		confirm.callBackSuccess(reply("{\"total\":\"30.00\",\"point\":\"0\",\"rate\":\"0.01\"}"), 124);
		assertEquals("30.00", text(confirm, R.id.ac_product_confirmorder_tv_amount));
	}

	@Test
	public void goodsOffTheShelfCannotBeSettled() {
		// Marking the second stored good as off the shelf makes the screen close itself with a
		// toast instead of settling.
		store("goods").get(1).put("is_shelf", "0");
		signIn();
		Activity confirm = start(ConfirmOrderActivity.class, buy("102"));
		assertTrue(waitFor(confirm::isFinishing));
		assertEquals("该商品已下架", toast());
	}

	/**
	 * Builds the intent for buying one product now: the product's id goes under content_id, and no
	 * cart_id is set.
	 */
	static Intent buy(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("content_id", id);
	}

	/**
	 * Adds a default delivery address for user "1" to the store. Its name, and its area followed
	 * by its address, are what the confirmation screen shows.
	 */
	static void homeAddress() {
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("consignee_id", "a1");
		a.put("_userid", "1");
		a.put("is_default", "1");
		a.put("name", "张三");
		a.put("mobile", "13800000000");
		a.put("area", "四川省成都市武侯区");
		a.put("address", "玉林路1号");
		store("addresses").add(a);
	}
}
