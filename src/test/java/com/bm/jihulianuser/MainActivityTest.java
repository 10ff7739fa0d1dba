/*
 * Robolectric tests for MainActivity's four bottom tabs. Each test clicks the tab radio buttons
 * and reads back every text in the window. They check that the Service and My tabs send a guest to
 * LoginActivity while Home and Mall do not, that a checkId extra picks the opening tab, and that a
 * single back press only warns. Login state comes from signIn or LoginXml, and the gate reads it
 * when a gated tab is clicked, so a flag set after start still counts.
 */
package com.bm.jihulianuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.xml.LoginXml;

import net.tsz.afinal.http.AjaxParams;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 (switch the main tabs, with the login gate on Service/My) and 3 (exit by pressing back twice). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void aPostThatFailsShowsTheNetworkTip() {
		MainActivity main = start(MainActivity.class, null);
		// Posting to a path the server does not serve makes the request fail, and the failure has
		// to surface as the network-error toast.
		main.httpPost(Urls.SERVER + "/missing", new AjaxParams(), 0, true, "");
		assertTrue(waitFor(() -> "网络错误".equals(toast())));
	}

	@Test
	public void aSignedInUserSwitchesBetweenTheFourTabs() {
		signIn();
		MainActivity main = start(MainActivity.class, null);
		assertTrue(screen(main).contains("新品推荐"));

		// The Mall text appears only after its content loads, so each tab is checked through
		// waitFor. The absence of the Home text afterwards shows the previous tab's views have
		// left the window.
		click(main.findViewById(R.id.tab_rb_2));
		assertTrue(waitFor(() -> screen(main).contains("极互联光纤宽带100M包年")));
		assertFalse(screen(main).contains("新品推荐"));
		click(main.findViewById(R.id.tab_rb_3));
		assertTrue(waitFor(() -> screen(main).contains("报修记录")));
		click(main.findViewById(R.id.tab_rb_4));
		assertTrue(waitFor(() -> screen(main).contains("体验用户")));
		assertFalse(screen(main).contains("报修记录"));
		click(main.findViewById(R.id.tab_rb_1));
		assertTrue(waitFor(() -> screen(main).contains("新品推荐")));

		// None of the four clicks may start another activity, because a signed-in user never gets
		// the login screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void serviceAndMyAskAGuestToLogInButHomeAndMallDoNot() {
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_2));
		assertNull(shadowOf(main).getNextStartedActivity());

		click(main.findViewById(R.id.tab_rb_3));
		// getNextStartedActivity removes the intent it returns, so each later check sees only
		// activities started after it.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("1", login.getStringExtra("isClose"));

		// a login flag without a user id is no session either
		LoginXml.setIsLogin(RuntimeEnvironment.getApplication(), "1");
		// Even with the flag set, Home stays open to a guest.
		click(main.findViewById(R.id.tab_rb_1));
		assertNull(shadowOf(main).getNextStartedActivity());
		// Without a user id the flag alone does not pass the gate for My.
		click(main.findViewById(R.id.tab_rb_4));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkIdThreeOpensOnTheMyTab() {
		signIn();
		// checkId 3 selects the fourth tab, My, because its text 体验用户 shows while Home's text does
		// not.
		MainActivity main = start(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("checkId", 3));
		assertTrue(waitFor(() -> screen(main).contains("体验用户")));
		assertFalse(screen(main).contains("新品推荐"));
	}

	/**
	 * Only the first press is tried: a second press within two seconds ends in System.exit(0), which would end
	 * the test JVM.
	 */
	@Test
	public void backOnceOnlyWarnsAndAgainAfterTwoSecondsWarnsAgain() {
		MainActivity main = start(MainActivity.class, null);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());

		// Resetting the toast record makes the next assertion see only the toast from the second
		// press.
		ShadowToast.reset();
		// Moving exitTime back by 2001 ms makes the last press look more than two seconds old. The
		// next press therefore counts as a first press again and warns instead of exiting.
		main.exitTime -= 2001;
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
	}

	private static List<String> screen(MainActivity main) {
		// Texts are collected from the whole decor view, so a tab counts as shown only while its
		// views are attached.
		return texts(main.getWindow().getDecorView());
	}
}
