/*
 * Tests the change-password screen. A successful change finishes the screen and lets the new
 * password log in. Local checks refuse empty or unequal input with a dialog before any toast
 * appears, a wrong old password gets the server's toast, and a user id the server does not know
 * sends the user to login and clears the stored id. fill writes the old, new and confirm fields,
 * and every submit goes through setting_modify_pass_ll_change.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.xml.UserInfoXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: change the login password. */
@RunWith(RobolectricTestRunner.class)
public class SettingModifyActivityTest extends AppTestBase {

	@Test
	public void theUserChangesThePasswordFromSettingsAndLogsInWithTheNewOne() {
		signIn();
		MainActivity main = start(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("checkId", 3));
		click(main.findViewById(R.id.rlPersonShezhi));
		Activity settings = next(main);
		click(settings.findViewById(R.id.ac_setting_rl_modify));
		Activity modify = next(settings);
		// The test assumes abc123 is the account's current password.
		fill(modify, "abc123", "xyz789", "xyz789");
		click(modify.findViewById(R.id.setting_modify_pass_ll_change));

		assertTrue(waitFor(modify::isFinishing));
		assertEquals("密码修改成功", toast());

		// A fresh login screen with 13800000000 and the new password must finish, which the test
		// takes as a successful login.
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.ac_login_et_number)).setText("13800000000");
		((EditText) login.findViewById(R.id.ac_login_et_password)).setText("xyz789");
		click(login.findViewById(R.id.ac_login_ll_login));
		assertTrue(waitFor(login::isFinishing));
	}

	@Test
	public void missingOrUnequalPasswordsAreStoppedAndAWrongOldPasswordIsRefused() {
		signIn();
		SettingModifyActivity modify = start(SettingModifyActivity.class, null);
		// Each case holds old, new, confirm and the expected dialog text. An empty old, new or
		// confirm field gives 请输入密码, while the mismatch message needs all three filled.
		String[][] cases = { { "", "xyz789", "xyz789", "请输入密码" }, { "abc123", "", "", "请输入密码" },
				{ "abc123", "xyz789", "xyz788", "两次输入密码不一致，请重新输入" },
				{ "abc123", "xyz789", "", "请输入密码" } };
		for (String[] c : cases) {
			fill(modify, c[0], c[1], c[2]);
			click(modify.findViewById(R.id.setting_modify_pass_ll_change));
			assertEquals(c[3], dialogText());
			// Each dialog is dismissed so that the next case reads its own dialog.
			ShadowDialog.getLatestDialog().dismiss();
		}
		// No toast may appear during the local checks; the first toast is awaited only after the
		// wrong old password.
		assertNull(ShadowToast.getLatestToast());

		fill(modify, "abc124", "xyz789", "xyz789");
		click(modify.findViewById(R.id.setting_modify_pass_ll_change));
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("原密码错误", toast());
		assertFalse(modify.isFinishing());
	}

	@Test
	public void aSessionTheServerNoLongerKnowsIsSentToLogin() {
		signIn();
		// Replacing the stored user id with 999 makes the request for a user the server does not
		// know.
		UserInfoXml.setValue(RuntimeEnvironment.getApplication(), UserInfoXml.XML_NAME, UserInfoXml.KEY_USERID, "999");
		SettingModifyActivity modify = start(SettingModifyActivity.class, null);
		fill(modify, "abc123", "xyz789", "xyz789");
		click(modify.findViewById(R.id.setting_modify_pass_ll_change));

		assertTrue(waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null));
		assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
		// Clearing the stored id to an empty string is awaited separately from the login start.
		assertTrue(waitFor(() -> "".equals(UserInfoXml.getUserId(RuntimeEnvironment.getApplication()))));
	}

	private static void fill(Activity modify, String old, String fresh, String confirm) {
		((EditText) modify.findViewById(R.id.setting_modify_pass_et_old)).setText(old);
		((EditText) modify.findViewById(R.id.setting_modify_pass_et_new)).setText(fresh);
		((EditText) modify.findViewById(R.id.setting_modify_pass_et_confirm)).setText(confirm);
	}
}
