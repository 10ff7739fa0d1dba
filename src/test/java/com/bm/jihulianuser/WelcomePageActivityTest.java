package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
