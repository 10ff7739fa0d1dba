/*
 * Settings menu whose rows, all bound to OnClick, open the address, password, feedback and about
 * screens, toggle a notification icon, clear the cache, or log out. ShareSDK is initialised in
 * onCreate and stopped in onDestroy, bracketing the logout code that looks up the platform the
 * user signed in with. Cache clearing runs in mHandler, not in the click itself: the click only
 * reads the current cache size and shows a prompt. Logout wipes the stored user data and the saved
 * city, then opens LoginActivity and finishes.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.utils.ClearCacheManager;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.SharePreferenceUtil;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/**
 * 设置
 * 
 */
@InjectLayer(R.layout.ac_personmy_setting)
public class SettingActivity extends BaseActivity {
	/** 收货地址列表项 */
	@InjectView(click = "OnClick")
	RelativeLayout ac_setting_rl_address;
	/** 消息通知开关 */
	@InjectView(click = "OnClick")
	ImageView ac_setting_iv_notice;
	/** 清除缓存列表项 */
	@InjectView(click = "OnClick")
	RelativeLayout ac_setting_rl_cache;
	/** 修改登陆密码列表项 */
	@InjectView(click = "OnClick")
	RelativeLayout ac_setting_rl_modify;

	/** 意见反馈列表项 */
	@InjectView(click = "OnClick")
	RelativeLayout ac_setting_rl_feedback;

	/** 关于我们列表项 */
	@InjectView(click = "OnClick")
	RelativeLayout ac_setting_rl_about;

	/** 退出登录 */
	@InjectView(click = "OnClick")
	LinearLayout ac_setting_quit;
	 
	/** 主意:开关默认为打开 */
	private boolean isNotice = true; 
	// 定位管理
	SharePreferenceUtil share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("设置");
		share = new SharePreferenceUtil(this, "city");
		ShareSDK.initSDK(this);
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_setting_rl_address:// 收货地址
			startActivity(new Intent(this, SettingAddressActivity.class)
					.putExtra("poFrom", "100"));
			break;
		case R.id.ac_setting_iv_notice:// 消息通知开关
			// isNotice only swaps the icon on this screen. Nothing here stores it or passes it
			// elsewhere, and it starts as true on each launch.
			if (isNotice) {
				ac_setting_iv_notice.setImageResource(R.drawable.coloe);
				isNotice = false;
			} else {
				ac_setting_iv_notice.setImageResource(R.drawable.open);
				isNotice = true;
			}
			break;
		case R.id.ac_setting_rl_cache:// 清除缓存列表项

			// If reading the size throws, cacheSize stays null and the message shows "null".
			String cacheSize = null;
			try {
				cacheSize = ClearCacheManager
						.getTotalCacheSize(SettingActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message uses the size read before any clearing. The 0 passed here is the same
			// value that case 0 in mHandler handles by clearing the cache.
			DialogUtils.dialog_Prompt(this, mHandler, "提示", "清除缓存成功，本次清除"
					+ cacheSize, "确定",
					0);
			break;
		case R.id.ac_setting_rl_modify: // 修改登陆密码列表项
			startActivity(new Intent(this, SettingModifyActivity.class));
			break;

		case R.id.ac_setting_rl_feedback:// 意见反馈列表项
			startActivity(new Intent(this, SettingFeedbackActivity.class));
			break;
		case R.id.ac_setting_rl_about: // 关于我们列表项
			startActivity(new Intent(this, SettingAboutActivity.class));
			break;
		case R.id.ac_setting_quit: // 退出登录
			String name=UserInfoXml.getPlatNames(this);
		     // An empty stored platform name is treated as no third-party login, so platform
		     // account removal is skipped.
		     if(!"".equals(name)){
		         Platform platform=ShareSDK.getPlatform(this,name);
		         if (platform!=null&&platform.isValid()){
			         platform.removeAccount();
		          }
		      }
			// Stored user info is overwritten with an empty bean and then cleared, and the saved
			// city is reset to an empty string.
			UserInfoXml.setUserInfo(this, new UserInfoBean());
			share.putString("city", "");
			share.commit();
			LoginXml.cleanUserInfoXmll(this);
			UserInfoXml.cleanUserInfoXmll(this);
			startActivity(new Intent(this, LoginActivity.class).putExtra(
					"isClose", "1"));
			finish();
			break;
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 清除缓存

				ClearCacheManager.clearAllCache(SettingActivity.this);

				break;

			default:
				break;
			}
		};
	};
}
