/*
 * Tests the My tab of MainActivity: the profile summary, points and order counters, the
 * unread-message badge, daily sign-in and the personal-info screen. Back-end state is prepared
 * with post before the tab opens, so the counters reflect it. The seeded user starts with 100
 * points, and a sign-in adds 5. The opened helper searches the activity's queue of started intents
 * for a given screen.
 */
package com.bm.jihulianuser.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.personmy.aty.PersonMessageActivity;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The My tab: profile summary and order counters (job 35), daily sign-in (36), personal info (39). */
@RunWith(RobolectricTestRunner.class)
public class PersonMyFragmentTest extends AppTestBase {

	/**
	 * The extra order placed before opening the tab shows as one unpaid order and one unread
	 * message.
	 */
	@Test
	public void showsTheProfilePointsOrderCountersAndUnreadMessages() {
		post("Order", "Order_an_AddNewsOrder", "userid", "1", "goods_id", "102", "goods_num", "1", "phone",
				"13800000000", "consignee_id", "1");
		MainActivity main = myTab();
		assertEquals("体验用户", text(main, R.id.tvPersonName));
		assertEquals("13800000000", text(main, R.id.tvPersonPhone));
		assertEquals("100", text(main, R.id.tvPersonJF));
		assertEquals("1", text(main, R.id.btPersonDFK));
		assertEquals("1", text(main, R.id.btPersonDAZ));
		assertEquals("1", text(main, R.id.btPersonYPD));
		// Counters with nothing to count are hidden rather than showing zero.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btPersonDqr).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btPersonDPJ).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvPersonCenter).getVisibility());
		assertEquals("1", text(main, R.id.tvPersonCenter));
	}

	/**
	 * Stored user info with userid 999 makes the tab open the login screen and hide the order
	 * counters.
	 */
	@Test
	public void anExpiredSessionOpensLoginAndHidesTheCounters() {
		signIn();
		UserInfoXml.setUserInfo(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"userid\":\"999\",\"phone\":\"13800000009\"}", UserInfoBean.class));
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_4));
		// The login screen may be started among other intents, so opened drains the queue until it
		// finds it.
		assertTrue(waitFor(() -> opened(main, LoginActivity.class)));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btPersonDAZ).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btPersonYPD).getVisibility());
	}

	/**
	 * A sign-in turns 100 points into 105 and hides the button for the rest of the day.
	 */
	@Test
	public void signingInForTheDayGivesPointsAndHidesTheButton() {
		MainActivity main = myTab();
		View sign = main.findViewById(R.id.btMustDao);
		assertEquals(View.VISIBLE, sign.getVisibility());
		click(sign);
		// The reward toast comes after the back-end reply, so it is awaited.
		assertTrue(waitFor(() -> "恭喜获得5积分".equals(toast())));
		assertEquals(View.INVISIBLE, sign.getVisibility());
		assertTrue(waitFor(() -> "105".equals(text(main, R.id.tvPersonJF))));
	}

	@Test
	public void theSignInButtonStaysHiddenOnceSignedInToday() {
		// Signing in through the back-end before the tab opens makes the tab load already signed
		// in with 105 points.
		post("Points", "Points_an_SignUserPoints", "userid", "1", "type", "sign");
		MainActivity main = myTab();
		assertEquals("105", text(main, R.id.tvPersonJF));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btMustDao).getVisibility());
	}

	@Test
	public void personalInfoShowsTheNicknamePhoneAndName() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonMessage));
		Activity info = next(main);
		assertTrue(info instanceof PersonMessageActivity);
		assertEquals("体验用户", text(info, R.id.tvPersonMessageNickname));
		assertEquals("13800000000", text(info, R.id.tvPersonMessagePhone));
		assertEquals("张三", text(info, R.id.tvPersonMessageUsername));
	}

	// ---- helpers ---------------------------------------------------------------------------------------------

	/** Whether the activity has started the screen (consumes the started intents up to it). */
	private static boolean opened(Activity from, Class<?> screen) {
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			if (intent.getComponent().getClassName().equals(screen.getName())) {
				return true;
			}
		}
		return false;
	}
}
