/*
 * Covers the screen that shows the worker assigned to a fault report: its fields, the avatar
 * opening a large image, and the top-right action opening a map with the same name and phone.
 * workerOfASentOrder reaches that screen through the service-tab helpers. It reports a fault,
 * urges it in the all-orders list, then opens the order's details and one of two entry points,
 * depending on whether the visit is immediate. A third test starts the screen directly with server
 * id 0 to check the unknown-worker case.
 */
package com.bm.jihulianuser.personmy.aty;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.orderRow;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.orders;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.reportFault;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.rowView;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.serve.activity.BigImageActivity;
import com.bm.jihulianuser.serve.activity.GzDetailActivity;
import com.bm.jihulianuser.serve.activity.SendPaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServicePersonActivityTest extends AppTestBase {

	@Test
	public void theSentWorkerIsShownAndTrackedForAnImmediateVisit() {
		ServicePersonActivity person = workerOfASentOrder(true);
		// The worker's data loads after start, so the name is awaited first; the other fields are
		// read once it is present.
		assertTrue(waitFor(() -> text(person, R.id.tvServiceName).endsWith("师傅")));
		assertTrue(text(person, R.id.tvServicePhone).startsWith("139"));
		assertTrue(text(person, R.id.tvServiceGH).startsWith("JH900"));
		assertEquals("男", text(person, R.id.tvServiceSex));
		assertTrue(((RatingBar) person.findViewById(R.id.rating_servicefen)).getRating() >= 4.5f);

		click(person.findViewById(R.id.ivServiceHead));
		Activity photo = next(person);
		assertEquals(BigImageActivity.class, photo.getClass());
		// Only a staff-image path fragment of the avatar extra is checked, not the full address.
		assertTrue(photo.getIntent().getStringExtra("avatar").contains("/img/staff_900"));

		assertEquals("跟踪位置", text(person, R.id.layTop_right_tv));
		click(person.findViewById(R.id.layTop_right_tv));
		BaiDuMapActivity map = (BaiDuMapActivity) next(person);
		// The map loads the worker on its own, so its name is awaited until it equals the one on
		// this screen; the phone is compared after that.
		assertTrue(waitFor(() -> text(person, R.id.tvServiceName).equals(text(map, R.id.tvMapName))));
		assertEquals(text(person, R.id.tvServicePhone), text(map, R.id.tvMapPhone));
	}

	@Test
	public void aReservedVisitHasNoPositionToTrack() {
		ServicePersonActivity person = workerOfASentOrder(false);
		assertTrue(waitFor(() -> text(person, R.id.tvServiceName).endsWith("师傅")));
		// For a reserved visit the tracking action is GONE, not just relabelled.
		assertEquals(View.GONE, person.findViewById(R.id.layTop_right_tv).getVisibility());
	}

	@Test
	public void theAvatarOpensNothingWhileTheWorkerIsUnknown() {
		ServicePersonActivity person = start(ServicePersonActivity.class,
				new Intent().putExtra("server_id", "0").putExtra("order_id", "0"));
		assertTrue(waitFor(() -> "服务人员不存在".equals(toast())));
		click(person.findViewById(R.id.ivServiceHead));
		// Both checks are needed: no activity may start, and the EventListener log must stay
		// empty, so a click handler that failed with an exception would also fail the test.
		assertNull(shadowOf(person).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("EventListener").isEmpty()); // EventListener only logs an OnClick that throws
	}

	/**
	 * Reports a fault, urges it so that a worker is sent, and opens the worker from the order's details (a reserved
	 * visit's order row leads there too, instead of to the position).
	 */
	private static ServicePersonActivity workerOfASentOrder(boolean now) {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main, now);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		// After 催单 is clicked, the second rowView call looks for the button labelled 确认完成 before
		// the row is inspected.
		click(rowView(all, R.id.btHitchRight, "催单"));
		rowView(all, R.id.btHitchRight, "确认完成");
		// Only an immediate visit shows the tvHitchGZ marker; a reserved one keeps it INVISIBLE,
		// still taking layout space.
		assertEquals(now ? View.VISIBLE : View.INVISIBLE, orderRow(all, 0).findViewById(R.id.tvHitchGZ).getVisibility());
		click(orderRow(all, 0));
		GzDetailActivity detail = (GzDetailActivity) next(all);
		assertTrue(waitFor(() -> text(detail, R.id.tvGzDetailPhone).startsWith("139")));
		// An immediate visit opens the worker from the person bar at the top of the details; a
		// reserved one opens it from the order detail row.
		click(detail.findViewById(now ? R.id.llGzTopPerson : R.id.rlgzOrderDetail));
		return (ServicePersonActivity) next(detail);
	}
}
