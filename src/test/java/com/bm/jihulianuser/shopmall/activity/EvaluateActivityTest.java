/*
 * Checks the review screen: the four counts in the tab headers, and the pager's four lists (all,
 * good, medium, bad) with their contents. Reviews are seeded into store("comments") for product
 * 101, which already has one review with a shop reply. Each list is found through the fragment the
 * pager tagged for that page, because those fragments can be rebuilt or dropped. A missing
 * fragment reads as an empty list, so waitFor keeps polling.
 */
package com.bm.jihulianuser.shopmall.activity;

import static com.bm.jihulianuser.shopmall.activity.ProductDetailsActivityTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.bean.EvaluateListBean;
import com.bm.jihulianuser.shopmall.fragment.EvaluateFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 21: a product's reviews, all / good / medium / bad. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest extends AppTestBase {

	@Test
	public void moreReviewsOpensTheCountsAndTheReviewsWithTheShopsReply() {
		Activity details = start(ProductDetailsActivity.class, product("101"));
		// Waiting for the summary text makes sure the details have loaded before "more" is
		// pressed.
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_evaluate).length() > 0));
		click(details.findViewById(R.id.ac_product_detail_last_tv_more));
		Activity reviews = next(details);
		assertTrue(waitFor(() -> "(1)".equals(text(reviews, R.id.ac_product_evaluate_tv_all))));
		// The one existing review counts as good, so medium and bad stay at zero.
		assertEquals("(1) (1) (0) (0)", counts(reviews));

		ListView all = list(reviews, 0);
		assertTrue(waitFor(() -> all.getAdapter().getCount() == 1));
		// Passing null builds a new row from the adapter, so its fields can be read without the
		// list being laid out.
		View row = all.getAdapter().getView(0, null, all);
		assertEquals("网速很快，师傅安装也很专业", ((android.widget.TextView) row.findViewById(R.id.item_product_evaluate_tv_comments)).getText().toString());
		assertEquals("感谢您的支持", ((android.widget.TextView) row.findViewById(R.id.item_product_evaluate_tv_reply)).getText().toString());
		// The reply block is visible because this review has a shop reply.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_product_evaluate_ll_reply).getVisibility());
	}

	@Test
	public void eachTabListsTheReviewsOfItsStars() {
		// With three reviews added, the four split as good 2 (the four-star one and the existing
		// one), medium 1 (three stars) and bad 1 (one star).
		comment("2", "3.0", "一般般");
		comment("3", "1.0", "装机太慢");
		comment("4", "4.0", "不错");
		Activity reviews = start(EvaluateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("content_id", "101"));
		assertTrue(waitFor(() -> "(4)".equals(text(reviews, R.id.ac_product_evaluate_tv_all))));
		assertEquals("(4) (2) (1) (1)", counts(reviews));

		click(reviews.findViewById(R.id.ac_product_evaluate_ll_in));
		// Clicking the medium header moves the pager to page 2. The pages are all 0, good 1,
		// medium 2 and bad 3.
		assertEquals(2, ((ViewPager) reviews.findViewById(R.id.ac_product_detail_vp)).getCurrentItem());
		assertTrue(waitFor(() -> discusses(list(reviews, 2)).equals(java.util.Arrays.asList("一般般"))));
		click(reviews.findViewById(R.id.ac_product_evaluate_ll_bad));
		assertTrue(waitFor(() -> discusses(list(reviews, 3)).equals(java.util.Arrays.asList("装机太慢"))));
		click(reviews.findViewById(R.id.ac_product_evaluate_ll_good));
		assertTrue(waitFor(() -> discusses(list(reviews, 1)).equals(java.util.Arrays.asList("不错", "网速很快，师傅安装也很专业"))));
		// The all page lists every review.
		assertEquals(4, discusses(list(reviews, 0)).size());
	}

	@Test
	public void theTabsKeepTheirStarsWhenTheScreenIsMadeAgain() {
		comment("2", "3.0", "一般般");
		ActivityController<EvaluateActivity> screen = Robolectric.buildActivity(EvaluateActivity.class, reviewsOf101()).setup();
		// recreate rebuilds the activity and its fragments from saved state, and the good page
		// must still list only the good review, not the three-star one.
		screen.recreate();
		assertTrue(waitFor(() -> discusses(list(screen.get(), 1)).equals(java.util.Arrays.asList("网速很快，师傅安装也很专业"))));
	}

	@Test
	public void aTabComingBackShowsItsFirstPageAgain() {
		// Ten five-star reviews plus the existing one make eleven, one more than a first page of
		// ten.
		for (int i = 0; i < 10; i++) {
			comment("1" + i, "5.0", "评价" + i);
		}
		Activity reviews = start(EvaluateActivity.class, reviewsOf101());
		assertTrue(waitFor(() -> discusses(list(reviews, 0)).size() == 10));
		// loadMore fetches the next page, which adds the eleventh review.
		loadMore((EvaluateFragment) fragment(reviews, 0));
		assertTrue(waitFor(() -> discusses(list(reviews, 0)).size() == 11));
		// the pager drops the first page once its scroll to the last has ended (on a device, as it draws)
		click(reviews.findViewById(R.id.ac_product_evaluate_ll_bad));
		// Idling lets the scroll to the bad page run, and the two computeScroll calls take the
		// place of frame draws to finish it. Coming back to all rebuilds page 0, which must load
		// only its first ten again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewPager pager = (ViewPager) reviews.findViewById(R.id.ac_product_detail_vp);
		pager.computeScroll();
		pager.computeScroll();
		click(reviews.findViewById(R.id.ac_product_evaluate_ll_all));
		assertTrue(waitFor(() -> discusses(list(reviews, 0)).size() == 10));
	}

	private static Intent reviewsOf101() {
		return new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("content_id", "101");
	}

	private static void comment(String id, String stars, String discuss) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("comment_id", "c" + id);
		c.put("goods_id", "101");
		c.put("_userid", "1");
		c.put("type", "1");
		c.put("goods_stars", stars);
		c.put("discuss", discuss);
		c.put("mtime", "2025-01-0" + id + " 10:00:00");
		store("comments").add(c);
	}

	private static String counts(Activity reviews) {
		return text(reviews, R.id.ac_product_evaluate_tv_all) + " " + text(reviews, R.id.ac_product_evaluate_tv_good) + " "
				+ text(reviews, R.id.ac_product_evaluate_tv_in) + " " + text(reviews, R.id.ac_product_evaluate_tv_bad);
	}

	/** The page's fragment that the pager shows (after the screen is made again, the one the system made). */
	private static Fragment fragment(Activity reviews, int page) {
		// The pager's adapter tags each page's fragment with "android:switcher:", the pager id and
		// the position, so a lookup by tag finds the instance that is live now.
		return ((FragmentActivity) reviews).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.ac_product_detail_vp + ":" + page);
	}

	private static ListView list(Activity reviews, int page) {
		Fragment fragment = fragment(reviews, page);
		// Either the fragment or its view may be absent, not yet made or dropped by the pager, and
		// then null is returned.
		View view = fragment == null ? null : fragment.getView();
		return view == null ? null : (ListView) view.findViewById(R.id.fg_product_evaluate_lv);
	}

	private static List<String> discusses(ListView list) {
		List<String> out = new ArrayList<>();
		// A null list gives an empty result, so a waitFor comparing it fails and polls again.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			out.add(((EvaluateListBean) list.getAdapter().getItem(i)).getDiscuss());
		}
		return out;
	}
}
