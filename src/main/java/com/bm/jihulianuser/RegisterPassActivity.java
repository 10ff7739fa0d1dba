/*
 * Final registration step: it takes the phone number passed in the "mPhone" extra, collects a
 * nickname and a password, validates them, and posts all three to Cas/UserRegThree under action id
 * 102. On a zero status, the reply's data is parsed into a UserInfoBean, saved through
 * UserInfoXml, and the login flag is set to "1". Every tracked screen of the login, registration,
 * retrieval and address flows is then closed through XAtyTask, and MainActivity is started. The
 * phone is read only in onCreate, so the launching screen must supply it.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

// 注册第三步
@InjectLayer(R.layout.ac_register_pass)
public class RegisterPassActivity extends BaseActivity {

	@InjectView
	EditText ac_register_pass_et_nickname; // 昵称
	@InjectView
	EditText ac_register_pass_et_word; // 输入密码

	@InjectView(click = "OnClick")
	LinearLayout ac_register_pass_ll_next;// 下一步

	/**
	 * mPass and mNickname are re-read from the fields on every tap of next, so the request always
	 * carries the latest trimmed values.
	 */
	private String mPass;
	private String mNickname;
	private String mPhone;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("设置密码");

		// Read once here; RegisterCodeActivity is expected to forward the number it got from
		// RegisterPhoneActivity under this same key.
		mPhone = getIntent().getStringExtra("mPhone");
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_register_pass_ll_next: // 下一步
			mNickname = ac_register_pass_et_nickname.getText().toString().trim();
			mPass = ac_register_pass_et_word.getText().toString().trim();
			// Checks run in order: nickname, empty password, then password format. The first
			// failure shows a prompt and returns, so no request is sent.
			if (TextUtils.isEmpty(mNickname)) {
				DialogUtils.dialog_Prompt(RegisterPassActivity.this, mHandler, "提示", "请输入昵称", "确定", 2);
				return;
			}
			if (TextUtils.isEmpty(mPass)) {
				DialogUtils.dialog_Prompt(RegisterPassActivity.this, mHandler, "提示", "请输入正确登录密码", "确定", 0);
				return;
			}
			// StringUtils.isPass decides the accepted format; an empty password never reaches it
			// because of the check above.
			if (!StringUtils.isPass(mPass)) {
				DialogUtils.dialog_Prompt(RegisterPassActivity.this, mHandler, "提示", "请输入正确登录密码", "确定", 1);
				return;
			}
			UserRegThree();
			break;
		}
	}

	private void UserRegThree() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserRegThree");
		params.put("phone", mPhone);
		params.put("password", mPass);
		params.put("nickname", mNickname);
		// 102 is the id that callBackSuccess switches on to recognise this reply.
		httpPost(Urls.API, params, 102, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 102:
			// The server message shows for 2000 ms whatever the outcome, so a failed registration
			// still explains itself.
			showTips(entry.getMsg(),2000);
			// Only status 0 counts as success; any other status leaves the user here to correct
			// the input.
			if (entry.getStatus()==0) {
				String json = entry.getData();
			      Gson gson = new Gson();
			      UserInfoBean UserInfo = gson.fromJson(json, UserInfoBean.class);
			     
			      // The user info and login flag are saved before any screen is closed or
			      // MainActivity is started.
			      UserInfoXml.setUserInfo(RegisterPassActivity.this, UserInfo);
					LoginXml.setIsLogin(RegisterPassActivity.this, "1");
					
				// Closing these screens keeps back navigation from the main screen from returning
				// into finished login or registration steps.
				XAtyTask.getInstance().killAty(LoginActivity.class);
				XAtyTask.getInstance().killAty(RegisterPhoneActivity.class);
				XAtyTask.getInstance().killAty(RegisterCodeActivity.class);
				XAtyTask.getInstance().killAty(RegisterAgreementActivity.class);
				XAtyTask.getInstance().killAty(RegisterAddressActivity.class);
				XAtyTask.getInstance().killAty(RetrievePhoneActivity.class);
				XAtyTask.getInstance().killAty(RetrieveCodeActivity.class);
				XAtyTask.getInstance().killAty(RetrieveNewActivity.class);
				XAtyTask.getInstance().killAty(SelectAddressActivity.class);
				startActivity(new Intent(RegisterPassActivity.this, MainActivity.class));
				// This activity closes itself last, after MainActivity has been started.
				XAtyTask.getInstance().killAty(RegisterPassActivity.class);
			}
			break;
		}
	}
}
