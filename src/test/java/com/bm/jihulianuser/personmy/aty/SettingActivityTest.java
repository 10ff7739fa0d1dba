package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void signOutOfPlatforms() {
		ShareSDK.signOutAllForTest();
	}

	@Test
	public void logOutFromSettingsForgetsTheSessionAndOpensLogin() {
		signIn();
		MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("checkId", 3));
		click(main.findViewById(R.id.rlPersonShezhi));
		Activity settings = next(main);
		click(settings.findViewById(R.id.ac_setting_quit));

		assertTrue(settings.isFinishing());
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("1", login.getStringExtra("isClose"));
		assertEquals("", UserInfoXml.getUserId(app));
		assertEquals("", UserInfoXml.getProvince(app));
		assertFalse("1".equals(LoginXml.getIsLogin(app)));
	}

	@Test
	public void logOutAlsoSignsOutOfTheThirdPartyPlatformUsedToLogIn() {
		signIn();
		ShareSDK.signInForTest("QQ", "qq-4711", "小明", "");
		UserInfoXml.setPlatNames(app, "QQ");
		SettingActivity settings = start(SettingActivity.class, null);
		click(settings.findViewById(R.id.ac_setting_quit));

		assertFalse(new QQ(app).isValid());
		assertEquals("", UserInfoXml.getPlatNames(app));
	}
}
