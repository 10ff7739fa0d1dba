/*
 * Walks from a fresh MainActivity through the fourth tab and settings to the about screen. It
 * checks the title and that the WebView loaded the about page of the server named by the
 * jihulian.server.one system property. It then fetches that address over the network, so the
 * server must be reachable for the test to pass.
 */
package com.bm.jihulianuser.personmy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.jihulianuser.AppTestBase;
import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading "About us" (job 50): My tab, settings, SettingAboutActivity's web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest extends AppTestBase {

	@Test
	public void aboutUsShowsTheServersAboutPage() throws Exception {
		signIn();
		// With a null intent no checkId extra selects a tab, so the fourth tab is chosen by
		// clicking tab_rb_4.
		MainActivity main = start(MainActivity.class, null);
		click(main.findViewById(R.id.tab_rb_4));
		click(main.findViewById(R.id.rlPersonShezhi));
		Activity settings = next(main);
		click(settings.findViewById(R.id.ac_setting_rl_about));
		Activity about = next(settings);
		assertEquals(SettingAboutActivity.class, about.getClass());
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.layTop_title)).getText().toString());

		String url = shadowOf((WebView) about.findViewById(R.id.ac_setting_about_wv)).getLastLoadedUrl();
		// If the property is unset, the expected string starts with "null" and the comparison
		// fails.
		assertEquals(System.getProperty("jihulian.server.one") + "/page/Index/index", url);
		// try-with-resources closes the stream; readAllBytes needs Java 9 or later.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
		}
	}
}
