/*
 * Robolectric tests of rating a finished repair, each starting from pendingReview, which brings a
 * reported fault to the awaiting-review state. The first test rates the repair from the details
 * screen, then checks that both screens close and that the records show it as done. The second
 * checks the verdict text for each star count and that zero stars are refused.
 */
package com.bm.jihulianuser.serve.activity;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.orderRow;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.orders;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.pendingReview;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.rowView;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GzEvaluateActivityTest extends AppTestBase {

	@Test
	public void aRepairIsEvaluatedFromItsDetailsAndBecomesDone() {
		ActivityController<MainActivity> main = serviceTab();
		pendingReview(main);
		SendPaperActivity toReview = orders(main, R.id.llServiceDPJ);
		// The row's button must already read 评价 before the row is opened.
		rowView(toReview, R.id.btHitchRight, "评价");
		click(orderRow(toReview, 0));
		GzDetailActivity detail = (GzDetailActivity) next(toReview);
		assertTrue(waitFor(() -> "待评价".equals(text(detail, R.id.tvGzState))));
		click(detail.findViewById(R.id.btGzLeft));
		GzEvaluateActivity evaluate = (GzEvaluateActivity) next(detail);
		// The evaluate screen names the device of the order it rates.
		assertEquals("极互联光纤宽带100M包年", text(evaluate, R.id.tvEvaluateGood));

		((RatingBar) evaluate.findViewById(R.id.rating_servicefen)).setRating(5);
		((TextView) evaluate.findViewById(R.id.etEvaluateDiscuss)).setText("师傅很准时");
		click(evaluate.findViewById(R.id.btGzSubmit));
		assertEquals("评价成功", toast());
		assertTrue(evaluate.isFinishing());
		// Submitting closes the details as well as the evaluate screen, so the flow returns to the
		// list.
		assertTrue(detail.isFinishing());

		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		rowView(all, R.id.tvHitchaLLt, "已完成");
	}

	@Test
	public void theStarsNameTheVerdictAndNoStarsIsRefused() {
		ActivityController<MainActivity> main = serviceTab();
		pendingReview(main);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		click(rowView(all, R.id.btHitchRight, "评价"));
		GzEvaluateActivity evaluate = (GzEvaluateActivity) next(all);
		RatingBar stars = (RatingBar) evaluate.findViewById(R.id.rating_servicefen);
		// One star reads 差评, three read 中评 and four read 好评; the label follows each change of the
		// rating.
		stars.setRating(1);
		assertEquals("差评", text(evaluate, R.id.tvEvaluateGoodService));
		stars.setRating(3);
		assertEquals("中评", text(evaluate, R.id.tvEvaluateGoodService));
		stars.setRating(4);
		assertEquals("好评", text(evaluate, R.id.tvEvaluateGoodService));

		// Zero stars is refused with 请评分 and the screen stays open.
		stars.setRating(0);
		click(evaluate.findViewById(R.id.btGzSubmit));
		assertEquals("请评分", toast());
		assertFalse(evaluate.isFinishing());
	}
}
