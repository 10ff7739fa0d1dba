/*
 * Checks the points mall opened from the My tab: a balance of 100, a goods grid that a category
 * grid filters, exchanging through each cell's exchange button, and the history screen behind the
 * top-right title. Exchange results are observed through the balance text and the latest toast.
 * The expected numbers assume the back-end gives the user a balance of 100 at the start of each
 * test.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the points mall (balance, exchange goods, points history). */
@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest extends AppTestBase {

	@Test
	public void exchangingGoodsLowersTheBalanceAndShowsInThePointsHistory() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonjifen));
		Activity mall = next(main);
		TextView balance = (TextView) mall.findViewById(R.id.tvPointsNumber);
		assertEquals("100", balance.getText().toString());
		GridView goods = (GridView) mall.findViewById(R.id.gvPoints);
		View voucher = row(goods, 1);
		assertTrue(texts(voucher).contains("宽带1个月续费券"));
		assertTrue(texts(voucher).contains("80积分"));
		click(voucher.findViewById(R.id.tvPhointsDH));
		// 100 - 80 = 20: the balance text updates in place once the voucher in grid cell 1 is
		// exchanged.
		assertTrue(waitFor(() -> "20".equals(balance.getText().toString())));
		assertEquals("兑换成功", toast());

		click(mall.findViewById(R.id.layTop_right_tv));
		Activity history = next(mall);
		assertTrue(history instanceof PointsSalesActivity);
		ListView ledger = (ListView) history.findViewById(R.id.lvPointsMX);
		// Row 0 of the history is a header with the 20 points left, so the exchange entry is row 1
		// and carries -80.
		assertTrue(texts(row(ledger, 0)).contains("20")); // the header: points left
		View first = row(ledger, 1);
		assertTrue(texts(first).contains("积分兑换"));
		assertTrue(texts(first).contains("宽带1个月续费券"));
		assertTrue(texts(first).contains("-80"));
	}

	@Test
	public void goodsDearerThanTheBalanceAreRefused() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonjifen));
		Activity mall = next(main);
		View bank = row((GridView) mall.findViewById(R.id.gvPoints), 0);
		assertTrue(texts(bank).contains("移动电源"));
		click(bank.findViewById(R.id.tvPhointsDH));
		// The power bank in cell 0 costs 200, as the last test reads from its page, which is more
		// than 100; the exchange is refused and the balance stays 100.
		assertTrue(waitFor(() -> "积分不足".equals(toast())));
		assertEquals("100", ((TextView) mall.findViewById(R.id.tvPointsNumber)).getText().toString());
	}

	@Test
	public void aCategoryFiltersTheGoodsAndAGoodsOpensItsPageWithTheBalance() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonjifen));
		Activity mall = next(main);
		GridView categories = (GridView) mall.findViewById(R.id.gvPointsCategory);
		GridView goods = (GridView) mall.findViewById(R.id.gvPoints);
		assertEquals(2, goods.getAdapter().getCount());
		View life = row(categories, 1);
		assertTrue(texts(life).contains("生活用品"));
		// Position 1 with id 1 selects the second category, which leaves one goods, the voucher.
		// Clicking the same category again brings back both goods, so a second click clears the
		// filter.
		categories.performItemClick(life, 1, 1);
		assertTrue(waitFor(() -> goods.getAdapter().getCount() == 1));
		View voucher = row((GridView) mall.findViewById(R.id.gvPoints), 0);
		assertTrue(texts(voucher).contains("宽带1个月续费券"));
		categories.performItemClick(row(categories, 1), 1, 1);
		assertTrue(waitFor(() -> ((GridView) mall.findViewById(R.id.gvPoints)).getAdapter().getCount() == 2));

		click(row((GridView) mall.findViewById(R.id.gvPoints), 0));
		Activity page = next(mall);
		assertTrue(page instanceof PointsSalesDetailActivity);
		// The goods page receives the balance as use_points and the goods price as sales_points,
		// both as strings: 100 and 200 for the power bank in cell 0.
		assertEquals("100", page.getIntent().getStringExtra("use_points"));
		assertEquals("200", page.getIntent().getStringExtra("sales_points"));
	}
}
