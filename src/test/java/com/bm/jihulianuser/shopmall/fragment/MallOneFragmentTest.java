/*
 * Exercises the mall tab's goods grid through real back-end replies: listing, searching by name,
 * picking a category on the wheel dialog, paging with the pull-to-refresh footer, and opening a
 * product. The pages helper runs the same paging and reset rules on the mall list and the
 * group-buy list, each hosted alone. Other tests check that the tab leaves the EventBus when its
 * screen is destroyed, and that a failing post either shows its tip or is dropped after the screen
 * is gone. The helpers extend the seeded goods with router copies, read the grid's names in order,
 * and drive the category wheel.
 */
package com.bm.jihulianuser.shopmall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseFragment;
import com.bm.jihulianuser.bean.GoodsListBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.view.pull.AbPullToRefreshView;
import com.bm.jihulianuser.view.wheel.CustomWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 17 (browse, search, category, page) on the Mall tab. */
@RunWith(RobolectricTestRunner.class)
public class MallOneFragmentTest extends AppTestBase {

	@Test
	public void searchesPicksACategoryAndOpensAProduct() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		// The second tab button shows the mall fragment, which sits at fragments.get(1).
		click(main.findViewById(R.id.tab_rb_2));
		GridView grid = (GridView) main.findViewById(R.id.gv_goods);
		assertTrue(waitFor(() -> names(grid).size() == 3));
		assertEquals("[极互联光纤宽带100M包年, 高清智能机顶盒, 双频无线路由器]", names(grid).toString());

		EditText search = (EditText) main.findViewById(R.id.et_search);
		search.setText("路由");
		// The search fires from the keyboard's search action, not from typing. It matches goods by
		// name.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> names(grid).size() == 1));
		assertEquals("双频无线路由器", names(grid).get(0));

		// Picking a category clears the search box, so the grid shows the whole category, not the
		// router search within it.
		pickCategory(main, 2);
		assertTrue(waitFor(() -> names(grid).equals(java.util.Arrays.asList("高清智能机顶盒"))));
		assertEquals("", search.getText().toString());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// A grid tap starts the details screen with the goods' content_id.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("content_id"));
	}

	@Test
	public void loadsTheNextPageOnlyWhenMoreThanTenAndShowsTheGrouponTip() throws Exception {
		// Nine router copies plus the three mall goods make 12. The first page shows 10 and the
		// second page the remaining 2.
		routers(9);
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_2));
		GridView grid = (GridView) main.findViewById(R.id.gv_goods);
		AbPullToRefreshView pull = (AbPullToRefreshView) main.findViewById(R.id.pull_refresh_view);
		assertTrue(waitFor(() -> names(grid).size() == 10));
		// The footer is the pull view's last child. It is shown while a full page of 10 suggests
		// there may be more.
		View footer = pull.getChildAt(pull.getChildCount() - 1);
		assertEquals(View.VISIBLE, footer.getVisibility());

		EditText search = (EditText) main.findViewById(R.id.et_search);
		search.setText("宽带");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> names(grid).size() == 1));
		// A one-item result cannot have another page, so the footer is hidden. Clearing the search
		// restores the 10 and the footer.
		assertEquals(View.GONE, footer.getVisibility());
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> names(grid).size() == 10));
		assertEquals(View.VISIBLE, footer.getVisibility());

		MallOneFragment mall = (MallOneFragment) main.fragments.get(1);
		loadMore(mall);
		assertTrue(waitFor(() -> names(grid).size() == 12));
		// The twelfth name is the ninth copy, 路由器8, which confirms the second page was appended in
		// order.
		assertEquals("路由器8", names(grid).get(11));

		// coming back to the tab, a new search and a category pick each start again from page 1
		click(main.findViewById(R.id.tab_rb_1));
		click(main.findViewById(R.id.tab_rb_2));
		assertTrue(waitFor(() -> names(grid).size() == 10));
		loadMore(mall);
		assertTrue(waitFor(() -> names(grid).size() == 12));
		// so does a tap on the mall tab's title
		click(main.findViewById(R.id.tv_mall));
		assertTrue(waitFor(() -> names(grid).size() == 10));
		loadMore(mall);
		assertTrue(waitFor(() -> names(grid).size() == 12));
		search.setText("机顶盒");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> names(grid).equals(Arrays.asList("高清智能机顶盒"))));
		// Loading more on a one-item search result, then picking 智能设备, must still start from page
		// 1. The original router plus nine copies fill a page of 10.
		loadMore(mall);
		pickCategory(main, 3);
		assertTrue(waitFor(() -> names(grid).size() == 10));

		// The group-buy entry only shows a "coming soon" toast here.
		click(main.findViewById(R.id.tv_groupon));
		assertEquals("敬请期待", toast());
	}

	@Test
	public void theMallTabLeavesTheEventBusWithItsScreen() {
		signIn();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		click(screen.get().findViewById(R.id.tab_rb_2));
		Fragment mall = screen.get().fragments.get(1);
		assertTrue(EventBus.getDefault().isRegistered(mall));
		screen.destroy();
		// Destroying the screen must unregister the fragment, or the bus would keep delivering
		// events to a dead fragment.
		assertFalse(EventBus.getDefault().isRegistered(mall));
	}

	@Test
	public void theMallListStartsAgainFromPageOneAndKeepsItsGoodsPastTheLastPage() {
		pages(new MallFragment(), "0");
	}

	@Test
	public void theGroupBuyListStartsAgainFromPageOneAndKeepsItsGoodsPastTheLastPage() {
		pages(new GrouponFragment(), "1");
	}

	@Test
	public void aPostThatFailsReachesTheTabsFailureTip() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_2));
		((MallOneFragment) main.fragments.get(1)).httpPost(Urls.SERVER + "/missing", new AjaxParams(), 30, true, "");
		assertTrue(waitFor(() -> "404 Not Found".equals(toast())));
	}

	@Test
	public void leavingWhileAPostIsOnItsWayClosesItsDialogAndItsFailureIsDropped() {
		signIn();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		click(screen.get().findViewById(R.id.tab_rb_2));
		((MallOneFragment) screen.get().fragments.get(1)).httpPost(Urls.SERVER + "/missing", new AjaxParams(), 30, true, "");
		// The post shows a loading dialog, which is the latest dialog at this point.
		Dialog loading = ShadowDialog.getLatestDialog();
		screen.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// The wait lets the 404 reply arrive after the screen is destroyed. The test fails if
		// handling that late failure throws.
		idleFor(500);
	}

	/** Hosts the list in a plain screen over 12 goods of its kind (9 of them 智能设备) and pages, searches, returns and picks. */
	private static <F extends BaseFragment & AbPullToRefreshView.OnFooterLoadListener> void pages(F list, String groupBuy) {
		// Setting group_buy on every goods puts all of them in the list under test, whichever list
		// that is.
		for (Map<String, Object> g : store("goods")) {
			g.put("group_buy", groupBuy);
		}
		routers(8);
		signIn();
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The fragment is added alone to a plain activity's content view, without MainActivity's
		// tabs.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		// The wait lets the commit and the first load run.
		idleFor(300);
		GridView grid = (GridView) host.get().findViewById(R.id.gv_goods);
		assertTrue(waitFor(() -> names(grid).size() == 10));
		loadMore(list);
		assertTrue(waitFor(() -> names(grid).size() == 12));
		// A page past the end is empty, because Backend.page returns an empty list once its start
		// index reaches the list size. The grid must keep its 12 items.
		loadMore(list);
		idleFor(500);
		assertEquals(12, names(grid).size());

		EditText search = (EditText) host.get().findViewById(R.id.et_search);
		search.setText("路由器3");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> names(grid).equals(Arrays.asList("路由器3"))));
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> names(grid).size() == 10));
		loadMore(list);
		assertTrue(waitFor(() -> names(grid).size() == 12));
		// Resuming the host reloads from page 1, which drops back to 10.
		host.pause().resume();
		assertTrue(waitFor(() -> names(grid).size() == 10));
		loadMore(list);
		assertTrue(waitFor(() -> names(grid).size() == 12));
		pickCategory(host.get(), 3);
		// Category 3 holds the original router and its eight copies, so the result is 9.
		assertTrue(waitFor(() -> names(grid).size() == 9));

		host.destroy();
		assertFalse(EventBus.getDefault().isRegistered(list));
	}

	/** Adds copies of the router (智能设备), named 路由器0, 路由器1, ..., to the back-end's goods. */
	private static void routers(int copies) {
		List<Map<String, Object>> goods = store("goods");
		for (int i = 0; i < copies; i++) {
			// Each copy is a new map, so changing one copy's id and name leaves the original
			// router and the other copies untouched.
			Map<String, Object> g = new LinkedHashMap<>(goods.get(2));
			// The fixed prefix keeps the ids distinct from each other.
			g.put("content_id", "90" + i);
			g.put("name", "路由器" + i);
			goods.add(g);
		}
	}

	/** Picks the category on the wheel: 0 全部, 1 宽带, 2 机顶盒, 3 智能设备. */
	private static void pickCategory(Activity main, int index) {
		// Clicking the category icon opens the wheel dialog. Both lookups rely on that dialog
		// being the latest one shown.
		click(main.findViewById(R.id.iv_category));
		((CustomWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_one)).setCurrentItem(index);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
	}


	/**
	 * Lists the grid's goods names in adapter order, for the assertions and waits above.
	 */
	private static List<String> names(GridView grid) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((GoodsListBean) adapter.getItem(i)).getName());
		}
		return out;
	}
}
