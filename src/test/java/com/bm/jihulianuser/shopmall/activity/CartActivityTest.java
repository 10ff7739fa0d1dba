/*
 * Drives the cart screen from the two cart lines seeded before each test. Each test reads totals
 * and button texts from the screen and checks saved cart state through store("carts"). Every test
 * first waits for the adapter to hold both lines, because the list fills after the screen starts.
 * Rows are rebuilt from the adapter on every look, so selections and quantities are checked as
 * adapter data rather than as a leftover view. Checkout is checked through the intent it starts,
 * without opening the next screen.
 */
package com.bm.jihulianuser.shopmall.activity;

import static com.bm.jihulianuser.shopmall.activity.ProductDetailsActivityTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.RegisterAddressActivity;
import com.bm.jihulianuser.bean.CartListBean;
import com.bm.jihulianuser.xml.UserInfoXml;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 25: the cart (select, total, check out; edit quantities; delete). */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest extends AppTestBase {

	/**
	 * Runs before every test: c1 holds two of product 102, c2 holds one of product 101, and then
	 * the user signs in, so the cart has two lines to load.
	 */
	@Before
	public void twoLines() {
		cartLine("c1", "102", 2);
		cartLine("c2", "101", 1);
		signIn();
	}

	@Test
	public void selectedLinesAreTotalledAndCheckedOut() {
		// The product page's cart button is only the way in here; product 103 itself is not in the
		// cart.
		Activity details = start(ProductDetailsActivity.class, product("103"));
		click(details.findViewById(R.id.ac_product_detail_right_one_rl));
		Activity cart = next(details);
		ListView list = (ListView) cart.findViewById(R.id.fg_product_cart_lv);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));

		// Selecting only row 0 totals c1 alone, 2 × 299.00 = 598.00. Select-all then adds c2's
		// line for 1798.00, so that line costs 1200.00.
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_select));
		assertEquals("598.00", text(cart, R.id.ac_product_cart_tv_sum));
		click(cart.findViewById(R.id.ac_product_cart_rb_all));
		assertEquals("1798.00", text(cart, R.id.ac_product_cart_tv_sum));

		// The ids of the selected lines go out joined by commas, in list order, under the cart_id
		// extra.
		click(cart.findViewById(R.id.ac_product_cart_tv_balance));
		Intent confirm = shadowOf(cart).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("c1,c2", confirm.getStringExtra("cart_id"));

		// On a fresh screen, one click on select-all gives the full total again.
		Activity again = start(CartActivity.class, null); // select-all starts afresh
		assertTrue(waitFor(() -> ((ListView) again.findViewById(R.id.fg_product_cart_lv)).getAdapter().getCount() == 2));
		click(again.findViewById(R.id.ac_product_cart_rb_all));
		assertEquals("1798.00", text(again, R.id.ac_product_cart_tv_sum));
	}

	@Test
	public void checkingOutNeedsASelectionAndAnAddress() {
		Activity cart = start(CartActivity.class, null);
		ListView list = (ListView) cart.findViewById(R.id.fg_product_cart_lv);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		// With nothing selected, checkout only shows a toast.
		click(cart.findViewById(R.id.ac_product_cart_tv_balance));
		assertEquals("请选择结算的商品", toast());

		// Two clicks on the same row select it and then clear it again, so the total falls to
		// 0.00.
		click(adapterRow(list, 1).findViewById(R.id.item_product_cart_ib_select));
		click(adapterRow(list, 1).findViewById(R.id.item_product_cart_ib_select));
		assertEquals("0.00", text(cart, R.id.ac_product_cart_tv_sum));
		click(adapterRow(list, 1).findViewById(R.id.item_product_cart_ib_select));
		// With the saved province cleared, checkout opens address registration instead of order
		// confirmation.
		UserInfoXml.setValue(RuntimeEnvironment.getApplication(), UserInfoXml.XML_NAME, UserInfoXml.KEY_PROVINCE, "");
		click(cart.findViewById(R.id.ac_product_cart_tv_balance));
		assertEquals(RegisterAddressActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editModeChangesTheQuantitiesOfSelectedLines() {
		Activity cart = start(CartActivity.class, null);
		ListView list = (ListView) cart.findViewById(R.id.fg_product_cart_lv);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		// The title's right button enters edit mode: the title button then reads done and the
		// bottom button becomes delete.
		click(cart.findViewById(R.id.layTop_right_tv));
		assertEquals("完成", text(cart, R.id.layTop_right_tv));
		assertEquals("删除", text(cart, R.id.ac_product_cart_tv_balance));
		// a broadband plan (category 6) has no stepper
		assertEquals(View.GONE, adapterRow(list, 1).findViewById(R.id.item_product_cart_ll_num).getVisibility());

		// Leaving edit mode with no line selected is refused with a toast, and the screen stays in
		// edit mode for the steps below.
		click(cart.findViewById(R.id.layTop_right_tv));
		assertEquals("你还没有选中", toast());

		// The stepper changes a line even when it is not selected: 2 + 1 + 1 − 1 = 3.
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_increase));
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_increase));
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_reduce));
		assertEquals("3", ((android.widget.TextView) adapterRow(list, 0).findViewById(R.id.item_product_cart_tv_num)).getText().toString());
		// Once row 0 is selected, its stepper also moves the total. Reducing it to 2 gives 2 ×
		// 299.00 = 598.00, and the increase after that brings it back to 3 before done is pressed.
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_select));
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_reduce));
		assertEquals("598.00", text(cart, R.id.ac_product_cart_tv_sum)); // the total follows a selected line's stepper
		click(adapterRow(list, 0).findViewById(R.id.item_product_cart_ib_increase));
		click(cart.findViewById(R.id.layTop_right_tv));

		// Done saves quantity 3 into the first stored cart entry, restores the edit and checkout
		// labels, and the rows show "x3" again.
		assertTrue(waitFor(() -> "结算".equals(text(cart, R.id.ac_product_cart_tv_balance))));
		assertEquals("修改成功", toast());
		assertEquals(3, store("carts").get(0).get("_num"));
		assertEquals("编辑", text(cart, R.id.layTop_right_tv));
		assertEquals("x3", ((android.widget.TextView) adapterRow(list, 0).findViewById(R.id.item_product_cart_tv_sum)).getText().toString());
		assertEquals(View.VISIBLE, adapterRow(list, 0).findViewById(R.id.item_product_cart_tv_sum).getVisibility()); // rows leave edit mode
	}

	@Test
	public void deleteModeRemovesTheSelectedLines() {
		Activity cart = start(CartActivity.class, null);
		ListView list = (ListView) cart.findViewById(R.id.fg_product_cart_lv);
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
		// In edit mode the bottom button deletes; with nothing selected it only shows a toast.
		click(cart.findViewById(R.id.layTop_right_tv));
		click(cart.findViewById(R.id.ac_product_cart_tv_balance));
		assertEquals("你还没有选中", toast());

		// Deleting row 1 removes c2 from both the list and the store and leaves c1. The bottom
		// button returns to checkout and the screen stays open.
		click(adapterRow(list, 1).findViewById(R.id.item_product_cart_ib_select));
		click(cart.findViewById(R.id.ac_product_cart_tv_balance));
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("删除成功", toast());
		assertEquals("高清智能机顶盒", ((CartListBean) list.getAdapter().getItem(0)).getName());
		assertEquals(1, store("carts").size());
		assertEquals("结算", text(cart, R.id.ac_product_cart_tv_balance));
		assertFalse(cart.isFinishing());
	}

	@Test
	public void anEmptyCartCannotBeEdited() {
		// Emptying the stored cart before the screen starts makes edit refuse with a toast, and
		// the bottom button keeps its checkout label.
		store("carts").clear();
		Activity cart = start(CartActivity.class, null);
		click(cart.findViewById(R.id.layTop_right_tv));
		assertEquals("购物车为空不可编辑", toast());
		assertEquals("结算", text(cart, R.id.ac_product_cart_tv_balance));
	}

	/** A new view of the list's row from its adapter. */
	private static View adapterRow(ListView list, int position) {
		// A null convertView makes the adapter inflate and bind a new row, so each call shows the
		// line's current state rather than a recycled view.
		return list.getAdapter().getView(position, null, list);
	}
}
