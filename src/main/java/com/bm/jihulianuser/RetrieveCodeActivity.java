/*
 * Second step of password retrieval: it shows the phone number received in "mPhone" and starts a
 * 60-second countdown on the TimeButton at once. Tapping that button asks Cas/ForgetPasswordOne to
 * send a new code (action 108). Next sends the typed code with the number to Cas/ForgetPasswordTwo
 * (action 109). A zero status on 109 opens RetrieveNewActivity with the number, and the server
 * message is shown for both actions.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.view.TimeButton;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

// 找回密码第二步
@InjectLayer(R.layout.ac_retrieve_pass_code)
public class RetrieveCodeActivity extends BaseActivity {

	@InjectView
	TextView ac_retrieve_pass_code_tv_number;// 提示信息
	@InjectView
	EditText ac_retrieve_pass_code_et;// 手机验证码
	@InjectView(click = "OnClick")
	LinearLayout ac_retrieve_pass_code_ll_next;// 下一步
	@InjectView(click = "OnClick")
	TimeButton ac_retrieve_pass_code_tv_get; // 获取验证码

	private String mCode;
	private String mPhone;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("输入验证码");
		mPhone = getIntent().getStringExtra("mPhone");
		// The countdown length is 60 * 1000 = 60000 ms.
		ac_retrieve_pass_code_tv_get.setTextAfter("秒后重发").setTextBefore("获取验证码").setLenght(60 * 1000);
		// Starts the countdown on entry without an actual tap, since RetrievePhoneActivity has
		// already requested the first code.
		ac_retrieve_pass_code_tv_get.onClick(null);
		ac_retrieve_pass_code_tv_number.setText(mPhone);

	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_retrieve_pass_code_tv_get: // 获取验证码
			ForgetPasswordOne();
			break;
		case R.id.ac_retrieve_pass_code_ll_next:// 下一步
			mCode = ac_retrieve_pass_code_et.getText().toString().trim();
			// Only emptiness is checked locally; whether the code is right is left to the server's
			// status on 109.
			if (TextUtils.isEmpty(mCode)) {
				DialogUtils.dialog_Prompt(RetrieveCodeActivity.this, mHandler, "提示", "请输入正确验证码", "确定", 0);
			} else {
				ForgetPasswordTwo();
			}
			break;
		}
	}

	private void ForgetPasswordOne() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "ForgetPasswordOne");
		params.put("mobile", mPhone);
		httpPost(Urls.API, params, 108, true, "");
	}

	private void ForgetPasswordTwo() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "ForgetPasswordTwo");
		params.put("mobile", mPhone);
		params.put("code", mCode);
		httpPost(Urls.API, params, 109, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		// Reply to a resend: only the message is shown, with no navigation on either status.
		case 108:
			showTips(entry.getMsg(), 2000);
			break;
		case 109:
			showTips(entry.getMsg(), 2000);
			// The message is shown before this check, so failures stay on this screen with the
			// server's explanation.
			if (entry.getStatus()==0) {
				startActivity(new Intent(RetrieveCodeActivity.this, RetrieveNewActivity.class).putExtra("mPhone", mPhone));
			}
			break;
		}
	}
}
