/*
 * Tests the Home tab of MainActivity: locating the city and choosing another, the advert carousel
 * and lists, the broadband shortcut into the mall, and the customer-service and login-gated
 * shortcuts. Each test sets a fixed location through LocationClient.setTestLocation, starts
 * MainActivity, and waits for the asynchronous home data before reading views. Cross-test state is
 * reset in the two @After methods, since both the test location and the mall search keywords live
 * in static fields. The goods and pager helpers dig values out of the mall grid and the carousel.
 */
package com.bm.jihulianuser.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.location.LocationClient;
import com.bm.jihulianuser.AddressRoctActivity;
import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.bean.GoodsListBean;
import com.bm.jihulianuser.homepager.aty.WebActivity;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.shopmall.fragment.GrouponFragment;
import com.bm.jihulianuser.shopmall.fragment.MallOneFragment;
import com.bm.jihulianuser.view.sort.SortModel;
import com.bm.jihulianuser.xml.LoginXml;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home tab: city (job 11), adverts (12), broadband shortcut (13), customer-service chat (16). */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends AppTestBase {

	/**
	 * Runs after each test so a fix set by one test cannot leak into the next one's location
	 * lookup.
	 */
	@After
	public void clearLocation() {
		// Removes the fix set by setTestLocation; tests that never set one then locate nothing.
		LocationClient.clearTestLocation();
	}

	/** The broadband shortcut leaves its keyword in the mall tabs' static fields; later tests' mall must start unfiltered. */
	@After
	public void clearMallKeyword() {
		// Both mall tabs hold their own static keyword, so both are reset to empty.
		MallOneFragment.seachStr = "";
		GrouponFragment.seachStr = "";
	}

	/**
	 * A fix in Chengdu yields city id 5101; choosing Chengdu again in the picker must write the
	 * same id and name back.
	 */
	@Test
	public void locatesTheCityAndACityPickedFromTheListBecomesTheHomeCity() {
		LocationClient.setTestLocation("成都市", "成都市武侯区玉林南路", 30.63, 104.05);
		MainActivity main = start(MainActivity.class, null);
		// City id and label are filled only after the location callback, so the test waits for the
		// id.
		assertTrue(waitFor(() -> "5101".equals(LoginXml.getCityId(main))));
		assertEquals("成都市", text(main, R.id.tvHomepageAddress));

		click(main.findViewById(R.id.rlAddress));
		Intent pick = shadowOf(main).peekNextStartedActivity();
		AddressRoctActivity picker = (AddressRoctActivity) next(main);
		ListView cities = (ListView) picker.findViewById(R.id.sortListView);
		assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2));
		assertEquals("成都市", text(picker, R.id.ac_address_sort_tv_name));
		assertEquals("成都市", ((SortModel) cities.getItemAtPosition(0)).getName());
		assertEquals("绵阳市", ((SortModel) cities.getItemAtPosition(1)).getName());

		// The id is blanked before the pick, so the wait below can only pass if the pick itself
		// saves 5101 again.
		LoginXml.setCityId(main, "");
		// Row 0 is Chengdu because the list is sorted; the click finishes the picker with its
		// result.
		cities.performItemClick(cities.getChildAt(0), 0, 0);
		assertTrue(picker.isFinishing());
		// Robolectric does not route results between activities on its own, so the picker's result
		// code and intent are delivered to main against the intent peeked when it started.
		shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(waitFor(() -> "5101".equals(LoginXml.getCityId(main))));
		assertEquals("成都市", text(main, R.id.tvHomepageAddress));
		assertEquals("成都市", LoginXml.getCityName(main));
	}

	/**
	 * A picker destroyed right after create must not save the city its pending fix would have
	 * reported.
	 */
	@Test
	public void theCityPickerLeftBeforeItsFixStopsLocating() {
		LocationClient.setTestLocation("绵阳市", "绵阳市涪城区", 31.46, 104.68);
		// Create is followed straight by destroy, before the location callback can run.
		AddressRoctActivity picker = Robolectric.buildActivity(AddressRoctActivity.class).create().destroy().get();
		idleFor(300);
		// After 300 ms of idle time the saved city name is still empty, showing the late fix was
		// ignored.
		assertEquals("", LoginXml.getCityName(picker));
	}

	/**
	 * Mianyang is located but not served, and a missing fix behaves the same way: both end on
	 * Chengdu, 5101.
	 */
	@Test
	public void aCityNotServedYetOrNoFixFallsBackToChengdu() {
		LocationClient.setTestLocation("绵阳市", "绵阳市涪城区", 31.46, 104.68);
		MainActivity main = start(MainActivity.class, null);
		assertTrue(waitFor(() -> main.findViewById(R.id.tvHomepageNew).isShown()));
		// The unserved city is reported with a toast before the home falls back.
		assertEquals("暂无开通", toast());
		assertEquals("成都市", text(main, R.id.tvHomepageAddress));
		assertEquals("成都市", LoginXml.getCityName(main));
		assertEquals("5101", LoginXml.getCityId(main));

		// first start without a saved city and without a location fix
		LoginXml.setCityName(main, "");
		LoginXml.setCityId(main, "");
		// The fix is cleared mid-test so the second MainActivity starts with neither a saved city
		// nor a location.
		LocationClient.clearTestLocation();
		MainActivity again = start(MainActivity.class, null);
		assertTrue(waitFor(() -> "5101".equals(LoginXml.getCityId(again))));
		assertEquals("成都市", text(again, R.id.tvHomepageAddress));
		assertTrue(waitFor(() -> again.findViewById(R.id.tvHomepageNew).isShown()));

		// the city picker without a fix offers the same fall-back as the city to go back with
		click(again.findViewById(R.id.rlAddress));
		Activity picker = next(again);
		assertEquals("成都市", text(picker, R.id.ac_address_sort_tv_name));
		// Tapping the picker's current-city label returns that name as the cityName extra, the
		// same fall-back Chengdu.
		click(picker.findViewById(R.id.ac_address_sort_tv_name));
		assertEquals("成都市", shadowOf(picker).getResultIntent().getStringExtra("cityName"));
	}

	/**
	 * The carousel holds two adverts; page 0 is a product advert that opens that product's
	 * details.
	 */
	@Test
	public void tappingAProductAdvertOpensTheProduct() {
		LocationClient.setTestLocation("成都市", "成都市武侯区玉林南路", 30.63, 104.05);
		MainActivity main = start(MainActivity.class, null);
		// The carousel view wraps a ViewPager, found by the pager helper, whose adapter carries
		// the advert pages.
		ViewPager carousel = pager(main.findViewById(R.id.icvHomePage));
		assertTrue(waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2));

		// Child 0 is the page shown first.
		click(carousel.getChildAt(0));
		Activity product = next(main);
		assertEquals(ProductDetailsActivity.class, product.getClass());
		assertTrue(waitFor(() -> texts(product.getWindow().getDecorView()).contains("极互联光纤宽带100M包年")));
	}

	/**
	 * Each advert kind routes by its type: web adverts open WebActivity with a detail URL, product
	 * adverts open ProductDetailsActivity with the product id.
	 */
	@Test
	public void webAdvertsOpenTheirPageAndProductAdvertsTheirProductInListsAndCarousel() {
		LocationClient.setTestLocation("成都市", "成都市武侯区玉林南路", 30.63, 104.05);
		MainActivity main = start(MainActivity.class, null);
		ListView news = (ListView) main.findViewById(R.id.lvHomepageNew);
		ListView promotions = (ListView) main.findViewById(R.id.lvHomePageCX);
		assertTrue(waitFor(() -> news.getChildCount() == 1 && promotions.getChildCount() == 1));

		click(news.getChildAt(0));
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The news advert has id 3, so its URL ends with the detail path for id 3.
		assertTrue(web.getStringExtra("url").endsWith("/page/Advert/detail?id=3"));

		click(promotions.getChildAt(0));
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		// The promotion advert is bound to product 103, passed as content_id.
		assertEquals("103", product.getStringExtra("content_id"));

		ViewPager carousel = pager(main.findViewById(R.id.icvHomePage));
		// Jumping to page 1 without animation brings the second advert onto the screen before it
		// is clicked.
		carousel.setCurrentItem(1, false);
		idleFor(100);
		click(carousel.getChildAt(1));
		Activity page = next(main);
		assertEquals(WebActivity.class, page.getClass());
		// The URL is read from what the WebView loaded, proving the page actually opened the
		// advert with id 2.
		String url = shadowOf((WebView) page.findViewById(R.id.wvGG)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/page/Advert/detail?id=2"));
	}

	/**
	 * The broadband shortcut switches MainActivity to the mall tab with the keyword filled in,
	 * leaving only the one matching product.
	 */
	@Test
	public void theBroadbandShortcutOpensTheMallSearchedForBroadband() {
		signIn();
		LocationClient.setTestLocation("成都市", "成都市武侯区玉林南路", 30.63, 104.05);
		MainActivity main = start(MainActivity.class, null);
		assertTrue(waitFor(() -> "5101".equals(LoginXml.getCityId(main))));

		// The shortcut works through the static mall keywords cleared in clearMallKeyword.
		click(main.findViewById(R.id.rlHomepageXZ));
		assertTrue(((RadioButton) main.findViewById(R.id.tab_rb_2)).isChecked());
		EditText search = (EditText) main.findViewById(R.id.et_search);
		assertTrue(waitFor(() -> search != null && search.isShown()));
		// The mall's filtered load runs after the tab appears, so 500 ms of idle time lets it
		// settle before the keyword and goods are read.
		idleFor(500);
		assertEquals("宽带", search.getText().toString());
		assertEquals(java.util.Arrays.asList("极互联光纤宽带100M包年"), goods(main));
	}

	/**
	 * A signed-in user reaches the chat; once the user info is wiped, each of the three shortcuts
	 * opens LoginActivity instead.
	 */
	@Test
	public void chatWithCustomerServiceOpensTheChatAndTheShortcutsAskGuestsToLogIn() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.rlServeTSEmail));
		Activity chat = next(main);
		assertEquals(MQConversationActivity.class, chat.getClass());
		assertTrue(texts(chat.getWindow().getDecorView()).get(0).startsWith("在线客服"));

		// Wiping the stored user info makes the app treat the user as a guest without restarting
		// the activity.
		com.bm.jihulianuser.xml.UserInfoXml.cleanUserInfoXmll(main);
		// getNextStartedActivity consumes the intent, so each pass of the loop checks only the
		// start caused by its own click.
		for (int id : new int[] { R.id.rlServeTSEmail, R.id.rlHomePageGZSB, R.id.rlHomePageTS }) {
			click(main.findViewById(id));
			assertEquals(LoginActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * A home reply without a carousel must still fill the lists and hide the empty news header.
	 */
	@Test
	public void aHomeListWithoutCarouselStillShowsItsAdverts() {
		LocationClient.setTestLocation("成都市", "成都市武侯区玉林南路", 30.63, 104.05);
		MainActivity main = start(MainActivity.class, null);
		assertTrue(waitFor(() -> main.findViewById(R.id.tvHomepageNew).isShown()));
		// the back-end stand-in always sends the carousel, so a reply without one is handed in directly
		((HomePageFragment) main.fragments.get(0)).callBackSuccess(
				reply("{\"advert_new\":[],\"advert_promotion\":[{\"advert_source\":\"1\",\"bind_source\":\"103\"}]}"), 26);
		// An empty advert_new list hides the news header; the single promotion still reaches its
		// list adapter.
		assertEquals(View.GONE, main.findViewById(R.id.tvHomepageNew).getVisibility());
		assertEquals(1, ((ListView) main.findViewById(R.id.lvHomePageCX)).getAdapter().getCount());
	}

	/**
	 * Reads the names of every item in the mall grid's adapter, in adapter order, including items
	 * not laid out on screen.
	 */
	private static List<String> goods(Activity main) {
		android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.gv_goods);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((GoodsListBean) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Returns the first direct child of the carousel that is a ViewPager and fails the test if
	 * none is, so carousel tests break loudly when the layout changes.
	 */
	private static ViewPager pager(View cycle) {
		ViewGroup group = (ViewGroup) cycle;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof ViewPager) {
				return (ViewPager) group.getChildAt(i);
			}
		}
		throw new AssertionError("no pager in the carousel");
	}
}
