/*
 * Drives the product details screen against the back-end's seeded goods: it covers the fields a
 * reply fills in, goods that are off the shelf or unknown, the spec rows, the review block, the
 * cart badge, sharing for points, calling the number from the reply, adding to the cart, and a
 * group-buy countdown. Most tests edit the shared store before the screen starts, so each reply
 * already carries the changed data. Each test then waits for the asynchronous reply before reading
 * views by id.
 */
package com.bm.jihulianuser.shopmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.RegisterAddressActivity;
import com.bm.jihulianuser.xml.UserInfoXml;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 20 (details), 22 (share for points), 23 (call the expert), 24 (add to cart). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest extends AppTestBase {

	@Test
	public void aTappedMallProductShowsItsDetailsAndLatestReview() {
		// Signing in comes before the main screen starts, so the mall tab loads as a known user.
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_2));
		GridView grid = (GridView) main.findViewById(R.id.gv_goods);
		// The mall grid holds the three ordinary goods. Tapping row 0 opens the first of them.
		assertTrue(waitFor(() -> grid.getAdapter().getCount() == 3));
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Activity details = next(main);
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_evaluate).length() > 0
				&& text(details, R.id.ac_product_detail_tv_name).length() > 0));

		assertEquals("极互联光纤宽带100M包年", text(details, R.id.ac_product_detail_tv_name));
		assertEquals("1200.00", text(details, R.id.ac_product_detail_tv_price));
		// The image counter reads position over total: the first of two pictures.
		assertEquals("1/2", text(details, R.id.ac_product_detail_tv_img));
		assertEquals("下单后24小时内安排师傅上门安装", text(details, R.id.ac_product_detail_tv_service));
		assertEquals("1.100M光纤宽带12个月\n2.光猫一台\n3.免费上门安装", text(details, R.id.ac_product_detail_tv_content));
		// The four spec views are joined with spaces, so one assertion checks both label/value
		// pairs in order.
		assertEquals("带宽 100M 时长 12个月", text(details, R.id.ac_product_detail_tv_spec_hint) + " "
				+ text(details, R.id.ac_product_detail_tv_spec_) + " " + text(details, R.id.ac_product_detail_tv_time_hint)
				+ " " + text(details, R.id.ac_product_detail_tv_time_));
		assertEquals("商品评价(1)", text(details, R.id.ac_product_detail_tv_evaluate));
		assertEquals("体验用户", text(details, R.id.ac_product_detail_last_tv_nick));
		assertEquals("网速很快，师傅安装也很专业", text(details, R.id.ac_product_detail_last_tv_content));
		// A signed-in user with no cart lines gets no badge.
		assertEquals(View.GONE, details.findViewById(R.id.ac_product_detail_right_one_tv_tips).getVisibility());
	}

	@Test
	public void goodsOffTheShelfCloseAndUnknownGoodsAreNamed() throws Exception {
		// Item 2 of the goods list is product 103, so clearing its shelf flag makes that product
		// unavailable.
		store("goods").get(2).put("is_shelf", "0");
		Activity off = start(ProductDetailsActivity.class, product("103"));
		// Goods that are off the shelf close the screen and show a toast.
		assertTrue(waitFor(off::isFinishing));
		assertEquals("该商品已下架", toast());

		Activity unknown = start(ProductDetailsActivity.class, product("999"));
		assertTrue(waitFor(() -> "商品不存在".equals(toast())));
		// An unknown id only shows a toast. The screen stays open.
		assertTrue(!unknown.isFinishing());
	}

	@Test
	public void specRowsReviewBlockAndCartBadgeFollowTheReplies() throws Exception {
		// One "label:value" property is split into the spec hint and value. With no time property,
		// the time row is hidden.
		store("goods").get(2).put("property_name", "频段:双频");
		List<Map<String, Object>> carts = store("carts");
		// Ten separate lines of product 103 for user 1. The underscore keys stay on the server
		// because Backend.out drops every key starting with "_".
		for (int i = 0; i < 10; i++) {
			Map<String, Object> line = new LinkedHashMap<>();
			line.put("cart_id", "c" + i);
			line.put("_userid", "1");
			line.put("_goods_id", "103");
			line.put("_num", 1);
			carts.add(line);
		}
		signIn();
		Activity details = start(ProductDetailsActivity.class, product("103"));
		// The badge counts cart lines. Ten lines is more than nine, so it is capped at "9+".
		assertTrue(waitFor(() -> "9+".equals(text(details, R.id.ac_product_detail_right_one_tv_tips))));
		assertEquals(View.VISIBLE, details.findViewById(R.id.ac_product_detail_right_one_tv_tips).getVisibility());
		assertTrue(waitFor(() -> "频段".equals(text(details, R.id.ac_product_detail_tv_spec_hint))));
		assertEquals("双频", text(details, R.id.ac_product_detail_tv_spec_));
		assertEquals(View.GONE, details.findViewById(R.id.ac_product_detail_ll_time).getVisibility());
		// no review of this product yet: the review block stays hidden
		assertEquals(View.GONE, details.findViewById(R.id.ac_product_detail_ll_evaluate).getVisibility());
	}

	@Test
	public void sharingOnWeChatEarnsSharePoints() {
		signIn();
		Activity details = start(ProductDetailsActivity.class, product("102"));
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_name).length() > 0));
		click(details.findViewById(R.id.ac_product_detail_right_iv));
		// The first option in the share sheet is the WeChat share that this test expects to earn
		// points.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.llPointsOne));

		// The toast and the prompt dialog both report the same 2 points.
		assertTrue(waitFor(() -> "恭喜获得2积分".equals(toast())));
		TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_tv_content);
		assertEquals("爱上网，爱分享，极互联分享送好礼，积分 +2!", content.getText().toString());
	}

	@Test
	public void aGuestsShareEarnsNoPoints() {
		Activity details = start(ProductDetailsActivity.class, product("102"));
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_name).length() > 0));
		click(details.findViewById(R.id.ac_product_detail_right_iv));
		Dialog sheet = ShadowDialog.getLatestDialog();
		click(sheet.findViewById(R.id.llPointsFour));

		assertTrue(waitFor(() -> "请先登录".equals(toast())));
		// Every shown dialog is checked, so a points prompt behind the sheet would also fail the
		// test.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertNull(shown.findViewById(R.id.dg_prompt_tv_content));
		}
	}

	@Test
	public void callingTheExpertDialsTheNumberFromTheReply() {
		Activity details = start(ProductDetailsActivity.class, product("101"));
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_name).length() > 0));
		click(details.findViewById(R.id.ac_product_detail_rl_call));
		// Tapping the title row of the call dialog starts nothing.
		clickInDialog("联系驻场化服务专家");
		assertNull(shadowOf(details).getNextStartedActivity());

		click(details.findViewById(R.id.ac_product_detail_rl_call));
		// Only the number's row dials. It fires ACTION_CALL with a tel: URI built from the number
		// in the reply.
		clickInDialog("02888888888");
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02888888888", call.getDataString());
	}

	@Test
	public void addingToTheCartCountsTheLineOnTheBadge() throws Exception {
		signIn();
		Activity details = start(ProductDetailsActivity.class, product("102"));
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_name).length() > 0));
		click(details.findViewById(R.id.ac_product_detail_ll_add_cart));
		assertTrue(waitFor(() -> "1".equals(text(details, R.id.ac_product_detail_right_one_tv_tips))));
		assertEquals("已加入购物车", toast());
		assertEquals(View.VISIBLE, details.findViewById(R.id.ac_product_detail_right_one_tv_tips).getVisibility());

		// Adding the same product again raises _num on the existing line instead of adding a
		// second line.
		click(details.findViewById(R.id.ac_product_detail_ll_add_cart));
		assertTrue(waitFor(() -> Integer.valueOf(2).equals(store("carts").get(0).get("_num"))));
		// The wait gives any late badge update time to land. The badge must still read "1",
		// because it counts lines and not quantity.
		idleFor(300);
		assertEquals("1", text(details, R.id.ac_product_detail_right_one_tv_tips));
	}

	@Test
	public void addingToTheCartNeedsASignedInUserWithAnAddress() {
		Activity guest = start(ProductDetailsActivity.class, product("102"));
		// A guest tapping add to cart is sent to the login screen instead.
		click(guest.findViewById(R.id.ac_product_detail_ll_add_cart));
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		signIn();
		// An empty province counts as having no address, so the tap opens address registration
		// with an empty pofrom extra.
		UserInfoXml.setValue(RuntimeEnvironment.getApplication(), UserInfoXml.XML_NAME, UserInfoXml.KEY_PROVINCE, "");
		Activity noAddress = start(ProductDetailsActivity.class, product("102"));
		click(noAddress.findViewById(R.id.ac_product_detail_ll_add_cart));
		Intent address = shadowOf(noAddress).getNextStartedActivity();
		assertEquals(RegisterAddressActivity.class.getName(), address.getComponent().getClassName());
		assertEquals("", address.getStringExtra("pofrom"));
	}

	@Test
	public void beforeAnyDetailsShareAndCallDoNothing() {
		// The intent has no content_id, so no details ever arrive.
		Activity details = start(ProductDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class));
		click(details.findViewById(R.id.ac_product_detail_right_iv));
		assertTrue(ShadowLog.getLogsForTag("EventListener").isEmpty()); // the tap threw nothing
		click(details.findViewById(R.id.ac_product_detail_rl_call));
		clickInDialog(""); // the number's row, empty
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void aReviewReplyWithNoReviewsOnlyCountsThem() {
		ProductDetailsActivity details = start(ProductDetailsActivity.class, product("103"));
		// A review reply with a zero count and an empty list is passed straight to the callback.
		// The title still shows "(0)".
		details.callBackSuccess(reply("{\"count\":\"0\",\"comment_list\":[]}"), 116);
		assertEquals("商品评价(0)", text(details, R.id.ac_product_detail_tv_evaluate));
	}

	@Test
	public void aGroupBuyCountsDownOnTheClockAndStopsWithTheScreen() {
		// The group-buy end is set 30 seconds ahead, in the same date format the store uses.
		store("goods").get(3).put("group_end", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30000)));
		// Calling putExtra("type", 1) replaces the 0 that product set, because intent extras are
		// keyed.
		ActivityController<ProductDetailsActivity> screen = Robolectric.buildActivity(ProductDetailsActivity.class,
				product("104").putExtra("type", 1)).setup();
		ProductDetailsActivity details = screen.get();
		assertTrue(waitFor(() -> text(details, R.id.ac_product_detail_tv_surplus).length() > 0));
		// Advancing the main looper clock by one second lets at least one countdown tick run. The
		// regex then accepts any non-zero seconds under a day.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String left = text(details, R.id.ac_product_detail_tv_countdown);
		assertTrue(left, left.matches("0天0时0分[1-9]\\d*秒"));

		details.updateThread.run(); // a tick whose message is still queued as the screen closes
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the screen must remove the pending tick from updateHandler, so the countdown
		// does not outlive the screen.
		assertFalse(details.updateHandler.hasCallbacks(details.updateThread));
	}

	/**
	 * Builds the details intent for a goods id, with type 0 as the default. The group-buy test
	 * overrides type.
	 */
	static Intent product(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("content_id", id)
				.putExtra("type", 0);
	}
}
