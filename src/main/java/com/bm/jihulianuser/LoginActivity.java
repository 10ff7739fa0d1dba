/*
 * Signs the user in with phone and password, or through a QQ, WeChat or Weibo account via
 * ShareSDK. Password login validates the two fields and posts request 106; third-party login asks
 * the platform for user info, and its callbacks post messages through UIHandler so handleMessage,
 * on the UI thread, can read the platform's user id, nickname and icon, store them and post
 * request 123. Both replies pass through callBackSuccess, which on status 0 saves the parsed
 * UserInfoBean, marks LoginXml as logged in and finishes. The isClose extra decides whether
 * leaving just finishes or rebuilds MainActivity.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.xml.LoginXml;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.mob.tools.utils.UIHandler;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

/**
 * 类描述：登陆
 */
@InjectLayer(R.layout.ac_login)
public class LoginActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	/**
	 * Non-empty when the caller wants MainActivity recreated on leaving, as MainActivity.isJump
	 * does by passing "1".
	 */
	private String isClose;

	@InjectView
	EditText ac_login_et_number;// 手机号码
	@InjectView
	EditText ac_login_et_password;// 密码
	@InjectView(click = "OnClick")
	TextView ac_login_tv_password;
	@InjectView(click = "OnClick")
	LinearLayout ac_login_ll_login;
	@InjectView(click = "OnClick")
	LinearLayout ac_login_ll_weixin;
	@InjectView(click = "OnClick")
	LinearLayout ac_login_ll_qq;
	@InjectView(click = "OnClick")
	LinearLayout ac_login_ll_weibo;
	private String mPhone, mPass;
	/**
	 * Filled in handleMessage from the authorized platform and read by UserLoginForThree; on each
	 * pass only the key matching the platform is set, and the other two keep whatever they held
	 * before.
	 */
	private String type;
	private String QQKey;
	private String WeChatKey;
	private String WeBoKey;
	private String nickname;
	private String avatar;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("登录");
		setLayTopRightTv("注册");
		ShareSDK.initSDK(this);
		mHandler = new Handler();
		isClose = getIntent().getStringExtra("isClose");
		// When not logged in, the phone number kept in UserInfoXml is prefilled.
		if (!UserInfoXml.isLogin(this)) {
			ac_login_et_number.setText(UserInfoXml.getPhone(this));
		}
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		if (StringUtils.isEmpty(isClose)) {
			finish();
		} else {
			// The old MainActivity is killed and a fresh one started, so it is rebuilt with
			// whatever login state this screen left.
			XAtyTask.getInstance().killAty(MainActivity.class);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		startActivity(new Intent(this, RegisterPhoneActivity.class));
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_login_tv_password:// 忘记密码
			startActivity(new Intent(this, RetrievePhoneActivity.class));
			break;
		case R.id.ac_login_ll_login://登录
			doLogin();
			break;
		case R.id.ac_login_ll_weixin://第三方微信
			authorize(new Wechat(this));
			break;
		case R.id.ac_login_ll_qq://第三方QQ
			authorize(new QQ(this));
			break;
		case R.id.ac_login_ll_weibo://第三方微博
			authorize(new SinaWeibo(this));
			break;
		}
	}

	private void doLogin() {
		mPhone = ac_login_et_number.getText().toString();
		mPass = ac_login_et_password.getText().toString();
		// The three failures show the same message; only the final int handed to DialogUtils
		// differs, 0 for an empty field, 1 for a bad phone and 2 for a bad password.
		if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPass)) {
			DialogUtils.dialog_Prompt(LoginActivity.this, mHandler, "提示",
					"请输入正确账号、密码", "确定", 0);
		} else if (!StringUtils.isTel(mPhone)) {
			DialogUtils.dialog_Prompt(LoginActivity.this, mHandler, "提示",
					"请输入正确账号、密码", "确定", 1);
		} else if (!StringUtils.isPass(mPass)) {
			DialogUtils.dialog_Prompt(LoginActivity.this, mHandler, "提示",
					"请输入正确账号、密码", "确定", 2);
		} else {// 发起网络检索
			Login();
		}

	}

	// 调用登录接口
	private void Login() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "Login");
		params.put("phone", mPhone);
		params.put("password", mPass);
		// Request id 106 routes the reply to the matching branch of callBackSuccess.
		httpPost(Urls.API, params, 106, true, "");

	}

	// 第三方登陆
	private void UserLoginForThree() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserLoginForThree");
		params.put("type", type);
		params.put("QQKey", QQKey);
		params.put("WeChatKey", WeChatKey);
		params.put("WeBoKey", WeBoKey);
		params.put("nickname", nickname);
		params.put("avatar", avatar);
		// All three key fields are sent whatever the platform, along with type set to 1, 2 or 3 by
		// handleMessage.
		httpPost(Urls.API, params, 123, true, "");

	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 106:
			// The server message is shown whatever the status; only status 0 logs in.
			showTips(entry.getMsg(), 2000);
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				UserInfoBean userInfo = gson.fromJson(json, UserInfoBean.class);
				doLogin(userInfo);

			}
			break;
		case 123:
			showTips(entry.getMsg(), 2000);
			if (entry.getStatus() == 0) {
				String json = entry.getData();
				Gson gson = new Gson();
				UserInfoBean userInfo = gson.fromJson(json, UserInfoBean.class);
				doLogin(userInfo);	
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back first tears down any open register or password-retrieval screens tracked by
			// XAtyTask before leaving.
			XAtyTask.getInstance().killAty(RegisterPhoneActivity.class);
			XAtyTask.getInstance().killAty(RegisterCodeActivity.class);
			XAtyTask.getInstance().killAty(RegisterPassActivity.class);
			XAtyTask.getInstance().killAty(RegisterAgreementActivity.class);
			XAtyTask.getInstance().killAty(RegisterAddressActivity.class);
			XAtyTask.getInstance().killAty(RetrievePhoneActivity.class);
			XAtyTask.getInstance().killAty(RetrieveCodeActivity.class);
			XAtyTask.getInstance().killAty(RetrieveNewActivity.class);
			XAtyTask.getInstance().killAty(SelectAddressActivity.class);
			if (StringUtils.isEmpty(isClose)) {
				finish();
			} else {
				XAtyTask.getInstance().killAty(MainActivity.class);
				startActivity(new Intent(this, MainActivity.class));
				// Unlike onClickLeft, this branch ends the screen through XAtyTask instead of
				// calling finish.
				XAtyTask.getInstance().killAty(LoginActivity.class);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both login routes end here: the user record is saved and the login flag set to "1", which
	 * MainActivity.isJump compares against "0", before the screen closes.
	 */
	private void doLogin(UserInfoBean userInfo) {
		UserInfoXml.setUserInfo(this, userInfo);
		LoginXml.setIsLogin(this, "1");
		finish();
	}

	// 第三方
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	// 执行授权,获取用户信息
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		// showUser(null) fetches the current user's info; the outcome arrives in onComplete,
		// onCancel or onError with action ACTION_USER_INFOR.
		plat.showUser(null);
	}

	// 登录,验证登录有效性,根据判断结果
	// 跳转使用应用功能界面或提示错误
	private void login(String plat, String userId, Platform platform) {
		// handleMessage reads the platform name and user id back from the platform object carried
		// in msg.obj.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The success toast is queued before the login message, so handleMessage shows it
			// first and then runs MSG_LOGIN.
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform.getName(), platform.getDb().getUserId(), platform);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// The stack trace is printed for every failing action, not only user-info requests.
		t.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_LOGIN: {
			Platform platform = (Platform) msg.obj;
			PlatformDb pDb = platform.getDb();
			String platName = platform.getName();
			String key = pDb.getUserId();
			// Platform names map to type 1 for QQ, 2 for WeChat and 3 for Weibo; any other name
			// leaves type and the keys as they were.
			if ("QQ".equals(platName)) {
				type = "1";
				QQKey = key;
			} else if ("Wechat".equals(platName)) {
				type = "2";
				WeChatKey = key;
			} else if ("SinaWeibo".equals(platName)) {
				type = "3";
				WeBoKey = key;
			}
			nickname = pDb.getUserName();
			avatar = pDb.getUserIcon();
			// Key, type and platform name are saved locally before the request goes out, so they
			// are kept even if the server call fails.
			UserInfoXml.setKey(this, key);
			UserInfoXml.setType(this, type);	
			UserInfoXml.setPlatNames(this, platName);
						
			UserLoginForThree();

		}
			break;
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_CANCEL--------");

		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
		}
			break;
		}
		// Returning false reports the message as not consumed by this callback; each case has
		// already done its work.
		return false;
	}
}
