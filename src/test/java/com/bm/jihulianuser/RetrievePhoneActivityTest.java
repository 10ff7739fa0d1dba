/*
 * Robolectric tests follow a password reset from the login screen through RetrievePhoneActivity,
 * RetrieveCodeActivity and RetrieveNewActivity. They read the SMS code from the backend store
 * under a reset: key, then log in with the new password. The number travels between steps in the
 * mPhone extra, which the later tests supply directly when starting a step on its own. Local
 * format checks answer with a dialog and server refusals with a toast, and asserting no toast
 * after the dialog cases keeps the two apart.
 */
package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bm.jihulianuser.xml.UserInfoXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: retrieve a forgotten password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePhoneActivityTest extends AppTestBase {

	@Test
	public void aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login.findViewById(R.id.ac_login_tv_password));
		Activity phone = next(login);
		// A registered number is needed here; logging in with it at the end saves user id 1.
		type(phone, R.id.ac_retrieve_pass_phone_et_word, "13800000000");
		click(phone.findViewById(R.id.ac_retrieve_pass_phone_ll_next));
		assertTrue(waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null));

		Activity code = next(phone);
		// The code screen shows the number handed over from the phone step.
		assertEquals("13800000000",
				((TextView) code.findViewById(R.id.ac_retrieve_pass_code_tv_number)).getText().toString());
		type(code, R.id.ac_retrieve_pass_code_et, backend.Store.get().codes.get("reset:13800000000")); // the SMS
		click(code.findViewById(R.id.ac_retrieve_pass_code_ll_next));
		assertTrue(waitFor(() -> shadowOf(code).peekNextStartedActivity() != null));

		Activity fresh = next(code);
		type(fresh, R.id.ac_retrieve_pass_new_et_word, "newpass1");
		click(fresh.findViewById(R.id.ac_retrieve_pass_new_ll_next));
		assertTrue(waitFor(() -> shadowOf(fresh).peekNextStartedActivity() != null));
		// A reset closes all four screens and opens the login screen again.
		assertEquals("密码已重置，请重新登录", toast());
		assertTrue(fresh.isFinishing() && code.isFinishing() && phone.isFinishing() && login.isFinishing());

		// The next screen is a fresh login screen, not the one finished above.
		Activity again = next(fresh);
		assertTrue(again instanceof LoginActivity);
		type(again, R.id.ac_login_et_number, "13800000000");
		type(again, R.id.ac_login_et_password, "newpass1");
		click(again.findViewById(R.id.ac_login_ll_login));
		assertTrue(waitFor(again::isFinishing));
		// Logging in with the new password saves this account's id.
		assertEquals("1", UserInfoXml.getUserId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void thePhoneMustBeWellFormedAndRegistered() {
		RetrievePhoneActivity phone = start(RetrievePhoneActivity.class, null);
		// Both an empty number and a twelve-digit one fail locally.
		for (String bad : new String[] { "", "138000000001" }) {
			type(phone, R.id.ac_retrieve_pass_phone_et_word, bad);
			click(phone.findViewById(R.id.ac_retrieve_pass_phone_ll_next));
			assertEquals(bad, "请输入正确手机号", dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		assertNull(ShadowToast.getLatestToast());

		// A well-formed number that no account uses is refused by the server.
		type(phone, R.id.ac_retrieve_pass_phone_et_word, "13900000009");
		click(phone.findViewById(R.id.ac_retrieve_pass_phone_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("该手机号尚未注册", toast());
		assertNull(shadowOf(phone).getNextStartedActivity());
	}

	@Test
	public void theCodeAndTheNewPasswordAreChecked() {
		RetrieveCodeActivity code = start(RetrieveCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RetrieveCodeActivity.class).putExtra("mPhone", "13800000000"));
		// An empty code fails locally before any request.
		click(code.findViewById(R.id.ac_retrieve_pass_code_ll_next));
		assertEquals("请输入正确验证码", dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		type(code, R.id.ac_retrieve_pass_code_et, "654321"); // no code was sent
		click(code.findViewById(R.id.ac_retrieve_pass_code_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(code).getNextStartedActivity());
		ShadowToast.reset();

		RetrieveNewActivity fresh = start(RetrieveNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RetrieveNewActivity.class).putExtra("mPhone", "13800000000"));
		// An empty password has its own message, while three letters and six Chinese characters
		// fail the format check.
		String[][] cases = { { "", "请输入正确密码" }, { "abc", "密码格式不正确" }, { "密码密码密码", "密码格式不正确" } };
		for (String[] c : cases) {
			type(fresh, R.id.ac_retrieve_pass_new_et_word, c[0]);
			click(fresh.findViewById(R.id.ac_retrieve_pass_new_ll_next));
			assertEquals(c[0], c[1], dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		assertNull(ShadowToast.getLatestToast());

		// the server refuses a reset whose code was never checked
		type(fresh, R.id.ac_retrieve_pass_new_et_word, "newpass1");
		click(fresh.findViewById(R.id.ac_retrieve_pass_new_ll_next));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("请先验证手机号", toast());
		// After the refusal the screen stays open and starts nothing.
		assertFalse(fresh.isFinishing());
		assertNull(shadowOf(fresh).getNextStartedActivity());
	}
}
