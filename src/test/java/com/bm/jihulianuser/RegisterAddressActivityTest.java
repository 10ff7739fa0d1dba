/*
 * Robolectric tests for RegisterAddressActivity. A user signed in through a platform login or
 * signIn fills the area via SelectAddressActivity, then the community wheel, the name, the ID card
 * and the building fields. Where the account needs it, the user also binds a phone with an SMS
 * code read from the backend store under a bind: key. The helpers chain as fillAddress, then
 * pickArea, then pick. pickArea starts the area screen by hand, feeds its result back and waits
 * until the activity's mDist field is replaced, which marks the new district's communities as
 * loaded. The platform sign-in set by signInForTest is cleared after every test so it cannot carry
 * into the next one.
 */
package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;

import com.bm.jihulianuser.bean.AddressListBean;
import com.bm.jihulianuser.shopmall.activity.ProductDetailsActivity;
import com.bm.jihulianuser.xml.UserInfoXml;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 7: complete the resident address (and bind a phone when the account has none). */
@RunWith(RobolectricTestRunner.class)
public class RegisterAddressActivityTest extends AppTestBase {

	/**
	 * Application context used to read the user data saved at the end of each flow.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void signOutOfPlatforms() {
		ShareSDK.signOutAllForTest();
	}

	@Test
	public void aQqUserWhoBuysCompletesTheAddressAndBindsAPhone() {
		ShareSDK.signInForTest("QQ", "qq-4711", "小明", "");
		LoginActivity login = start(LoginActivity.class, null);
		// The platform login button finishes the login screen once the sign-in registered above is
		// accepted.
		click(login.findViewById(R.id.ac_login_ll_qq));
		assertTrue(waitFor(login::isFinishing));

		ProductDetailsActivity product = start(ProductDetailsActivity.class,
				new Intent(app, ProductDetailsActivity.class).putExtra("content_id", "101"));
		click(product.findViewById(R.id.ac_product_detail_ll_buy));
		// For this fresh platform account the buy button leads to the address screen.
		Activity address = next(product);
		assertTrue(address instanceof RegisterAddressActivity);

		type(address, R.id.ac_register_addoress_et_number, "13900000005");
		click(address.findViewById(R.id.ac_register_addoress_tb_code));
		// The code request answers later, so the toast is waited for before it is read. smsCode
		// then gives the code the server stored for this number.
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证码已发送", toast());
		type(address, R.id.ac_register_addoress_et_code, smsCode());
		fillAddress(address, "510107199001010022");
		click(address.findViewById(R.id.ac_register_addoress_ll));

		assertTrue(waitFor(() -> dialogText().startsWith("恭喜")));
		assertEquals("恭喜注册成为尊享会员，送您20积分，购买可以直接使用哦", dialogText());
		// The dialog's left button closes the address screen.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_btn_left));
		assertTrue(address.isFinishing());
		// Picking 四川省 in fillAddress leaves province id "51" saved, and the typed number is saved
		// as the phone.
		assertEquals("51", UserInfoXml.getProvince(app));
		assertEquals("13900000005", UserInfoXml.getPhone(app));
	}

	@Test
	public void thePhoneCodeAndEveryFieldAreCheckedBeforeSaving() {
		ShareSDK.signInForTest("QQ", "qq-4711", "小明", "");
		LoginActivity login = start(LoginActivity.class, null);
		click(login.findViewById(R.id.ac_login_ll_qq));
		assertTrue(waitFor(login::isFinishing));
		RegisterAddressActivity address = start(RegisterAddressActivity.class, null);
		// Tapping the community field before any area is picked is refused with a toast.
		click(address.findViewById(R.id.ac_register_addoress_et_district));
		assertEquals("请先选择省市区", toast());

		// Ten digits, one short, fail the phone check both when a code is requested and when
		// saving.
		type(address, R.id.ac_register_addoress_et_number, "1390000000");
		click(address.findViewById(R.id.ac_register_addoress_tb_code));
		assertEquals("请输入正确手机号", dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		click(address.findViewById(R.id.ac_register_addoress_ll));
		assertEquals("请输入正确手机号", dialogText());
		ShadowDialog.getLatestDialog().dismiss();

		type(address, R.id.ac_register_addoress_et_number, "13900000005");
		fillAddress(address, "510107199001010022");
		click(address.findViewById(R.id.ac_register_addoress_ll));
		// The phone is now valid but no code has been typed, so saving is refused by the form
		// check.
		assertEquals("请输入正确的信息", dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		// Enabling the code button by hand lets the click send a code whatever state the earlier
		// taps left the button in.
		address.findViewById(R.id.ac_register_addoress_tb_code).setEnabled(true);
		click(address.findViewById(R.id.ac_register_addoress_tb_code));
		assertTrue(waitFor(() -> smsCode() != null));
		// Typing whichever of 000000 and 111111 differs from the stored code guarantees a wrong
		// code, whatever the server sent.
		type(address, R.id.ac_register_addoress_et_code, "000000".equals(smsCode()) ? "111111" : "000000");
		// The toast record is cleared so the wait below ends only on the toast from this save.
		ShadowToast.reset();
		click(address.findViewById(R.id.ac_register_addoress_ll));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证码错误", toast());

		type(address, R.id.ac_register_addoress_et_code, smsCode());
		// An empty room fails the form check even with the right code, and the dialog stays up.
		type(address, R.id.ac_register_addoress_et_room, "");
		click(address.findViewById(R.id.ac_register_addoress_ll));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请输入正确的信息", dialogText());
		// An empty province shows that none of the refused attempts saved anything.
		assertEquals("", UserInfoXml.getProvince(app));
	}

	@Test
	public void fromAFaultReportASavedPhoneIsUsedARefusedIdCardIsShownAndDoneLeadsToTheMainScreen() {
		// The test's name says this session's phone is already saved, and the phone and code rows
		// are asserted hidden.
		signIn();
		RegisterAddressActivity address = start(RegisterAddressActivity.class,
				new Intent(app, RegisterAddressActivity.class).putExtra("pofrom", "10086"));
		assertEquals(View.GONE, address.findViewById(R.id.ac_register_addoress_ll_number).getVisibility());
		assertEquals(View.GONE, address.findViewById(R.id.ac_register_addoress_rl_code).getVisibility());

		// A 14-digit ID card gets past the dialog checks and is refused with a toast after the
		// save attempt, leaving the screen open.
		fillAddress(address, "51010719900101");
		click(address.findViewById(R.id.ac_register_addoress_ll));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("身份证号格式不正确", toast());
		assertFalse(address.isFinishing());

		pickArea(address, "高新区"); // the community picked for 武侯区 goes with it
		assertEquals("", text(address, R.id.ac_register_addoress_et_district));
		// Reopening the wheel and accepting it untouched takes the first community of the newly
		// picked district.
		click(address.findViewById(R.id.ac_register_addoress_et_district));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
		assertEquals("天府软件园社区", text(address, R.id.ac_register_addoress_et_district));
		// An 18-digit ID card is accepted.
		type(address, R.id.ac_register_addoress_et_id, "510107199001010011");
		click(address.findViewById(R.id.ac_register_addoress_ll));
		assertTrue(waitFor(() -> dialogText().startsWith("恭喜")));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dg_prompt_btn_left));
		assertTrue(address.isFinishing());
		// Coming from a fault report, closing the success dialog also opens the main screen.
		assertEquals(MainActivity.class.getName(), shadowOf(address).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backLeavesTheScreenOrFromAFaultReportGoesToTheMainScreen() {
		signIn();
		RegisterAddressActivity plain = start(RegisterAddressActivity.class,
				new Intent(app, RegisterAddressActivity.class).putExtra("pofrom", ""));
		// An empty pofrom is treated as a plain visit, so back only finishes the screen.
		plain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(plain.isFinishing());
		assertNull(shadowOf(plain).getNextStartedActivity());

		RegisterAddressActivity fromReport = start(RegisterAddressActivity.class,
				new Intent(app, RegisterAddressActivity.class).putExtra("pofrom", "10086"));
		// A non-empty pofrom makes back open the main screen.
		fromReport.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(fromReport).getNextStartedActivity().getComponent().getClassName());
	}

	/** Picks 四川省 成都市 武侯区 on the area screen, the first community on the wheel, and fills the rest. */
	private static void fillAddress(Activity address, String idCard) {
		pickArea(address, "武侯区");
		// The area field joins province, city and district with no separator.
		assertEquals("四川省成都市武侯区", text(address, R.id.ac_register_addoress_et_area));

		click(address.findViewById(R.id.ac_register_addoress_et_district));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
		// 玉林小区 is the community the wheel starts on for 武侯区, so accepting it untouched picks it.
		assertEquals("玉林小区", text(address, R.id.ac_register_addoress_et_district));

		type(address, R.id.ac_register_addoress_et_name, "李四");
		type(address, R.id.ac_register_addoress_et_id, idCard);
		type(address, R.id.ac_register_addoress_et_no, "2");
		type(address, R.id.ac_register_addoress_et_unit, "1");
		type(address, R.id.ac_register_addoress_et_floor, "5");
		type(address, R.id.ac_register_addoress_et_room, "502");
	}

	/** Picks 四川省 成都市 and the district on the area screen and waits for the district's communities. */
	private static void pickArea(Activity address, String district) {
		// The current community list is kept so the final wait can tell when the result has
		// replaced it. The check compares references, so any new list object ends the wait.
		Object communities = ReflectionHelpers.getField(address, "mDist");
		click(address.findViewById(R.id.ac_register_addoress_et_area));
		// Robolectric records the started intent but does not run the screen, so the test builds
		// the screen from that very intent and hands its result back with receiveResult.
		Intent request = shadowOf(address).getNextStartedActivity();
		Activity select = start(SelectAddressActivity.class, request);
		// Each pick loads the next level's list, so province, city and district must be picked in
		// this order.
		for (String name : new String[] { "四川省", "成都市", district }) {
			pick(select, name);
		}
		assertTrue(select.isFinishing());
		shadowOf(address).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertTrue(waitFor(() -> ReflectionHelpers.getField(address, "mDist") != communities));
	}

	/** Waits for the row named name on the area screen and taps it. */
	private static void pick(Activity select, String name) {
		ListView list = (ListView) select.findViewById(R.id.ac_select_address_lv);
		// A one-element array lets the lambda store the found index.
		int[] at = { -1 };
		assertTrue(name, waitFor(() -> {
			// The index is reset on every poll. If two rows share the name, the last one wins.
			at[0] = -1;
			// The adapter is null until the first list loads, which the loop treats as no match.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (name.equals(((AddressListBean) list.getAdapter().getItem(i)).getRegion_name())) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		}));
		// With no row view, the index is passed as both position and id.
		list.performItemClick(null, at[0], at[0]);
		// Idling lets the click start loading the next level before the following pick polls for
		// it.
		idleFor(300);
	}

	/** The code the server last sent by SMS to 13900000005, as its user reads it. */
	private static String smsCode() {
		// The bind: prefix keys codes for phone binding, as reg: and reset: do in the other tests.
		// The value stays null until a code has been sent, which the wait for a non-null code
		// relies on.
		return backend.Store.get().codes.get("bind:13900000005");
	}
}
