package com.bm.jihulianuser.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a view as a full-width dialog and removes it again; one dialog per context (the context
 * of the view, i.e. the screen that inflated it).
 */
public final class AbDialogUtil {

	/**
	 * Accessed only inside synchronized blocks, since WeakHashMap is not thread-safe.
	 */
	private static final Map<Context, Dialog> DIALOGS = new WeakHashMap<Context, Dialog>();

	private AbDialogUtil() {
	}

	/**
	 * Shows view in a dialog at the given Gravity (e.g. Gravity.BOTTOM), replacing a dialog still
	 * shown for the same context.
	 */
	public static void showDialog(View view, int gravity) {
		final Context context = view.getContext();
		removeDialog(context);
		// A view can have only one parent, so it is detached from an earlier dialog or layout
		// before setContentView.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(gravity);
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				synchronized (DIALOGS) {
					// Clears only its own entry: removeDialog takes the entry out before
					// dismissing, and a newer dialog for the same context must keep its entry.
					if (DIALOGS.get(context) == dialog) {
						DIALOGS.remove(context);
					}
				}
			}
		});
		synchronized (DIALOGS) {
			DIALOGS.put(context, dialog);
		}
		dialog.show();
	}

	/** Dismisses the dialog shown for that context, if any. */
	public static void removeDialog(Context context) {
		Dialog dialog;
		synchronized (DIALOGS) {
			dialog = DIALOGS.remove(context);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
