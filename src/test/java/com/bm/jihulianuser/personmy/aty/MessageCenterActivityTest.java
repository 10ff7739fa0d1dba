/*
 * Tests the message center: an order placed through the back-end creates one unread message,
 * counted on the My tab badge and listed in MessageCenterActivity. Coming back to the tab recounts
 * and hides the badge. With no messages the screen shows a toast instead of a list.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 45: the message center. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest extends AppTestBase {

	@Test
	public void anUnreadMessageIsCountedListedAndThenNoLongerCounted() {
		// The new order is what produces the unread message counted below.
		post("Order", "Order_an_AddNewsOrder", "userid", "1", "goods_id", "102", "goods_num", "1", "phone",
				"13800000000", "consignee_id", "1");
		signIn();
		// The controller is kept so the activity can be paused and resumed later, which start does
		// not allow.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main.findViewById(R.id.tab_rb_4));
		TextView badge = (TextView) main.findViewById(R.id.tvPersonCenter);
		assertTrue(waitFor(() -> "1".equals(badge.getText().toString())));
		assertEquals(View.VISIBLE, badge.getVisibility());

		click(main.findViewById(R.id.rlPersonCenter));
		Activity messages = next(main);
		View first = row((ListView) messages.findViewById(R.id.lvMessageCenter), 0);
		assertTrue(String.join(" ", texts(first)).contains("已提交，请尽快付款"));

		// Pausing and resuming makes the tab reload its counts after the messages were read.
		controller.pause().resume(); // back on the My tab
		// The badge hides instead of showing zero once nothing is unread.
		assertTrue(waitFor(() -> badge.getVisibility() == View.INVISIBLE));
	}

	@Test
	public void withoutMessagesItSaysSo() {
		signIn();
		// An empty message list is reported with a toast, which arrives after the reply.
		start(MessageCenterActivity.class, null);
		assertTrue(waitFor(() -> "暂无消息".equals(toast())));
	}
}
