/*
 * Robolectric tests of phone-and-password login and third-party login on LoginActivity, run
 * against the HTTP back-end that AppTestBase starts and resets before each test. Each test drives
 * the screen through its views and waits for the asynchronous reply by idling the main looper. It
 * then checks the toast or prompt shown, whether the screen finished, and what UserInfoXml and
 * LoginXml stored. ShareSDK test hooks preset an authorised account per platform;
 * signOutAllForTest clears them after each test.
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

import cn.sharesdk.framework.ShareSDK;

import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;

import net.tsz.afinal.http.AjaxParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 (log in with phone + password) and 5 (third-party login through ShareSDK). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

	/**
	 * The application context, whose preferences the screens write, so reads through it see what
	 * the login stored.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void signOutOfPlatforms() {
		ShareSDK.signOutAllForTest();
	}

	@Test
	public void theMyTabGateLeadsToLoginAndThePhoneAndPasswordSignIn() {
		// signIn is not called, so the My tab (tab_rb_4) opens LoginActivity instead of the
		// summary; next starts that intent.
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_4));
		Activity login = next(main);
		assertTrue(login instanceof LoginActivity);

		// Credentials that the back-end accepts for user id "1" in province "51", as the
		// assertions below expect.
		type(login, R.id.ac_login_et_number, "13800000000");
		type(login, R.id.ac_login_et_password, "abc123");
		click(login.findViewById(R.id.ac_login_ll_login));

		// waitFor gives up after ten seconds and returns false, so the test fails rather than
		// hangs when the screen never finishes.
		assertTrue(waitFor(login::isFinishing));
		assertEquals("登录成功", toast());
		assertEquals("1", UserInfoXml.getUserId(app));
		assertEquals("1", LoginXml.getIsLogin(app));
		assertEquals("51", UserInfoXml.getProvince(app));
	}

	@Test
	public void badInputIsStoppedOnTheScreenAndARefusedLoginShowsTheServersMessage() {
		LoginActivity login = start(LoginActivity.class, null);
		// Each pair is refused before any request is sent: empty number, empty password, a
		// 10-digit number, a 3-character password and a password containing '-'.
		String[][] bad = { { "", "abc123" }, { "13800000000", "" }, { "1380000000", "abc123" },
				{ "13800000000", "abc" }, { "13800000000", "abc-123" } };
		for (String[] input : bad) {
			type(login, R.id.ac_login_et_number, input[0]);
			type(login, R.id.ac_login_et_password, input[1]);
			click(login.findViewById(R.id.ac_login_ll_login));
			assertEquals(input[0] + "/" + input[1], "请输入正确账号、密码", dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// No toast at all shows that none of the five attempts produced a reply.
		assertNull(ShadowToast.getLatestToast());

		type(login, R.id.ac_login_et_number, "13800000000");
		// One character off the accepted password, so the server refuses the login. Its message is
		// shown, the screen stays open and the user id stays "".
		type(login, R.id.ac_login_et_password, "abc124");
		click(login.findViewById(R.id.ac_login_ll_login));
		// The refusal arrives asynchronously, so the test waits for the toast instead of checking
		// it at once.
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("密码错误", toast());
		assertFalse(login.isFinishing());
		assertEquals("", UserInfoXml.getUserId(app));
	}

	@Test
	public void backClosesTheLoginOrReopensTheMainScreenWhenItGuardsATab() {
		// Without the "isClose" extra, back only finishes the screen and starts nothing.
		LoginActivity plain = start(LoginActivity.class, null);
		back(plain);
		assertTrue(plain.isFinishing());
		assertNull(shadowOf(plain).getNextStartedActivity());

		// "isClose" set to "1" marks a login opened to guard a tab; back then starts MainActivity
		// as it finishes.
		LoginActivity gate = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("isClose", "1"));
		back(gate);
		assertTrue(gate.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qqSignInLogsInWithTheQqAccount() {
		// Presets an authorised QQ account, so the QQ button signs in without a real authorisation
		// step.
		ShareSDK.signInForTest("QQ", "qq-4711", "小明", "");
		LoginActivity login = start(LoginActivity.class, null);
		click(login.findViewById(R.id.ac_login_ll_qq));

		assertTrue(waitFor(login::isFinishing));
		assertEquals("登录成功", toast());
		assertEquals("1", LoginXml.getIsLogin(app));
		assertFalse(UserInfoXml.getUserId(app).isEmpty());
		// QQ logins are stored with type "1", and the platform key is also saved under KEY_QQKEY.
		assertEquals("1", UserInfoXml.getType(app));
		assertEquals("qq-4711", UserInfoXml.getKey(app));
		assertEquals("QQ", UserInfoXml.getPlatNames(app));
		assertEquals("qq-4711", UserInfoXml.getValue(app, UserInfoXml.XML_NAME, UserInfoXml.KEY_QQKEY, ""));
	}

	@Test
	public void eachPlatformSendsItsOwnKeyAndACancelledAuthorisationStaysOnLogin() {
		// Pairs of a platform name and the type code its login stores.
		String[][] platforms = { { "Wechat", "2" }, { "SinaWeibo", "3" } };
		int[] buttons = { R.id.ac_login_ll_weixin, R.id.ac_login_ll_weibo };
		for (int i = 0; i < platforms.length; i++) {
			// Only the current platform is preset in each round, with keys "key-0" and "key-1", so
			// each stored key shows which account was used.
			ShareSDK.signInForTest(platforms[i][0], "key-" + i, "用户" + i, "");
			LoginActivity login = start(LoginActivity.class, null);
			click(login.findViewById(buttons[i]));
			assertTrue(platforms[i][0], waitFor(login::isFinishing));
			assertEquals(platforms[i][1], UserInfoXml.getType(app));
			assertEquals("key-" + i, UserInfoXml.getKey(app));
		}

		// Clears what the two logins stored, so the empty user id checked at the end can only come
		// from the cancelled attempt.
		UserInfoXml.cleanUserInfoXmll(app);
		LoginXml.cleanUserInfoXmll(app);
		LoginActivity login = start(LoginActivity.class, null);
		// QQ has no preset account in this test, so its authorisation reports cancellation.
		click(login.findViewById(R.id.ac_login_ll_qq));
		assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", UserInfoXml.getUserId(app));
	}

	@Test
	public void aPostThatFailsShowsTheNetworkTip() {
		LoginActivity login = start(LoginActivity.class, null);
		// Posts to a path that is expected to fail; request code 106 goes through the screen's own
		// failure handling, which shows the network tip.
		login.httpPost(Urls.SERVER + "/missing", new AjaxParams(), 106, true, "");
		assertTrue(waitFor(() -> "网络错误".equals(toast())));
	}

	private static void back(Activity activity) {
		// Calls onKeyDown directly, then idles briefly so the finish and any started screen are
		// recorded before the checks.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleFor(100);
	}
}
