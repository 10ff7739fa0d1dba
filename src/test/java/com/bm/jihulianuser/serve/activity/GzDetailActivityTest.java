/*
 * Robolectric tests of the repair order details screen, opened from the service records. Each test
 * reports a fault through reportFault, opens a status list with orders, taps its first row and
 * checks the details of a waiting or a sent order: the fields and the urge, call, map, worker and
 * confirm actions. The third test edits the stored repair directly to reach a sent order that has
 * no reserved time.
 */
package com.bm.jihulianuser.serve.activity;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.orderRow;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.orders;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.reportFault;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.rowView;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.personmy.aty.BaiDuMapActivity;
import com.bm.jihulianuser.personmy.aty.ServicePersonActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GzDetailActivityTest extends AppTestBase {

	@Test
	public void aWaitingOrdersDetailsShowTheReportAndItCanBeUrged() {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		click(orderRow(all, 0));
		GzDetailActivity detail;
		synchronized (backend.Store.get()) { // the back-end holds the details back: a tap on the order bar waits
			// The details screen is built from the intent the row tap started while the store is
			// held, so its load cannot complete. The order bar is therefore tapped before any
			// details exist, and no click handler may throw.
			detail = Robolectric.buildActivity(GzDetailActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
			detail.findViewById(R.id.rlgzOrderDetail).performClick();
		}
		assertEquals("no click handler failed", 0, ShadowLog.getLogsForTag("EventListener").size());
		// Once the lock is released the details load, and the fields echo the reported fault with
		// the default immediate visit.
		assertTrue(waitFor(() -> "待受理".equals(text(detail, R.id.tvGzState))));
		assertEquals("极互联光纤宽带100M包年", text(detail, R.id.tvGZDetailSB));
		assertEquals("光猫红灯，无法上网", text(detail, R.id.tvGZDetailRepairDetails));
		assertEquals("13800000000", text(detail, R.id.tvGZDetailsLianPhone));
		assertEquals("立即上门", text(detail, R.id.tvGZDetailRecervetime));
		// A waiting order has no worker yet, so the worker block stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.llGzTopPerson).getVisibility());

		// btGzLeft urges the waiting order; the back-end moves it to sent, which the state field
		// then picks up.
		click(detail.findViewById(R.id.btGzLeft));
		assertEquals("催单成功，正在安排服务人员中", toast());
		assertTrue(waitFor(() -> "已派单".equals(text(detail, R.id.tvGzState))));
	}

	@Test
	public void aSentOrdersDetailsLeadToTheWorkerAndConfirmTheRepair() {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		// Urging from the list first turns the row's button into 确认完成, so the details opened next
		// are those of a sent order with a worker phone starting with 139.
		click(rowView(all, R.id.btHitchRight, "催单"));
		rowView(all, R.id.btHitchRight, "确认完成");
		click(orderRow(all, 0));
		GzDetailActivity detail = (GzDetailActivity) next(all);
		assertTrue(waitFor(() -> text(detail, R.id.tvGzDetailPhone).startsWith("139")));
		String phone = text(detail, R.id.tvGzDetailPhone);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tvOrderDetailLok).getVisibility());
		assertEquals("联系服务人员", text(detail, R.id.btGzLeft));

		click(detail.findViewById(R.id.btGzLeft));
		// The contact dialog offers the worker's number, and picking it must start an ACTION_CALL
		// to tel: plus that number.
		clickInDialog(phone);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());

		// For this order, which keeps its reserve time, the order bar opens the map and the worker
		// block opens the worker's page.
		click(detail.findViewById(R.id.rlgzOrderDetail));
		assertEquals(BaiDuMapActivity.class.getName(), next(detail).getClass().getName());
		click(detail.findViewById(R.id.llGzTopPerson));
		assertEquals(ServicePersonActivity.class.getName(), next(detail).getClass().getName());

		// btGzRight confirms the repair, and after 确定 the details close.
		click(detail.findViewById(R.id.btGzRight));
		clickInDialog("确定");
		assertEquals("已确认维修完成", toast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aSentOrderWithoutAReservedTimeLeadsToTheWorkersPage() {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main);
		Map<String, Object> repair = store("repairs").get(0);
		// The urge is posted straight to the back-end and the reserve time is then removed from
		// the stored repair, so the sent list shows an order without one.
		post("Order", "Order_an_UpdateNewRepairStatus", "order_type", "urge", "order_id", (String) repair.get("order_id"));
		repair.remove("reserve_time");
		SendPaperActivity sent = orders(main, R.id.llServiceYPD);
		click(orderRow(sent, 0));
		GzDetailActivity detail = (GzDetailActivity) next(sent);
		assertTrue(waitFor(() -> text(detail, R.id.tvGzDetailPhone).startsWith("139")));
		click(detail.findViewById(R.id.rlgzOrderDetail));
		// Without a reserve time, the order bar opens the worker's page instead of the map.
		assertEquals(ServicePersonActivity.class.getName(), next(detail).getClass().getName());
	}
}
