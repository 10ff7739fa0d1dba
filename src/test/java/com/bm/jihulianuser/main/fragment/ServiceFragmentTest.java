/*
 * Tests the Service tab of MainActivity through the ServiceSteps helpers, which open the tab,
 * report a fault and list repair orders. One test checks that the complaint-hotline dialog dials
 * only when the number row is chosen. The other follows one repair order from the first status
 * badge to the second as it advances. The badge helper fails the test when a badge is hidden
 * rather than reading its text.
 */
package com.bm.jihulianuser.main.fragment;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.backTo;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.orderRow;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.orders;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.reportFault;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.tabView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest extends AppTestBase {

	/**
	 * Choosing the dialog's title row starts nothing; choosing the number row starts ACTION_CALL
	 * for it.
	 */
	@Test
	public void theComplaintHotlineRowCallsTheNumberTheServerGives() {
		ActivityController<MainActivity> main = serviceTab();
		click(tabView(main, R.id.rlServeTS));
		clickInDialog("投诉热线");
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		click(tabView(main, R.id.rlServeTS));
		// The number comes from the server, so the dialog row and the dialled URI both carry it.
		clickInDialog("4008000000");
		Intent call = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008000000", call.getDataString());
		// a phone grants the manifest's CALL_PHONE at install only to targets before 23
		assertTrue(main.get().getApplicationInfo().targetSdkVersion < android.os.Build.VERSION_CODES.M);
	}

	/**
	 * A new fault report counts under the first badge; advancing it with the order row's right
	 * button moves the count to the second badge.
	 */
	@Test
	public void theBadgesCountMyRepairOrdersByStatus() {
		ActivityController<MainActivity> main = serviceTab();
		assertEquals(View.INVISIBLE, tabView(main, R.id.btServiceDSL).getVisibility());

		reportFault(main);
		assertEquals("1", badge(main, R.id.btServiceDSL));
		assertEquals(View.INVISIBLE, tabView(main, R.id.btServiceYPD).getVisibility());

		// The right-hand button on the first order row advances its status before the test returns
		// to the tab.
		click(orderRow(orders(main, R.id.rlServiceDSL), 0).findViewById(R.id.btHitchRight));
		backTo(main);
		assertEquals(View.INVISIBLE, tabView(main, R.id.btServiceDSL).getVisibility());
		assertEquals("1", badge(main, R.id.btServiceYPD));
	}

	/**
	 * Asserts the badge is visible before returning its text, so a hidden badge never passes as a
	 * count.
	 */
	private static String badge(ActivityController<MainActivity> main, int id) {
		TextView badge = (TextView) tabView(main, id);
		assertEquals(View.VISIBLE, badge.getVisibility());
		return badge.getText().toString();
	}
}
