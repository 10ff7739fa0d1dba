/*
 * Robolectric tests for the three-page welcome pager. One test fake-drags a page and checks the
 * indicator by reading its drawn pixels. The other presses the last page's enter button, follows
 * into MainActivity's Mall tab, and switches the mall's city through AddressRoctActivity.
 * brightestDot draws the indicator into a bitmap, which is why the class sets native graphics
 * mode.
 */
package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.xml.LoginXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomePageActivityTest extends AppTestBase {

	@Test
	public void opensOnTheFirstOfThreePagesAndASwipeMovesTheIndicator() {
		WelcomePageActivity activity = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_circle_pager);
		View indicator = activity.findViewById(R.id.welcome_circle_page_indicator);
		// Idling lets the pager and indicator lay out, so the pager has a width for the drag and
		// the indicator has a size to draw.
		idleFor(100);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, brightestDot(indicator));

		// Ten drags of a tenth of the width each add up to one full page width.
		pager.beginFakeDrag();
		for (int i = 0; i < 10; i++) {
			// A negative offset pulls the content left, toward the next page.
			pager.fakeDragBy(-pager.getWidth() / 10f);
		}
		pager.endFakeDrag();
		idleFor(500);

		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, brightestDot(indicator));
	}

	/** Jobs 1 and 18: the first entry into the main screen offers to switch the mall's region. */
	@Test
	public void theLastPagesButtonEntersTheMainScreenWhoseMallOffersToSwitchTheRegion() {
		WelcomePageActivity activity = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_circle_pager);
		// Jumping straight to the last page, without animation.
		pager.setCurrentItem(2, false);
		idleFor(100);
		View enter = null;
		// Neighbouring pages may stay attached, each carrying an enter button from the same
		// layout, so only a visible one is taken.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.fg_welcome_bt_enter);
			if (button.getVisibility() == View.VISIBLE) {
				enter = button;
			}
		}
		click(enter);
		assertTrue(activity.isFinishing());
		MainActivity main = (MainActivity) next(activity);

		click(main.findViewById(R.id.tab_rb_2));
		// the mall's loading dialogs show after the prompt and leave it open under them
		Dialog prompt = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.isShowing() && d.findViewById(R.id.dg_prompt_tv_content) != null).findFirst().get();
		assertEquals("当前商城展示产品为(成都市)区域产品，若你要购买其他区域产品请切换定位",
				((TextView) prompt.findViewById(R.id.dg_prompt_tv_content)).getText().toString());
		click(find(prompt.getWindow().getDecorView(), "切换定位"));
		// Peeking keeps the intent queued so next can start the picker, and the same intent is
		// kept for receiveResult.
		Intent pick = Shadows.shadowOf(main).peekNextStartedActivity();
		AddressRoctActivity picker = (AddressRoctActivity) next(main);
		ListView cities = (ListView) picker.findViewById(R.id.sortListView);
		assertTrue(waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2));
		// The picker lists two cities, and index 1 is the second one.
		cities.performItemClick(cities.getChildAt(1), 1, 1); // 绵阳市
		Shadows.shadowOf(main).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(),
				Shadows.shadowOf(picker).getResultIntent());
		// Picking the second city stores city id 5107.
		assertTrue(waitFor(() -> "5107".equals(LoginXml.getCityId(main))));
		GridView goods = (GridView) main.findViewById(R.id.gv_goods);
		assertTrue(waitFor(() -> goods.getAdapter().getCount() == 2)); // 宽带 is sold in 成都市 only
	}

	/** Draws the indicator and gives the index, from the left, of its most opaque dot. */
	private static int brightestDot(View indicator) {
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// One row through the vertical middle is scanned. dot counts runs of non-transparent
		// pixels, so it gives the index of the dot under x. best remembers the dot that holds the
		// highest alpha. For alphas 0, 80, 80, 0, 255, 255, 0 the runs are dots 0 and 1, and the
		// result is 1.
		int y = indicator.getHeight() / 2, dot = -1, best = -1, bestAlpha = 0;
		boolean inDot = false;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			int alpha = Color.alpha(bitmap.getPixel(x, y));
			if (alpha > 0 && !inDot) {
				dot++;
			}
			inDot = alpha > 0;
			// Because the comparison is strict, a tie keeps the leftmost dot, and a fully
			// transparent row returns -1.
			if (alpha > bestAlpha) {
				bestAlpha = alpha;
				best = dot;
			}
		}
		return best;
	}
}
