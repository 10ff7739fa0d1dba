/*
 * Robolectric tests walk registration from the login screen through RegisterPhoneActivity,
 * RegisterCodeActivity and RegisterPassActivity, reading each SMS code from the backend store
 * under a reg: key. Each step waits with peekNextStartedActivity, which leaves the intent in place
 * for next to start. The other tests start a single step directly to check its input rules, the
 * agreement link, and the server's checks on codes and on passwords set without a checked code.
 * Local checks answer in a dialog and server refusals in a toast.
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
import android.webkit.WebView;

import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: register (phone, SMS code, nickname + password) and read the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneActivityTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void aNewPhoneRegistersThroughTheThreeStepsAndIsSignedIn() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login.findViewById(R.id.layTop_right_tv));
		Activity phone = next(login);
		type(phone, R.id.ac_register_phone_et_number, "13900000001");
		click(phone.findViewById(R.id.ac_register_phone_ll_next));
		assertTrue(waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null));

		Activity code = next(phone);
		assertTrue(code instanceof RegisterCodeActivity);
		// The store is keyed by purpose and number.
		type(code, R.id.ac_register_code_et, backend.Store.get().codes.get("reg:13900000001")); // the SMS
		click(code.findViewById(R.id.ac_register_code_ll_next));
		assertTrue(waitFor(() -> shadowOf(code).peekNextStartedActivity() != null));

		Activity pass = next(code);
		type(pass, R.id.ac_register_pass_et_nickname, "新用户");
		type(pass, R.id.ac_register_pass_et_word, "pass123");
		click(pass.findViewById(R.id.ac_register_pass_ll_next));
		assertTrue(waitFor(() -> shadowOf(pass).peekNextStartedActivity() != null));

		// Success opens the main screen and closes all four registration screens.
		assertEquals(MainActivity.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
		assertEquals("注册成功", toast());
		assertTrue(pass.isFinishing() && code.isFinishing() && phone.isFinishing() && login.isFinishing());
		assertEquals("13900000001", UserInfoXml.getPhone(app));
		assertFalse(UserInfoXml.getUserId(app).isEmpty());
		assertEquals("1", LoginXml.getIsLogin(app));
	}

	@Test
	public void thePhoneStepNeedsTheAgreementAndANewValidNumber() {
		RegisterPhoneActivity phone = start(RegisterPhoneActivity.class, null);
		type(phone, R.id.ac_register_phone_et_number, "13900000001");
		// The agreement box starts ticked, since one click here unticks it and blocks the next
		// step.
		click(phone.findViewById(R.id.ac_register_phone_cb_agreement));
		click(phone.findViewById(R.id.ac_register_phone_ll_next));
		assertEquals("请勾选协议", dialogText());
		// Ticking it again lets the number checks below run.
		click(phone.findViewById(R.id.ac_register_phone_cb_agreement));

		// An empty number, ten digits, and a leading 2 all fail the local check.
		for (String bad : new String[] { "", "1390000000", "23900000001" }) {
			type(phone, R.id.ac_register_phone_et_number, bad);
			click(phone.findViewById(R.id.ac_register_phone_ll_next));
			assertEquals(bad, "请输入正确手机号", dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// No toast shows, so none of these numbers reached the stage that answers with toasts.
		assertNull(ShadowToast.getLatestToast());

		// This number is already registered; it logs in as user 1 in RetrievePhoneActivityTest.
		type(phone, R.id.ac_register_phone_et_number, "13800000000");
		click(phone.findViewById(R.id.ac_register_phone_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("该手机号已注册，请直接登录", toast());
		assertNull(shadowOf(phone).getNextStartedActivity());
	}

	@Test
	public void theAgreementLinkShowsTheServersAgreementPage() {
		RegisterPhoneActivity phone = start(RegisterPhoneActivity.class, null);
		click(phone.findViewById(R.id.ac_register_phone_tv_agreement));
		Activity agreement = next(phone);
		assertTrue(agreement instanceof RegisterAgreementActivity);
		WebView page = (WebView) agreement.findViewById(R.id.evRegister);
		// The page URL is the jihulian.server system property followed by the agreement path.
		assertEquals(System.getProperty("jihulian.server") + "/page/Index/regGuide", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void theServerChecksTheCodeAndAResentCodeReplacesTheOldOne() {
		RegisterPhoneActivity phone = start(RegisterPhoneActivity.class, null);
		type(phone, R.id.ac_register_phone_et_number, "13900000002");
		click(phone.findViewById(R.id.ac_register_phone_ll_next));
		assertTrue(waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null));
		Activity code = next(phone);
		// The code stored on the first send, read before any resend.
		String sent = backend.Store.get().codes.get("reg:13900000002");

		// An empty code fails locally in a dialog, while a wrong but well-formed code reaches the
		// server and fails in a toast.
		click(code.findViewById(R.id.ac_register_code_ll_next));
		assertEquals("请输入正确验证码", dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		ShadowToast.reset();
		// Picking whichever of the two codes differs from sent makes the code wrong for certain.
		type(code, R.id.ac_register_code_et, "000000".equals(sent) ? "111111" : "000000");
		click(code.findViewById(R.id.ac_register_code_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(code).getNextStartedActivity());

		ShadowToast.reset();
		// The resend button is enabled by hand so the click sends a new code whatever state it was
		// in.
		code.findViewById(R.id.ac_register_code_tv_get).setEnabled(true);
		click(code.findViewById(R.id.ac_register_code_tv_get));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证码已发送", toast());
		ShadowToast.reset();
		// sent still holds the first code, which the server no longer accepts after the resend.
		type(code, R.id.ac_register_code_et, sent);
		click(code.findViewById(R.id.ac_register_code_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(code).getNextStartedActivity());
	}

	@Test
	public void thePasswordStepNeedsANicknameAndAWellFormedPassword() {
		RegisterPassActivity pass = start(RegisterPassActivity.class,
				new Intent(app, RegisterPassActivity.class).putExtra("mPhone", "13900000003"));
		// Each row holds a nickname, a password and the expected dialog. The rows cover a missing
		// nickname, then an empty, a four-character and a space-containing password.
		String[][] cases = { { "", "pass123", "请输入昵称" }, { "新用户", "", "请输入正确登录密码" },
				{ "新用户", "pa12", "请输入正确登录密码" }, { "新用户", "pass 123", "请输入正确登录密码" } };
		for (String[] c : cases) {
			type(pass, R.id.ac_register_pass_et_nickname, c[0]);
			type(pass, R.id.ac_register_pass_et_word, c[1]);
			click(pass.findViewById(R.id.ac_register_pass_ll_next));
			assertEquals(c[0] + "/" + c[1], c[2], dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// No toast means every case stopped at the local check.
		assertNull(ShadowToast.getLatestToast());

		// the server refuses a phone whose code was never checked
		type(pass, R.id.ac_register_pass_et_word, "pass123");
		click(pass.findViewById(R.id.ac_register_pass_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("请先验证手机号", toast());
		assertFalse(pass.isFinishing());
		// An empty user id shows no account was created.
		assertEquals("", UserInfoXml.getUserId(app));
	}
}
