package com.bm.jihulianuser.serve.activity;

import static com.bm.jihulianuser.AppTestBase.click;
import static com.bm.jihulianuser.AppTestBase.clickInDialog;
import static com.bm.jihulianuser.AppTestBase.idleFor;
import static com.bm.jihulianuser.AppTestBase.next;
import static com.bm.jihulianuser.AppTestBase.signIn;
import static com.bm.jihulianuser.AppTestBase.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the Service-tab tests share: the signed-in Service tab, a fault report and the repair-order list's rows. */
public final class ServiceSteps {

	private ServiceSteps() {
	}

	/** Starts MainActivity signed in as the demo user and ticks the Service tab. */
	public static ActivityController<MainActivity> serviceTab() {
		// Signs in before setup(), so MainActivity is built for the signed-in user.
		signIn();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// tab_rb_3 is the radio button for the Service tab that tabView reads from.
		click(main.get().findViewById(R.id.tab_rb_3));
		return main;
	}

	/** A view of the Service tab. */
	public static View tabView(ActivityController<MainActivity> main, int id) {
		// Index 2 assumes the Service fragment is third in MainActivity's fragments, matching
		// tab_rb_3. Its view exists only once that tab has been shown.
		return main.get().fragments.get(2).getView().findViewById(id);
	}

	/** Brings the main screen back to the front, as after the screen it started closes. */
	public static void backTo(ActivityController<MainActivity> main) {
		// Replays the lifecycle of a screen coming back to the front, so the main screen's restart
		// and resume work runs. idleFor then lets the work it posts finish.
		main.pause().stop().restart().start().resume();
		idleFor(300);
	}

	/** Reports a fault of the first device through the Service tab's fault-report screen. */
	public static void reportFault(ActivityController<MainActivity> main) {
		reportFault(main, true);
	}

	/** Reports a fault of the first device, for an immediate visit or one at the preset date and time. */
	public static void reportFault(ActivityController<MainActivity> main, boolean now) {
		click(tabView(main, R.id.ll_report_error));
		ReportErrorActivity report = (ReportErrorActivity) next(main.get());
		TextView device = (TextView) report.findViewById(R.id.tvReporterName);
		// The placeholder label shows that the screen has loaded; picking a device before that
		// could act on an unready screen.
		assertTrue(waitFor(() -> "请选择故障的设备".equals(device.getText().toString())));
		click(report.findViewById(R.id.rlReporteFacility));
		// Completing the picker without scrolling keeps its preset choice, which is the first
		// device.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
		if (!now) {
			// Only a later visit ticks this box; left unticked, the report asks for an immediate
			// visit.
			click(report.findViewById(R.id.cb_shoppingcar_item));
		}
		((TextView) report.findViewById(R.id.etReporterPhone)).setText("13800000000");
		((TextView) report.findViewById(R.id.etRepotDetails)).setText("光猫红灯，无法上网");
		click(report.findViewById(R.id.btReporteNext));
		// The screen finishing shows the report was accepted; backTo then returns to the Service
		// tab.
		assertTrue(waitFor(report::isFinishing));
		backTo(main);
	}

	/** Reports a fault and, in the repair records, urges it (a worker is sent) and confirms the repair done. */
	public static void pendingReview(ActivityController<MainActivity> main) {
		reportFault(main);
		SendPaperActivity all = orders(main, R.id.rlServiceCK);
		// Each rowView waits for the button's text to change, so these steps run strictly in turn:
		// urge, confirm done, then the dialog.
		click(rowView(all, R.id.btHitchRight, "催单"));
		click(rowView(all, R.id.btHitchRight, "确认完成"));
		clickInDialog("确定");
		// The result is unused; the call only asserts that the row reached the review state.
		rowView(all, R.id.btHitchRight, "评价");
		// Closes the list first, so backTo brings the main screen to the front.
		all.finish();
		backTo(main);
	}

	/** Opens the Service tab's list of repair orders behind the given entry (e.g. R.id.rlServiceCK). */
	public static SendPaperActivity orders(ActivityController<MainActivity> main, int entry) {
		click(tabView(main, entry));
		return (SendPaperActivity) next(main.get());
	}

	/** The repair-order list's row at position, laid out. */
	public static View orderRow(Activity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.lvHitch);
		// Position is zero-based, so the list needs more than position children.
		assertTrue(waitFor(() -> lv.getChildCount() > position));
		return lv.getChildAt(position);
	}

	/** The view of the list's first row, once it shows the text. */
	public static View rowView(Activity list, int id, String text) {
		ListView lv = (ListView) list.findViewById(R.id.lvHitch);
		// The message names the expected text, so a timeout tells which state never came.
		assertTrue("first row shows " + text, waitFor(() -> lv.getChildCount() > 0
				&& text.equals(((TextView) lv.getChildAt(0).findViewById(id)).getText().toString())));
		return lv.getChildAt(0).findViewById(id);
	}
}
