/*
 * Last step of password retrieval: it reads the new password, checks that it is non-empty and
 * passes StringUtils.isPass, and posts it with the phone from "mPhone" to Cas/ForgetPasswordThree
 * under action id 110. On a zero status it closes the login and earlier retrieval screens, starts
 * a fresh LoginActivity and finishes itself. Otherwise it shows the server message.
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
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

// 找回密码第三步
@InjectLayer(R.layout.ac_retrieve_pass_new)
public class RetrieveNewActivity extends BaseActivity {

	@InjectView
	EditText ac_retrieve_pass_new_et_word; // 输入新密码
	@InjectView(click = "OnClick")
	LinearLayout ac_retrieve_pass_new_ll_next;// 下一步

	private String mPhone;
	private String mPass;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("设置新密码");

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
		case R.id.ac_retrieve_pass_new_ll_next: // 下一步
			// Unlike RegisterPassActivity, the password here is not trimmed, so surrounding spaces
			// reach isPass and the request unchanged.
			mPass = ac_retrieve_pass_new_et_word.getText().toString();
			if (TextUtils.isEmpty(mPass)) {
				DialogUtils.dialog_Prompt(RetrieveNewActivity.this, mHandler, "提示", "请输入正确密码", "确定", 0);
				return;
			}
			if (!StringUtils.isPass(mPass)) {
				DialogUtils.dialog_Prompt(RetrieveNewActivity.this, mHandler, "提示", "密码格式不正确", "确定", 1);
				return;
			}
			ForgetPasswordThree();
			break;
		}
	}

	private void ForgetPasswordThree() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "ForgetPasswordThree");
		params.put("phone", mPhone);
		params.put("password", mPass);
		httpPost(Urls.API, params, 110, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 110:
			if (entry.getStatus()==0) {
				showTips(entry.getMsg(), 2000);
				// The old login screen and the earlier retrieval steps are closed before a new
				// LoginActivity is started, so back from it does not reopen them.
				XAtyTask.getInstance().killAty(LoginActivity.class);
				XAtyTask.getInstance().killAty(RetrievePhoneActivity.class);
				XAtyTask.getInstance().killAty(RetrieveCodeActivity.class);
				startActivity(new Intent(RetrieveNewActivity.this, LoginActivity.class));
				// Only this screen is finished with finish(); the others are closed through
				// XAtyTask above.
				finish();
			} else {
				showTips(entry.getMsg(), 2000);
			}
			break;
		}
	}
}
