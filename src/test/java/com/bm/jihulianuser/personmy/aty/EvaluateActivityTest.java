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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 38: evaluate a purchased order; the comment shows in the goods' reviews and in my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest extends AppTestBase {

	@Test
	public void aRatedCommentOnAnOrderShowsInTheGoodsReviewsAndInMyEvaluations() throws Exception {
		confirmDispatchedOrder();
		MainActivity main = myTab();
		click(main.findViewById(R.id.llPersonDaiPaingjia));
		Activity orders = next(main);
		click(row((ListView) orders.findViewById(R.id.lvOrder), 0).findViewById(R.id.btRightOne));
		Activity evaluate = next(orders);
		assertTrue(evaluate instanceof EvaluateActivity);
		View form = row((ListView) evaluate.findViewById(R.id.lvEvaluateSales), 0);
		((RatingBar) form.findViewById(R.id.rating_salesfen)).setRating(4);
		((RatingBar) form.findViewById(R.id.rating_servicefen)).setRating(5);
		((EditText) form.findViewById(R.id.etEvaluateDiacuss)).setText("画质清晰，安装师傅很准时");
		click(form.findViewById(R.id.btEvaluateSubmit));
		assertTrue(waitFor(evaluate::isFinishing));
		assertEquals("评价成功", toast());

		Activity reviews = start(com.bm.jihulianuser.shopmall.activity.EvaluateActivity.class,
				new Intent().putExtra("content_id", "102"));
		assertTrue(waitFor(() -> texts(reviews.getWindow().getDecorView()).contains("画质清晰，安装师傅很准时")));

		click(main.findViewById(R.id.rlPersonElement));
		Activity mine = next(main);
		View first = row((ListView) mine.findViewById(R.id.lvMyEvaluate), 0);
		assertTrue(texts(first).contains("画质清晰，安装师傅很准时"));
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
		String id = new JSONArray(post("Order", "Order_an_UserNewsOrderList", "userid", "1", "order_type", "yipaidan"))
				.getJSONObject(0).getString("order_id");
		post("Order", "Order_an_UpdateNewsOrderStatus", "userid", "1", "order_id", id, "order_type", "confirm");
	}

	// ---- helpers ---------------------------------------------------------------------------------------------

	/** The My tab of the main screen, signed in as the demo user, with its summary loaded. */
	private static MainActivity myTab() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_4));
		TextView name = (TextView) main.findViewById(R.id.tvPersonName);
		waitFor(() -> name.getText().length() > 0);
		return main;
	}

	/** Posts one action to the back-end stand-in and gives the reply's data (fails on an error reply). */
	private static String post(String module, String method, String... kv) {
		try {
			StringBuilder body = new StringBuilder("module=" + module + "&method=" + method);
			for (int i = 0; i < kv.length; i += 2) {
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jihulian.server") + "/api").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				assertEquals(reply.optString("msg"), 0, reply.getInt("status"));
				return reply.optString("data");
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The list's row on screen, once the list has laid it out. */
	private static View row(ListView list, int i) {
		waitFor(() -> list.getAdapter().getCount() > i);
		list.setSelection(i);
		waitFor(() -> list.getFirstVisiblePosition() <= i && i <= list.getLastVisiblePosition());
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}
}
