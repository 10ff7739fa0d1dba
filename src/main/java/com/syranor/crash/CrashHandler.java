package com.syranor.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash to the log file CrashActivity uploads
 * (<external storage>/superLazyer/crash/crash.log), opens CrashActivity in a new task and then
 * hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final String CRASH_PATH = "/superLazyer/crash/crash.log";

	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Installs this handler as the default one; calling it again does not chain it to itself.
	 */
	public void init(Context context) {
		// The application context is kept so that the handler does not hold an activity alive. The
		// given context is used only when getApplicationContext() returns null.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check, a second init would store this handler as mDefaultHandler, and the
		// hand-on call below would call itself forever.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// The log is written before CrashActivity starts, so the file already holds this crash
			// when the activity reads it.
			saveCrashLog(thread, ex);
			Intent intent = new Intent(mContext, CrashActivity.class);
			// NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
			// drops the activities of the crashed task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mContext.startActivity(intent);
		} catch (Throwable t) {
			Log.e(TAG, "crash report failed", t);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Overwrites the crash log with this crash; returns false when external storage is not
	 * mounted or the file cannot be written.
	 */
	private boolean saveCrashLog(Thread thread, Throwable ex) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		File file = new File(Environment.getExternalStorageDirectory().getPath() + CRASH_PATH);
		File dir = file.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		try {
			// If the package info cannot be read, the report still gets written, with "unknown" as
			// the version.
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			pw.println("version: " + pi.versionName + " (" + pi.versionCode + ")");
		} catch (Exception e) {
			pw.println("version: unknown");
		}
		pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
				+ " (API " + Build.VERSION.SDK_INT + ")");
		pw.println("thread: " + thread.getName());
		ex.printStackTrace(pw);
		pw.flush();
		FileOutputStream out = null;
		try {
			// false truncates the file, so it only ever holds the latest crash.
			out = new FileOutputStream(file, false);
			out.write(sw.toString().getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			Log.e(TAG, "cannot write " + file, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
