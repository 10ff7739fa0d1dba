package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomePageActivityTest extends AppTestBase {

	@Test
	public void opensOnTheFirstOfThreePagesAndASwipeMovesTheIndicator() {
		WelcomePageActivity activity = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_circle_pager);
		View indicator = activity.findViewById(R.id.welcome_circle_page_indicator);
		idleFor(100);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, brightestDot(indicator));

		pager.beginFakeDrag();
		for (int i = 0; i < 10; i++) {
			pager.fakeDragBy(-pager.getWidth() / 10f);
		}
		pager.endFakeDrag();
		idleFor(500);

		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, brightestDot(indicator));
	}

	@Test
	public void theLastPagesButtonEntersTheMainScreen() {
		WelcomePageActivity activity = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_circle_pager);
		pager.setCurrentItem(2, false);
		idleFor(100);
		View enter = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.fg_welcome_bt_enter);
			if (button.getVisibility() == View.VISIBLE) {
				enter = button;
			}
		}
		click(enter);
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** Draws the indicator and gives the index, from the left, of its most opaque dot. */
	private static int brightestDot(View indicator) {
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		int y = indicator.getHeight() / 2, dot = -1, best = -1, bestAlpha = 0;
		boolean inDot = false;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			int alpha = Color.alpha(bitmap.getPixel(x, y));
			if (alpha > 0 && !inDot) {
				dot++;
			}
			inDot = alpha > 0;
			if (alpha > bestAlpha) {
				bestAlpha = alpha;
				best = dot;
			}
		}
		return best;
	}
}
