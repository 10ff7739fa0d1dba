/*
 * Builds an invitation text around the user's stored phone number, shows it on screen and shares
 * it as a web page through ShareSDK. onCreate initialises the SDK and prepares one
 * Platform.ShareParams, which every share reuses. The share button opens a bottom dialog whose
 * four rows map by index to WeChat, WeChat Moments, QQ and Sina Weibo. The chosen platform reports
 * back to this activity through the PlatformActionListener methods, which only show a tip, and
 * onDestroy stops the SDK.
 */
package com.bm.jihulianuser.personmy.aty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.HashMap;

/**
 * 邀请好友：分享邀请，好友下单时填写本人手机号为推荐人
 */
@InjectLayer(R.layout.activity_invitefriends)
public class InviteFriendsActivity extends BaseActivity implements PlatformActionListener {

	@InjectView
	TextView tvInviteCode, tvInviteContent;
	@InjectView(click = "OnClick")
	Button btInviteShare;

	String phone;
	/**
	 * Built once in onCreate and shared by all four platform buttons; only the share type is set
	 * when a button is clicked.
	 */
	Platform.ShareParams shareParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("邀请好友");
		// Must run before ShareSDK.getPlatform is used in the dialog. It is paired with stopSDK in
		// onDestroy.
		ShareSDK.initSDK(this);
		phone = UserInfoXml.getPhone(this);
		tvInviteCode.setText(phone);
		String text = "我在用极互联，邀请你一起来，下单时填写推荐人手机号" + phone;
		tvInviteContent.setText(text);
		// The same link is used as the title URL, the page URL and the site URL of the shared
		// card.
		String url = Urls.SERVER + "/page/Index/index";
		shareParams = new Platform.ShareParams();
		shareParams.setTitle("邀请你加入极互联");
		shareParams.setTitleUrl(url);
		shareParams.setText(text);
		shareParams.setUrl(url);
		shareParams.setSite(getString(R.string.app_name));
		shareParams.setSiteUrl(url);
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		super.OnClick(v);
		if (v.getId() == R.id.btInviteShare) {
			final Dialog dialog = new Dialog(this, R.style.DialogStyle);
			dialog.setCanceledOnTouchOutside(true);
			View view = LayoutInflater.from(this).inflate(R.layout.item_viewshare, null);
			dialog.setContentView(view);
			Window mWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			// Stretches the dialog to the full screen width; together with bottom gravity, this
			// makes it sit as a bottom sheet.
			lp.width = MyDialog.getScreenWidth(this);
			mWindow.setGravity(Gravity.BOTTOM);
			mWindow.setWindowAnimations(R.style.dialogAnim);
			mWindow.setAttributes(lp);
			dialog.show();
			// ids and names are parallel arrays: entry i of ids opens platform names[i], so
			// reordering one array without the other mismatches the buttons.
			int[] ids = { R.id.llPointsOne, R.id.llPointsTwo, R.id.llPointsThree, R.id.llPointsFour };
			final String[] names = { Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME };
			for (int i = 0; i < ids.length; i++) {
				// Copied into a final local so that each anonymous listener captures the platform
				// name of its own iteration.
				final String name = names[i];
				view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Platform plat = ShareSDK.getPlatform(name);
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						// The outcome comes back to onComplete, onCancel or onError below.
						plat.setPlatformActionListener(InviteFriendsActivity.this);
						plat.share(shareParams);
					}
				});
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		showTips("邀请已发出", 0);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		showTips("分享已取消", 0);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		showTips("分享失败", 0);
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy and matches the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
