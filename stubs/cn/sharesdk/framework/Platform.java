// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (a sign-in and share service, served by
// no registry and not rebuilt): showUser completes with the account a test signed in on this
// platform (ShareSDK.signInForTest), else cancels; share completes. Callbacks come later on the
// main thread, off the caller's stack.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_FOLLOWING_USER = 3;
	public static final int ACTION_SENDING_DIRECT_MESSAGE = 4;
	public static final int ACTION_SHARE = 5;
	public static final int ACTION_TIMELINE = 6;
	public static final int ACTION_USER_INFOR = 7;

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 2;

	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on through the platform's own app: nothing to choose on the stand-in. */
	public void SSOSetting(boolean disabled) {
	}

	public boolean isValid() {
		return ShareSDK.account(getName()) != null;
	}

	public void removeAccount() {
		ShareSDK.removeAccount(getName());
	}

	/** The signed-in account, or an empty one. */
	public PlatformDb getDb() {
		PlatformDb db = ShareSDK.account(getName());
		return db != null ? db : new PlatformDb(null, null, null);
	}

	public void showUser(String account) {
		final PlatformActionListener l = listener;
		post(() -> {
			if (l == null) {
				return;
			}
			PlatformDb db = ShareSDK.account(getName());
			if (db == null) {
				l.onCancel(this, ACTION_USER_INFOR);
			} else {
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				res.put("icon", db.getUserIcon());
				l.onComplete(this, ACTION_USER_INFOR, res);
			}
		});
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		post(() -> {
			if (l != null) {
				l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** What to share; the stand-in only keeps it. */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public ShareParams() {
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setComment(String comment) {
			values.put("comment", comment);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
