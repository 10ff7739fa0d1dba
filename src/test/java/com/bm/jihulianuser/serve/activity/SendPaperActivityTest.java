/*
 * Robolectric tests of SendPaperActivity, the repair order list that each service tab entry opens
 * with its own status filter and title (待受理, 已派单, 待评价, 待确认, 维修记录). Tests bring a reported fault to
 * a state through reportFault or pendingReview, open a list with orders, and follow the row's
 * right button through urge, confirm and review. Along the way they check the row's texts, the
 * calls and screens its parts start, refresh and paging. The last test drives SendPaperAdapter on
 * its own over a bare activity.
 */
package com.bm.jihulianuser.serve.activity;

import static com.bm.jihulianuser.serve.activity.ServiceSteps.orderRow;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.orders;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.pendingReview;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.reportFault;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.rowView;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.serviceTab;
import static com.bm.jihulianuser.serve.activity.ServiceSteps.tabView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.bean.HitchBean;
import com.bm.jihulianuser.personmy.aty.BaiDuMapActivity;
import com.bm.jihulianuser.serve.adapter.SendPaperAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SendPaperActivityTest extends AppTestBase {

	@Test
	public void aWaitingOrderIsUrgedAndTheSentWorkerCanBeTracked() {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main);
		SendPaperActivity waiting = orders(main, R.id.rlServiceDSL);
		assertEquals("待受理", text(waiting, R.id.layTop_title));
		assertEquals("立即上门", ((TextView) orderRow(waiting, 0).findViewById(R.id.tvHitchaLLt)).getText().toString());

		// Urging moves the order out of the waiting filter, so the list reloads empty and says
		// 沒有对应订单.
		click(rowView(waiting, R.id.btHitchRight, "催单"));
		assertEquals("沒有对应订单", toast());
		assertEquals(0, ((ListView) waiting.findViewById(R.id.lvHitch)).getChildCount());

		SendPaperActivity sent = orders(main, R.id.llServiceYPD);
		assertEquals("已派单", text(sent, R.id.layTop_title));
		// In the sent list, the row offers 确认完成 and names the worker, whose track link opens the
		// map.
		rowView(sent, R.id.btHitchRight, "确认完成");
		String worker = ((TextView) orderRow(sent, 0).findViewById(R.id.tvHitchaPerson)).getText().toString();
		View track = orderRow(sent, 0).findViewById(R.id.tvHitchGZ);
		assertEquals(View.VISIBLE, track.getVisibility());
		click(track);
		BaiDuMapActivity map = (BaiDuMapActivity) next(sent);
		assertTrue(waitFor(() -> worker.equals(text(map, R.id.tvMapName))));
		// The map shows the worker's name and a position whose longitude starts with 104.
		assertTrue(text(map, R.id.tvMapPosition).startsWith("经度 104."));
	}

	@Test
	public void inTheRecordsEachStatusOffersItsNextStep() {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		assertEquals("维修记录", text(all, R.id.layTop_title));

		click(rowView(all, R.id.btHitchRight, "催单"));
		assertEquals("催单成功，正在安排服务人员中", toast());
		rowView(all, R.id.btHitchRight, "确认完成");
		// While the order is sent, tapping the worker's phone in the list starts nothing.
		String phone = phoneOfWorker(all);
		assertTrue(phone.startsWith("139"));
		click(orderRow(all, 0).findViewById(R.id.tvHitchaPhone));
		assertEquals("a sent order's phone is not called from the list", null, shadowOf(all).getNextStartedActivity());

		click(rowView(all, R.id.btHitchRight, "确认完成"));
		// Answering 取消 leaves the order sent; only 确定 confirms it.
		clickInDialog("取消");
		assertEquals("已派单", ((TextView) orderRow(all, 0).findViewById(R.id.btHitchState)).getText().toString());
		click(rowView(all, R.id.btHitchRight, "确认完成"));
		clickInDialog("确定");
		assertEquals("已确认维修完成", toast());

		rowView(all, R.id.btHitchRight, "评价");
		// Once confirmed, the row awaits review, and the phone tap now offers the number and calls
		// it.
		click(orderRow(all, 0).findViewById(R.id.tvHitchaPhone));
		clickInDialog(phone);
		Intent call = shadowOf(all).getNextStartedActivity();
		assertEquals("tel:" + phone, call.getDataString());

		// The review button starts GzEvaluateActivity with the order's goods_title and a server_id
		// starting with 900.
		click(rowView(all, R.id.btHitchRight, "评价"));
		Intent evaluate = shadowOf(all).getNextStartedActivity();
		assertEquals(GzEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("极互联光纤宽带100M包年", evaluate.getStringExtra("goods_title"));
		assertTrue(evaluate.getStringExtra("server_id").startsWith("900"));
	}

	@Test
	public void anEmptyStatusListSaysSo() {
		ActivityController<MainActivity> main = serviceTab();
		pendingReview(main);
		SendPaperActivity toReview = orders(main, R.id.llServiceDPJ);
		assertEquals("待评价", text(toReview, R.id.layTop_title));
		rowView(toReview, R.id.btHitchRight, "评价");

		// After pendingReview no order waits for confirmation, so that list is empty and says
		// 沒有对应订单.
		SendPaperActivity toConfirm = orders(main, R.id.llServiceDQR);
		assertEquals("待确认", text(toConfirm, R.id.layTop_title));
		assertEquals("沒有对应订单", toast());
		assertEquals(0, ((ListView) toConfirm.findViewById(R.id.lvHitch)).getChildCount());
	}

	@Test
	public void aBookedVisitShowsItsTimeInTheRecords() {
		ActivityController<MainActivity> main = serviceTab();
		// Passing false books a visit instead of an immediate one, so the row shows the stored
		// reserve_time.
		reportFault(main, false);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		rowView(all, R.id.tvHitchaLLt, (String) store("repairs").get(0).get("reserve_time"));
	}

	@Test
	public void aRowToReviewShowsWorkerAndTimeAndOnceReviewedDropsItsLabel() {
		ActivityController<MainActivity> main = serviceTab();
		pendingReview(main);
		Map<String, Object> repair = store("repairs").get(0);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		// A row awaiting review shows mtime in place of the visit time, along with the worker's
		// username.
		rowView(all, R.id.tvHitchaLLt, (String) repair.get("mtime"));
		rowView(all, R.id.tvHitchaPerson, (String) ((Map<?, ?>) repair.get("service_user_info")).get("username"));

		click(rowView(all, R.id.btHitchRight, "评价"));
		GzEvaluateActivity evaluate = (GzEvaluateActivity) next(all);
		((RatingBar) evaluate.findViewById(R.id.rating_servicefen)).setRating(5);
		click(evaluate.findViewById(R.id.btGzSubmit));
		assertTrue(waitFor(evaluate::isFinishing));
		all.onHeaderRefresh(null); // the row is bound afresh in its old view
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		rowView(all, R.id.tvHitchaLLt, "已完成");
		// The refreshed row reads 已完成, and its status label is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, orderRow(all, 0).findViewById(R.id.btHitchState).getVisibility());
	}

	@Test
	public void returningToTheRecordsShowsTheirFirstPageAfresh() {
		ActivityController<MainActivity> main = serviceTab();
		reportFault(main);
		List<Map<String, Object>> repairs = store("repairs");
		// Ten copies with their own order ids give eleven repairs: a full first page of ten and
		// one more on the second page.
		for (int i = 0; i < 10; i++) {
			Map<String, Object> copy = new LinkedHashMap<>(repairs.get(0));
			copy.put("order_id", "r" + i);
			repairs.add(copy);
		}
		click(tabView(main, R.id.rlServiceCK));
		ActivityController<SendPaperActivity> list = Robolectric.buildActivity(SendPaperActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		ListAdapter rows = ((ListView) list.get().findViewById(R.id.lvHitch)).getAdapter();
		assertTrue(waitFor(() -> rows.getCount() == 10));
		loadMore(list.get());
		assertTrue(waitFor(() -> rows.getCount() == 11));

		list.pause().stop().restart().start().resume();
		assertTrue(waitFor(() -> rows.getCount() == 10)); // the first page again, not page 2 appended twice
	}

	@Test
	public void aDispatchedRowOpensTheReportTapped() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		HitchBean tapped = new HitchBean();
		tapped.setEquipment("光猫");
		// Row 1 is built and tapped, so the intent must carry that row's bean and not the first
		// one; only the tapped bean has its equipment set.
		new SendPaperAdapter(host, Arrays.asList(new HitchBean(), tapped)).getView(1, null, new ListView(host)).performClick();
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(ReportFixDetialActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("光猫", ((HitchBean) detail.getSerializableExtra("hitch")).getEquipment());
	}

	/**
	 * The phone text of the first row, which for a sent order is the number the later call dialog
	 * offers.
	 */
	private static String phoneOfWorker(SendPaperActivity list) {
		return ((TextView) orderRow(list, 0).findViewById(R.id.tvHitchaPhone)).getText().toString();
	}
}
