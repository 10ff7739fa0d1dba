/*
 * Tests the settings screen. Logging out clears the stored user data and starts login, and also
 * signs out of a third-party platform recorded in the stored platform names. The notice icon
 * toggles between two drawables, and clearing the cache reports its size before deleting on the
 * dialog's left button. Feedback is sent, or refused when empty. The @After hook signs out of
 * every ShareSDK platform so that a sign-in made in one test does not carry into the next.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: toggle the notifications icon (job 47), clear the cache (48), send feedback (49), log out (10). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestBase {

	/**
	 * The application context through which UserInfoXml and LoginXml are read back after logout.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void signOutOfPlatforms() {
		ShareSDK.signOutAllForTest();
	}

	@Test
	public void logOutFromSettingsForgetsTheSessionAndOpensLogin() {
		signIn();
		// checkId 3 is passed instead of clicking a tab, and rlPersonShezhi is then clicked
		// directly on the started screen.
		MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("checkId", 3));
		click(main.findViewById(R.id.rlPersonShezhi));
		Activity settings = next(main);
		click(settings.findViewById(R.id.ac_setting_quit));

		// Logout must finish settings and start login with isClose "1", reset the user id and
		// province to empty strings, and leave the login flag anything but "1".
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
		// A QQ session is created and recorded in the platform names so that logout has a platform
		// to sign out of. Afterwards QQ must be invalid and the names empty.
		ShareSDK.signInForTest("QQ", "qq-4711", "小明", "");
		UserInfoXml.setPlatNames(app, "QQ");
		SettingActivity settings = start(SettingActivity.class, null);
		click(settings.findViewById(R.id.ac_setting_quit));

		assertFalse(new QQ(app).isValid());
		assertEquals("", UserInfoXml.getPlatNames(app));
	}

	@Test
	public void theNotificationsSwitchTurnsOffAndOnAgain() {
		Activity settings = settings();
		ImageView notice = (ImageView) settings.findViewById(R.id.ac_setting_iv_notice);
		click(notice);
		// On a freshly opened screen the first click turns notices off (coloe drawable) and the
		// second turns them back on (open), so the test assumes notices start on.
		assertEquals(R.drawable.coloe, shadowOf(notice.getDrawable()).getCreatedFromResId());
		click(notice);
		assertEquals(R.drawable.open, shadowOf(notice.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void clearingTheCacheTellsItsSizeAndEmptiesItOnOk() throws Exception {
		Activity settings = settings();
		File cached = new File(settings.getCacheDir(), "cached.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 2048 bytes shows as 2.00KB, since 2048 / 1024 = 2; the text assumes the cache
			// directory held nothing else.
			out.write(new byte[2048]);
		}
		click(settings.findViewById(R.id.ac_setting_rl_cache));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("清除缓存成功，本次清除2.00KB",
				((TextView) dialog.findViewById(R.id.dg_prompt_tv_content)).getText().toString());
		// Opening the dialog only reports the size; the file stays until the left button is
		// clicked.
		assertTrue(cached.exists());
		click(dialog.findViewById(R.id.dg_prompt_btn_left));
		assertFalse(cached.exists());
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() {
		Activity settings = settings();
		click(settings.findViewById(R.id.ac_setting_rl_feedback));
		Activity feedback = next(settings);
		((EditText) feedback.findViewById(R.id.setting_feedback_et)).setText("希望增加夜间报修服务");
		click(feedback.findViewById(R.id.setting_feedback_ll_submit));
		// Sending finishes the screen, and the thanks toast is read after that.
		assertTrue(waitFor(feedback::isFinishing));
		assertEquals("感谢您的反馈", toast());
	}

	@Test
	public void emptyFeedbackIsRefusedWithAPrompt() {
		signIn();
		Activity feedback = start(SettingFeedbackActivity.class, null);
		click(feedback.findViewById(R.id.setting_feedback_ll_submit));
		// Empty input raises the prompt dialog, and after the idle the screen must still be open.
		assertEquals("请输入500字之内的信息", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dg_prompt_tv_content)).getText().toString());
		idleFor(300);
		assertFalse(feedback.isFinishing());
	}

	/** The settings screen, opened from the My tab. */
	private static Activity settings() {
		MainActivity main = myTab();
		click(main.findViewById(R.id.rlPersonShezhi));
		return next(main);
	}
}
