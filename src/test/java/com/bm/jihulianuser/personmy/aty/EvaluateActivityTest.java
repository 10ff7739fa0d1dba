/*
 * Tests evaluating an order from the My tab. confirmDispatchedOrder first moves the seeded
 * dispatched order to confirmed on the back-end, so it appears in the awaiting-evaluation list.
 * From there the personmy EvaluateActivity form is filled in and submitted. The comment is then
 * expected in the shop's review screen for goods 102 and in my evaluations, while a second test
 * checks the refusal of an unrated form and the rating labels.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 38: evaluate a purchased order; the comment shows in the goods' reviews and in my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest extends AppTestBase {

	@Test
	public void aRatedCommentOnAnOrderShowsInTheGoodsReviewsAndInMyEvaluations() throws Exception {
		// Without the confirmation step the awaiting-evaluation list would be empty and row 0
		// would not exist.
		confirmDispatchedOrder();
		MainActivity main = myTab();
		click(main.findViewById(R.id.llPersonDaiPaingjia));
		Activity orders = next(main);
		click(row((ListView) orders.findViewById(R.id.lvOrder), 0).findViewById(R.id.btRightOne));
		Activity evaluate = next(orders);
		assertTrue(evaluate instanceof EvaluateActivity);
		// The form is the first row of the evaluation list, one row per item in the order.
		View form = row((ListView) evaluate.findViewById(R.id.lvEvaluateSales), 0);
		((RatingBar) form.findViewById(R.id.rating_salesfen)).setRating(4);
		((RatingBar) form.findViewById(R.id.rating_servicefen)).setRating(5);
		((EditText) form.findViewById(R.id.etEvaluateDiacuss)).setText("画质清晰，安装师傅很准时");
		click(form.findViewById(R.id.btEvaluateSubmit));
		// The form closes only after the back-end accepts the review, hence the wait.
		assertTrue(waitFor(evaluate::isFinishing));
		assertEquals("评价成功", toast());

		// This is the shop's EvaluateActivity, a different class from the form above, opened for
		// goods 102.
		Activity reviews = start(com.bm.jihulianuser.shopmall.activity.EvaluateActivity.class,
				new Intent().putExtra("content_id", "102"));
		assertTrue(waitFor(() -> texts(reviews.getWindow().getDecorView()).contains("画质清晰，安装师傅很准时")));

		click(main.findViewById(R.id.rlPersonElement));
		Activity mine = next(main);
		View first = row((ListView) mine.findViewById(R.id.lvMyEvaluate), 0);
		assertTrue(texts(first).contains("画质清晰，安装师傅很准时"));
		// The goods rating of 4 stars is read back from my evaluations with a 0.01 tolerance for
		// the float.
		assertEquals(4f, ((RatingBar) first.findViewById(R.id.rating_saless)).getRating(), 0.01);
	}

	@Test
	public void anUnratedCommentIsRefusedAndTheStarsAreNamedBadMediumGood() throws Exception {
		confirmDispatchedOrder();
		MainActivity main = myTab();
		click(main.findViewById(R.id.llPersonDaiPaingjia));
		Activity orders = next(main);
		click(row((ListView) orders.findViewById(R.id.lvOrder), 0).findViewById(R.id.btRightOne));
		Activity evaluate = next(orders);
		View form = row((ListView) evaluate.findViewById(R.id.lvEvaluateSales), 0);
		click(form.findViewById(R.id.btEvaluateSubmit));
		assertTrue(waitFor(() -> "请评分".equals(toast())));
		assertFalse(evaluate.isFinishing());

		RatingBar service = (RatingBar) form.findViewById(R.id.rating_servicefen);
		TextView label = (TextView) form.findViewById(R.id.tvEvaluateGoodService);
		// Worked through the ratings set here: 1 star gives 差评, 2 or 3 give 中评, 5 gives 好评.
		service.setRating(1);
		assertEquals("差评", label.getText().toString());
		service.setRating(3);
		assertEquals("中评", label.getText().toString());
		service.setRating(5);
		assertEquals("好评", label.getText().toString());
		((RatingBar) form.findViewById(R.id.rating_salesfen)).setRating(2);
		assertEquals("中评", ((TextView) form.findViewById(R.id.tvEcaluateSales)).getText().toString());
	}

	/** Confirms the seeded dispatched order (a set-top box) on the back-end, so that it awaits evaluation. */
	private static void confirmDispatchedOrder() throws Exception {
		// Lists user 1's dispatched orders and takes the first order_id; an empty list would throw
		// at getJSONObject(0).
		String id = new JSONArray(post("Order", "Order_an_UserNewsOrderList", "userid", "1", "order_type", "yipaidan"))
				.getJSONObject(0).getString("order_id");
		// Confirming that order moves it to the status the evaluation list shows.
		post("Order", "Order_an_UpdateNewsOrderStatus", "userid", "1", "order_id", id, "order_type", "confirm");
	}
}
