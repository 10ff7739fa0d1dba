/*
 * Checks the crash screen's two outcomes: sending writes the saved crash log to the back-end's
 * crash list, while cancelling or tapping outside the panel closes the screen without an upload.
 * The send test first writes a log file to external storage, so the screen has content to read.
 */
package com.syranor.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.bm.jihulianuser.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Uploading a crash report (job 51): CrashActivity sends the saved crash log to the crash URL. */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest extends AppTestBase {

	@Test
	public void sendUploadsTheSavedCrashLog() throws Exception {
		// External storage must report as mounted, or the crash log would not be readable there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File log = new File(Environment.getExternalStorageDirectory(), "superLazyer/crash/crash.log");
		log.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(log)) {
			out.write("java.lang.NullPointerException\n\tat com.bm.jihulianuser.MainActivity.onCreate\n"
					.getBytes(StandardCharsets.UTF_8));
		}
		CrashActivity crash = start(CrashActivity.class, null);
		// The send button is found by its label, not by an id.
		click(find(crash.getWindow().getDecorView(), "发送"));

		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("成功将崩溃信息发送到服务器，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(crash.isFinishing());
		// The /crash handler adds the posted page and content to the store's crash list, with a
		// server timestamp.
		List<Map<String, Object>> crashes = store("crashes");
		assertEquals(1, crashes.size());
		// The page field carries the app's package name.
		assertEquals(crash.getPackageName(), crashes.get(0).get("page"));
		assertEquals("java.lang.NullPointerException\n\tat com.bm.jihulianuser.MainActivity.onCreate\n",
				crashes.get(0).get("content"));
	}

	@Test
	public void cancelOrATapOutsideThePanelClosesWithoutSending() throws Exception {
		CrashActivity crash = start(CrashActivity.class, null);
		click(find(crash.getWindow().getDecorView(), "取消"));
		assertTrue(crash.isFinishing());

		CrashActivity again = start(CrashActivity.class, null);
		// The content view's first child is the area around the panel. Tapping it closes the
		// screen.
		View content = ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
		click(content);
		assertTrue(again.isFinishing());
		// The wait gives any upload time to arrive before the test checks that no crash was
		// stored.
		idleFor(300);
		assertTrue(store("crashes").isEmpty());
	}
}
