/*
 * Takes an order through the confirmation screen to payment, then pays it in each way the screen
 * offers and follows the result. A payment fails unless the test arms success with
 * succeedNextPaymentForTest before clicking. Outcomes are read from toasts, the prompt dialog, the
 * points ledger and the intents the screens start.
 */
package com.bm.jihulianuser.shopmall.activity;

import static com.bm.jihulianuser.shopmall.activity.ConfirmOrderActivityTest.buy;
import static com.bm.jihulianuser.shopmall.activity.ConfirmOrderActivityTest.homeAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: pay a placed order and see the result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends AppTestBase {

	@After
	public void forgetAPaymentLeftToSucceed() throws Exception {
		// takeSuccess is private, so reflection reaches it, and invoke(null) calls it with no
		// instance. It runs after every test, so that, as the method name says, a success armed
		// but never used is forgotten.
		Method take = com.lazzy.paydemo.pay.PayStandIn.class.getDeclaredMethod("takeSuccess");
		take.setAccessible(true);
		take.invoke(null);
	}

	@Test
	public void anUnpaidWeChatPaymentShowsTheFailure() {
		Activity payment = placeOrder();
		click(payment.findViewById(R.id.ac_product_payment_rl_wechat));
		// Without an armed success, WeChat payment fails, starts nothing and books no payment
		// reward in the ledger.
		assertTrue(waitFor(() -> "支付失败,请重新支付".equals(toast())));
		assertNull(shadowOf(payment).getNextStartedActivity());
		assertEquals(0, store("ledger").stream().filter(l -> "支付奖励".equals(l.get("points_type"))).count());
	}

	@Test
	public void aWeChatPaymentEarnsPointsAndShowsTheResult() {
		Activity payment = placeOrder();
		// Read before paying: the new order sits at index 3, after the three seeded ones, and its
		// number must reappear on the result screen.
		String number = (String) store("orders").get(3).get("order_number");
		com.lazzy.paydemo.pay.PayStandIn.succeedNextPaymentForTest();
		click(payment.findViewById(R.id.ac_product_payment_rl_wechat));
		assertTrue(waitFor(() -> "恭喜获得10积分".equals(toast())));
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_tv_content);
		assertEquals("客官感谢您的支持，送您10积分、1月网时，聊表心意!", content.getText().toString());
		// The result screen opens only after the dialog's left button is pressed, and the payment
		// screen then closes.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_btn_left));

		Activity result = next(payment);
		assertEquals(PaymentResultActivity.class, result.getClass());
		assertEquals(number, text(result, R.id.ac_product_payment_tv_orderid));
		assertEquals("待安装", text(result, R.id.ac_product_payment_tv_orderstate));
		assertTrue(payment.isFinishing());

		click(result.findViewById(R.id.ac_product_payment_tv_usercenter));
		Intent home = shadowOf(result).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The user centre button goes home with checkId 3 and closes the result screen.
		assertEquals(3, home.getIntExtra("checkId", 0));
		assertTrue(result.isFinishing());
	}

	@Test
	public void anAlipayPaymentEarnsPointsTooAndTheUnsupportedWaysOnlyTellTheOutcome() {
		Activity payment = placeOrder();
		click(payment.findViewById(R.id.ac_product_payment_rl_alipay));
		// Alipay's failure toast differs from WeChat's. The WeChat code way is only refused with a
		// toast and starts nothing.
		assertTrue(waitFor(() -> "支付失败".equals(toast())));
		click(payment.findViewById(R.id.ac_product_payment_rl_wechat_code));
		assertEquals("暂不支持", toast());
		assertNull(shadowOf(payment).getNextStartedActivity());
		com.lazzy.paydemo.pay.PayStandIn.succeedNextPaymentForTest();
		click(payment.findViewById(R.id.ac_product_payment_rl_alipay));
		assertTrue(waitFor(() -> "恭喜获得10积分".equals(toast())));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_btn_left));
		assertEquals(PaymentResultActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
	}

	/** Buys the set-top box now, from the order confirmation, and follows it to payment. */
	private static Activity placeOrder() {
		homeAddress();
		signIn();
		Activity confirm = start(ConfirmOrderActivity.class, buy("102"));
		assertTrue(waitFor(() -> "299.00".equals(text(confirm, R.id.ac_product_confirmorder_tv_amount))));
		type(confirm, R.id.ac_product_confirmorder_et_homephone, "13800000000");
		click(confirm.findViewById(R.id.ac_product_detail_ll_buy));
		// peekNextStartedActivity leaves the intent in place, so next can still open the payment
		// screen once the order is placed.
		assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null));
		Activity payment = next(confirm);
		assertEquals("￥299.00", text(payment, R.id.ac_product_payment_tv_price));
		return payment;
	}
}
