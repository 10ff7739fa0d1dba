package com.bm.jihulianuser.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the open screens, in the order they were added. Screens add themselves in
 * onCreate and remove themselves in onDestroy; unknown or already removed screens are ignored.
 */
public class XAtyTask {

	private static XAtyTask instance;

	private final List<Activity> mActivities = new ArrayList<Activity>();

	private XAtyTask() {
	}

	/**
	 * Created lazily and guarded by the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized XAtyTask getInstance() {
		if (instance == null) {
			instance = new XAtyTask();
		}
		return instance;
	}

	public synchronized void addAty(Activity activity) {
		// Null and already listed screens are ignored, so adding twice keeps a single entry.
		if (activity != null && !mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	/** Finishes and removes the screen added last. */
	public synchronized void killAty() {
		if (!mActivities.isEmpty()) {
			killAty(mActivities.get(mActivities.size() - 1));
		}
	}

	/**
	 * Removes the screen and finishes it, unless it is already finishing or only being recreated
	 * for a configuration change (called from onDestroy).
	 */
	public synchronized void killAty(Activity activity) {
		if (activity == null) {
			return;
		}
		// Removed first, so a screen that is already finishing still leaves the list.
		mActivities.remove(activity);
		// A screen destroyed by a configuration change comes back, so it is not finished.
		if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
			activity.finish();
		}
	}

	/** Finishes and removes every open screen of that class. */
	public synchronized void killAty(Class<?> cls) {
		// Iterates over a copy, because killAty(activity) removes entries from the live list.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			// Exact class match: subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				killAty(activity);
			}
		}
	}

	public synchronized void killAllAty() {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			killAty(activity);
		}
		mActivities.clear();
	}
}
