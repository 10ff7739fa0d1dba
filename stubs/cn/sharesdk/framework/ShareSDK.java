// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a sign-in and share service, served by
// no registry and not rebuilt): hands out the platforms and holds the accounts that a test's own
// call signed in on each platform.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareSDK {
	private static final Map<String, PlatformDb> ACCOUNTS = new ConcurrentHashMap<String, PlatformDb>();
	private static volatile Context context;

	private ShareSDK() {
	}

	/** Test hook: signs an account in on the platform named platformName ("QQ", "Wechat", ...). */
	public static void signInForTest(String platformName, String userId, String name, String icon) {
		ACCOUNTS.put(platformName, new PlatformDb(userId, name, icon));
	}

	/** Test hook: signs every account out. */
	public static void signOutAllForTest() {
		ACCOUNTS.clear();
	}

	static PlatformDb account(String platformName) {
		return ACCOUNTS.get(platformName);
	}

	static void removeAccount(String platformName) {
		ACCOUNTS.remove(platformName);
	}

	public static void initSDK(Context ctx) {
		context = ctx == null ? null : ctx.getApplicationContext();
	}

	public static void stopSDK(Context ctx) {
	}

	public static Platform getPlatform(String name) {
		return getPlatform(context, name);
	}

	/** A platform by its name, or null for a name the stand-in does not know. */
	public static Platform getPlatform(Context ctx, String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ(ctx);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(ctx);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(ctx);
		} else if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(ctx);
		}
		return null;
	}
}
