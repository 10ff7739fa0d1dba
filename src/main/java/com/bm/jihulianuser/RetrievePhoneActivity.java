/*
 * First step of password retrieval: it validates the entered phone number and asks
 * Cas/ForgetPasswordOne (action 108) to send a verification code. On a zero status it opens
 * RetrieveCodeActivity with the number in the "mPhone" extra; otherwise it shows the server
 * message and stays.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

// 找回密码第一步
@InjectLayer(R.layout.ac_retrieve_pass_phone)
public class RetrievePhoneActivity extends BaseActivity {

	@InjectView
	EditText ac_retrieve_pass_phone_et_word;// 输入手机号

	@InjectView(click = "OnClick")
	LinearLayout ac_retrieve_pass_phone_ll_next;// 下一步

	private String mPhone;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("重置密码");

	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_retrieve_pass_phone_ll_next: // 下一步
			mPhone = ac_retrieve_pass_phone_et_word.getText().toString().trim();
			// The empty check and the isTel check show the same text and differ only in the last
			// argument passed to dialog_Prompt.
			if (TextUtils.isEmpty(mPhone)) {
				DialogUtils.dialog_Prompt(RetrievePhoneActivity.this, mHandler, "提示", "请输入正确手机号", "确定", 0);
				return;
			}
			if (!StringUtils.isTel(mPhone)) {
				DialogUtils.dialog_Prompt(RetrievePhoneActivity.this, mHandler, "提示", "请输入正确手机号", "确定", 1);
				return;
			}
			ForgetPasswordOne();
			break;
		}
	}

	private void ForgetPasswordOne() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "ForgetPasswordOne");
		params.put("mobile", mPhone);
		// RetrieveCodeActivity uses the same endpoint and id for resends; each activity handles
		// 108 in its own callBackSuccess.
		httpPost(Urls.API, params, 108, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 108:
			if (entry.getStatus()==0) {
				startActivity(new Intent(RetrievePhoneActivity.this, RetrieveCodeActivity.class).putExtra("mPhone", mPhone));
			} else {
				// The user stays here and can edit the number and tap next again.
				showTips(entry.getMsg(), 2000);
			}
			break;
		}
	}
}
