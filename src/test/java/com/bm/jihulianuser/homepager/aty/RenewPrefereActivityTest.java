/*
 * Drives the device-renewal flow end to end in Robolectric, from the product grid on
 * RenewPrefereActivity through the HomeSurePayActivity summary to PaymentActivity and the renewal
 * list. Each test signs in first, waits for the grids to load, picks items through the pick
 * helper, and follows the started activities one screen after another. Prices and terms shown on
 * each screen are checked against the chosen offer. Further tests cover the validation toasts, the
 * switch to the set-top box category, and a renewal the back-end refuses.
 */
package com.bm.jihulianuser.homepager.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.personmy.aty.XuFeiListActivity;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renewing a device (job 14): RenewPrefereActivity, HomeSurePayActivity, the renewal order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class RenewPrefereActivityTest extends AppTestBase {

	/**
	 * Happy path: product 1 of the broadband grid gives a 6-month term at 540.00, and the order it
	 * creates must show up as unpaid in the renewal records.
	 */
	@Test
	public void renewingABroadbandAccountCreatesTheRenewalAndOpensItsPayment() {
		// The home shortcut and the renewal screens are reached only by a signed-in user.
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.rlHomePageGZSB));
		RenewPrefereActivity renew = (RenewPrefereActivity) next(main);
		GridView products = (GridView) renew.findViewById(R.id.gvRenewPreder);
		// The grid fills asynchronously, so reading its children before two rows exist would pick
		// nothing.
		assertTrue(waitFor(() -> products.getChildCount() == 2));

		pick(products, 1);
		((EditText) renew.findViewById(R.id.etRenSB)).setText("cd10000001");
		click(renew.findViewById(R.id.btRenNext));
		HomeSurePayActivity sure = (HomeSurePayActivity) next(renew);
		// The type, account, term and price labels on the summary come from what was chosen on the
		// previous screen.
		assertEquals("极互联宽带账号续费", text(sure, R.id.tvSurePayType));
		assertEquals("cd10000001", text(sure, R.id.tvSurePayAccount));
		assertEquals("6个月", text(sure, R.id.tvSurePayTime));
		assertEquals("¥540.00", text(sure, R.id.tvSurePayPrice));

		// The pay button creates the renewal order before PaymentActivity starts, so the start is
		// awaited; peek leaves the intent queued for next(sure) to pick up.
		click(sure.findViewById(R.id.btSurePay));
		assertTrue(waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null));
		// The summary closes itself once payment opens, so Back does not return to an already
		// submitted order.
		assertTrue(sure.isFinishing());
		Activity pay = next(sure);
		assertEquals(PaymentActivity.class, pay.getClass());
		// Tag 2 is the value this flow passes to PaymentActivity, and the renewal id it creates
		// starts with "XF".
		assertEquals(2, pay.getIntent().getIntExtra("tag", -1));
		assertTrue(pay.getIntent().getStringExtra("renew_id").startsWith("XF"));
		// PaymentActivity writes its price with the full-width yen sign, while the summary uses
		// the narrow one, so each assertion matches its own screen.
		assertEquals("￥540.00", text(pay, R.id.ac_product_payment_tv_price));

		XuFeiListActivity records = start(XuFeiListActivity.class, null);
		ListView rows = (ListView) records.findViewById(R.id.lvXufeiList);
		// Exactly one row is expected because this test created the only renewal record.
		assertTrue(waitFor(() -> rows.getChildCount() == 1));
		assertTrue(texts(rows.getChildAt(0)).containsAll(java.util.Arrays.asList(
				pay.getIntent().getStringExtra("renew_id"), "极互联宽带账号续费", "¥540.00", "待付款")));
	}

	/**
	 * The account check runs before the product check, so an empty form reports the missing
	 * account first.
	 */
	@Test
	public void nextNeedsAnAccountAndAChosenProduct() {
		signIn();
		RenewPrefereActivity renew = start(RenewPrefereActivity.class, null);
		GridView products = (GridView) renew.findViewById(R.id.gvRenewPreder);
		assertTrue(waitFor(() -> products.getChildCount() == 2));

		click(renew.findViewById(R.id.btRenNext));
		assertEquals("请输入设备账号", toast());
		((EditText) renew.findViewById(R.id.etRenSB)).setText("cd 1000 0001");
		click(renew.findViewById(R.id.btRenNext));
		assertEquals("请选择续费产品", toast());
		pick(products, 0);
		// Tapping the chosen product again clears the choice, so the form again counts as having
		// no product.
		pick(products, 0); // a second tap takes the choice back
		click(renew.findViewById(R.id.btRenNext));
		assertEquals("请选择续费产品", toast());
		// getNextStartedActivity returns null here, proving none of the refused taps started the
		// summary.
		assertNull(shadowOf(renew).getNextStartedActivity());

		pick(products, 0);
		click(renew.findViewById(R.id.btRenNext));
		Intent sure = shadowOf(renew).getNextStartedActivity();
		assertEquals("cd10000001", sure.getStringExtra("account"));
		// Product 0 is the one-month offer, passed on as the renew_time extra.
		assertEquals("1个月", sure.getStringExtra("renew_time"));
	}

	/**
	 * The category grid reloads the product grid, and a product chosen before the switch must not
	 * carry over into the new category.
	 */
	@Test
	public void theSetTopBoxCategoryRenewsASetTopBox() {
		signIn();
		RenewPrefereActivity renew = start(RenewPrefereActivity.class, null);
		GridView categories = (GridView) renew.findViewById(R.id.gvRenewCategory);
		GridView products = (GridView) renew.findViewById(R.id.gvRenewPreder);
		// Two categories and two broadband products must both be loaded before any pick, or the
		// pick indexes would miss.
		assertTrue(waitFor(() -> categories.getChildCount() == 2 && products.getChildCount() == 2));

		pick(products, 1); // a broadband offer, left behind by the switch of category
		// Category 1 holds the set-top box offers; after the switch the product grid holds a
		// single item.
		pick(categories, 1);
		assertTrue(waitFor(() -> products.getChildCount() == 1));
		((EditText) renew.findViewById(R.id.etRenSB)).setText("stb0001");
		// The earlier broadband pick was dropped by the switch, so Next again asks for a product.
		click(renew.findViewById(R.id.btRenNext));
		assertEquals("请选择续费产品", toast());
		pick(products, 0);
		click(renew.findViewById(R.id.btRenNext));
		HomeSurePayActivity sure = (HomeSurePayActivity) next(renew);
		// The chosen category travels as device_type, and the summary's type label follows it.
		assertEquals("topbox", sure.getIntent().getStringExtra("device_type"));
		assertEquals("极互联宽带机顶盒续费", text(sure, R.id.tvSurePayType));
		assertEquals("¥30.00", text(sure, R.id.tvSurePayPrice));

		click(sure.findViewById(R.id.btSurePay));
		assertTrue(waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null));
		// The set-top box offer costs 30.00, shown on the payment screen with the full-width sign.
		assertEquals("￥30.00", text(next(sure), R.id.ac_product_payment_tv_price));
	}

	/**
	 * The summary is opened directly with an invented 24-month offer at 999.00, so the back-end
	 * rejects the order.
	 */
	@Test
	public void aRenewalTheBackEndRefusesShowsItsMessageAndStays() {
		signIn();
		Intent intent = new Intent().putExtra("device_type", "broadband").putExtra("account", "cd10000001")
				.putExtra("renew_total", "999.00").putExtra("renew_time", "24个月");
		HomeSurePayActivity sure = start(HomeSurePayActivity.class, intent);
		click(sure.findViewById(R.id.btSurePay));
		// The toast arrives only after the reply, hence the wait instead of a direct read.
		assertTrue(waitFor(() -> "续费产品不存在".equals(toast())));
		// On refusal no payment screen starts and the summary stays open for the user to go back.
		assertNull(shadowOf(sure).getNextStartedActivity());
		assertTrue(!sure.isFinishing());
	}

	/**
	 * Taps a grid cell the way a user would, passing the position as both position and id.
	 */
	private static void pick(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Gives the item-click handler and any reload it starts 300 ms of idle time before the
		// test reads the grids.
		idleFor(300);
	}
}
