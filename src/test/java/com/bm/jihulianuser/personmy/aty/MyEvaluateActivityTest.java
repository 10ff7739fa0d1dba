/*
 * Drives the My tab to the evaluation list and checks the single listed comment for its goods name
 * and text. It then taps the goods part of that row and checks that the product page opens for
 * that goods id.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class MyEvaluateActivityTest extends AppTestBase {

	@Test
	public void listsMyCommentsAndATapOpensTheGoods() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonElement));
		Activity mine = next(main);
		ListView list = (ListView) mine.findViewById(R.id.lvMyEvaluate);
		View first = row(list, 0);
		// Exactly one row is expected, so the test depends on the back-end holding one evaluation
		// for the user the My tab shows.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(first).contains("极互联光纤宽带100M包年"));
		assertTrue(texts(first).contains("网速很快，师傅安装也很专业"));

		// Only the llMyEvaluateSales area inside the row is clicked, not the whole row, and the
		// product page must receive goods id 101 as the string extra content_id.
		click(first.findViewById(R.id.llMyEvaluateSales));
		Activity goods = next(mine);
		assertTrue(goods instanceof ProductDetailsActivity);
		assertEquals("101", goods.getIntent().getStringExtra("content_id"));
	}
}
