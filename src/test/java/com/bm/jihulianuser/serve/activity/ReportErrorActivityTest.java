/*
 * Robolectric tests of reporting a fault from ReportErrorActivity: the device, phone and
 * description fields, the choice between an immediate and a reserved visit with its date and time
 * wheels, the checks made before sending, and what happens when the user owns no devices. Each
 * test signs in and starts the screen either directly or from MainActivity; most then wait for the
 * device field to settle before acting. A successful report is read back from the back-end's
 * repairs store.
 */
package com.bm.jihulianuser.serve.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.RegisterAddressActivity;
import com.bm.jihulianuser.view.wheel.CustomWheelView;
import com.bm.jihulianuser.xml.UserInfoXml;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a fault (job 15): ReportErrorActivity creates a repair order on the back-end. */
@RunWith(RobolectricTestRunner.class)
public class ReportErrorActivityTest extends AppTestBase {

	@Test
	public void reportingAFaultOfAnOwnedDeviceCreatesARepairOrder() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.rlHomePageTS));
		ReportErrorActivity report = (ReportErrorActivity) next(main);
		// The device field reads 请选择故障的设备 once the device list has loaded; acting earlier would
		// find no devices.
		assertTrue(waitFor(() -> "请选择故障的设备".equals(text(report, R.id.tvReporterName))));

		chooseFirstDevice(report);
		assertEquals("极互联光纤宽带100M包年", text(report, R.id.tvReporterName));
		((EditText) report.findViewById(R.id.etReporterPhone)).setText("13800000000");
		((EditText) report.findViewById(R.id.etRepotDetails)).setText("光猫红灯，无法上网");
		// With the visit checkbox left as it is, the report is sent as an immediate visit and
		// stored with reserve_time 立即上门.
		click(report.findViewById(R.id.btReporteNext));

		assertTrue(waitFor(report::isFinishing));
		assertEquals("报修成功，我们将尽快安排师傅", toast());
		List<Map<String, Object>> repairs = store("repairs");
		assertEquals(1, repairs.size());
		assertEquals("极互联光纤宽带100M包年", repairs.get(0).get("goods_title"));
		assertEquals("立即上门", repairs.get(0).get("reserve_time"));
		assertEquals("光猫红灯，无法上网", repairs.get(0).get("repair_detail"));
	}

	@Test
	public void aReportNeedsAPhoneADeviceADescriptionAndAMobileNumber() throws Exception {
		signIn();
		ReportErrorActivity report = start(ReportErrorActivity.class, null);
		assertTrue(waitFor(() -> "请选择故障的设备".equals(text(report, R.id.tvReporterName))));
		View send = report.findViewById(R.id.btReporteNext);

		// The checks run in a fixed order: phone present, device chosen, description present, then
		// phone format. 12800000000 passes the presence check but fails the format. After all four
		// refusals the screen stays open and nothing is stored.
		click(send);
		assertEquals("请填写手机号", toast());
		((EditText) report.findViewById(R.id.etReporterPhone)).setText("13800000000");
		click(send);
		assertEquals("请选择您要维修的设备", toast());
		chooseFirstDevice(report);
		click(send);
		assertEquals("请填写故障描述", toast());
		((EditText) report.findViewById(R.id.etRepotDetails)).setText("无法上网");
		((EditText) report.findViewById(R.id.etReporterPhone)).setText("12800000000");
		click(send);
		assertEquals("请输入正确的手机号码!", toast());
		idleFor(300);
		assertTrue(!report.isFinishing());
		assertTrue(store("repairs").isEmpty());
	}

	@Test
	public void aReservedVisitTakesADateFromTodayOnAndIsSentWithItsTime() throws Exception {
		signIn();
		ReportErrorActivity report = start(ReportErrorActivity.class, null);
		assertTrue(waitFor(() -> "请选择故障的设备".equals(text(report, R.id.tvReporterName))));
		chooseFirstDevice(report);
		((CheckBox) report.findViewById(R.id.cb_shoppingcar_item)).setChecked(false);
		// Unchecking the box switches to a reserved visit and reveals the date and time row.
		assertEquals(View.VISIBLE, report.findViewById(R.id.llReporterTime).getVisibility());

		click(report.findViewById(R.id.tvRepotrYear));
		Dialog wheels = ShadowDialog.getLatestDialog();
		Calendar today = Calendar.getInstance();
		// On any day other than 1 January, the wheels' starting date lies in the past, so
		// confirming it is refused and the dialog stays open.
		if (today.get(Calendar.MONTH) > 0 || today.get(Calendar.DAY_OF_MONTH) > 1) {
			click(wheels.findViewById(R.id.tv_complete)); // the wheels start at 1 January of this year
			assertEquals("不能选择当前日之前的时间", toast());
			assertTrue(wheels.isShowing());
		}
		// Moving the first wheel to item 1 selects next year, so with month and day at their first
		// items the date reads nextYear-01-1, with no zero padding of the day.
		int nextYear = today.get(Calendar.YEAR) + 1;
		((CustomWheelView) wheels.findViewById(R.id.wv_one)).setCurrentItem(1);
		click(wheels.findViewById(R.id.tv_complete));
		assertEquals(nextYear + "-01-1", text(report, R.id.tvRepotrYear));
		click(report.findViewById(R.id.tvRepotrHour));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete)); // 0:00 on a later day
		// Any time is allowed on a later day, so the untouched wheels give 0:00.
		assertEquals("0:00", text(report, R.id.tvRepotrHour));

		((EditText) report.findViewById(R.id.etReporterPhone)).setText("13800000000");
		((EditText) report.findViewById(R.id.etRepotDetails)).setText("机顶盒没有信号");
		click(report.findViewById(R.id.btReporteNext));
		assertTrue(waitFor(report::isFinishing));
		Map<String, Object> repair = store("repairs").get(0);
		// A reserved visit is stored with is_reserve_name 预约上门 and with the date and time joined
		// by one space.
		assertEquals("预约上门", repair.get("is_reserve_name"));
		assertEquals(nextYear + "-01-1 0:00", repair.get("reserve_time"));
	}

	@Test
	public void withoutDevicesItOffersTheMallOrAsksForTheHomeAddressFirst() throws Exception {
		signIn();
		// Clearing the orders store leaves the user without devices, which makes the screen offer
		// the mall.
		store("orders").clear();
		ReportErrorActivity report = start(ReportErrorActivity.class, null);
		assertTrue(waitFor(() -> "暂无设备".equals(text(report, R.id.tvReporterName))));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("是否去添加商品", ((TextView) offer.findViewById(R.id.dg_prompt_tv_content)).getText().toString());
		// The left button goes to MainActivity with checkId 1 and closes the report.
		click(offer.findViewById(R.id.dg_prompt_btn_left));
		Intent mall = shadowOf(report).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), mall.getComponent().getClassName());
		assertEquals(1, mall.getIntExtra("checkId", 0));
		assertTrue(report.isFinishing());

		// With the stored province emptied, the screen asks for the home address first, opening
		// RegisterAddressActivity with pofrom 10086.
		UserInfoXml.setValue(report, UserInfoXml.XML_NAME, UserInfoXml.KEY_PROVINCE, "");
		ReportErrorActivity again = start(ReportErrorActivity.class, null);
		assertTrue(waitFor(() -> "暂无设备".equals(text(again, R.id.tvReporterName))));
		Intent address = shadowOf(again).getNextStartedActivity();
		assertEquals(RegisterAddressActivity.class.getName(), address.getComponent().getClassName());
		assertEquals("10086", address.getStringExtra("pofrom"));
	}

	@Test
	public void withoutDevicesTheDeviceWheelOpensEmptyAndChoosesNothing() {
		signIn();
		store("orders").clear();
		ReportErrorActivity report = start(ReportErrorActivity.class, null);
		assertTrue(waitFor(() -> "暂无设备".equals(text(report, R.id.tvReporterName))));
		// With no devices, the wheel opens empty and confirming it leaves the field unchanged.
		chooseFirstDevice(report);
		assertEquals("暂无设备", text(report, R.id.tvReporterName));
	}

	@Test
	public void aTimeTodayMustNotBeEarlierThanNow() {
		TimeZone zone = TimeZone.getDefault();
		// msOfDay is the UTC time of day. The offset 43800000 − msOfDay is shifted up by 36 hours,
		// reduced mod 24 hours and lowered by 12 hours, which places it between −12 and +12 hours
		// while still making local time 12:10. At 00:00 UTC, for example, (43800000 + 129600000)
		// mod 86400000 − 43200000 = −42600000, eleven hours fifty behind, which is 12:10 the day
		// before.
		long msOfDay = Math.floorMod(System.currentTimeMillis(), 86400000L);
		// a zone where it is 12:10 now
		TimeZone.setDefault(new SimpleTimeZone((int) ((43800000L - msOfDay + 129600000L) % 86400000L - 43200000L), "noon"));
		try {
			signIn();
			ReportErrorActivity report = start(ReportErrorActivity.class, null);
			click(report.findViewById(R.id.tvRepotrHour));
			// Hour item 11 with minute item 1 is 11:30, earlier than 12:10 today, so it is
			// refused; hour item 12 gives 12:30 and is accepted.
			Dialog wheels = ShadowDialog.getLatestDialog();
			((CustomWheelView) wheels.findViewById(R.id.wv_one)).setCurrentItem(11);
			((CustomWheelView) wheels.findViewById(R.id.wv_two)).setCurrentItem(1);
			click(wheels.findViewById(R.id.tv_complete));
			assertEquals("不能选择当前日之前的时间", toast());
			((CustomWheelView) wheels.findViewById(R.id.wv_one)).setCurrentItem(12);
			click(wheels.findViewById(R.id.tv_complete));
			assertEquals("12:30", text(report, R.id.tvRepotrHour));
		} finally {
			// TimeZone.setDefault changes the zone for the whole JVM, so it is restored even when
			// an assertion fails, leaving later tests unaffected.
			TimeZone.setDefault(zone);
		}
	}

	/** Opens the device wheel and takes its first entry. */
	private static void chooseFirstDevice(Activity report) {
		click(report.findViewById(R.id.rlReporteFacility));
		// tv_complete is looked up on the latest dialog, so this must directly follow the facility
		// tap, before any other dialog opens.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
	}
}
