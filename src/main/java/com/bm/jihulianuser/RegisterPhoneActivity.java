/*
 * First registration step: it checks that the agreement box has not been unchecked and that the
 * phone number passes StringUtils.isTel. It then posts the number to Cas/UserRegOne under action
 * id 100. A zero status opens RegisterCodeActivity with the number in the "mPhone" extra; any
 * other status shows the server message. Tapping the underlined agreement text opens
 * RegisterAgreementActivity.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

// 注册
@InjectLayer(R.layout.ac_register_phone)
public class RegisterPhoneActivity extends BaseActivity {

	@InjectView
	EditText ac_register_phone_et_number;// 输入手机号
	@InjectView(click = "OnClick")
	CheckBox ac_register_phone_cb_agreement;// 是否勾选协议
	@InjectView(click = "OnClick")
	TextView ac_register_phone_tv_agreement; // 协议

	@InjectView(click = "OnClick")
	LinearLayout ac_register_phone_ll_next;// 下一步

	private String mPhone;
	/**
	 * Starts false, so next is allowed until a click leaves the checkbox unchecked; it mirrors the
	 * box only from the first click on.
	 */
	private boolean agreementUnchecked;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("注册");
		// setFlags replaces every paint flag with just the underline flag, which is why
		// anti-aliasing is switched back on right after.
		ac_register_phone_tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		ac_register_phone_tv_agreement.getPaint().setAntiAlias(true);

	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.ac_register_phone_cb_agreement: // 是否勾选协议
			if (ac_register_phone_cb_agreement.isChecked()) {
				agreementUnchecked = false;
			} else {
				agreementUnchecked = true;
			}
			break;
		case R.id.ac_register_phone_tv_agreement: // 协议
			startActivity(new Intent(RegisterPhoneActivity.this, RegisterAgreementActivity.class));

			break;
		case R.id.ac_register_phone_ll_next: // 下一步
			mPhone = ac_register_phone_et_number.getText().toString().trim();
			// The agreement is tested before the number, so an unchecked box is reported even when
			// the number is also invalid.
			if (agreementUnchecked) {
				DialogUtils.dialog_Prompt(RegisterPhoneActivity.this, mHandler, "提示", "请勾选协议", "确定", 0);
			} else {
				// An empty field short-circuits before isTel is called; both cases share one
				// message.
				if (TextUtils.isEmpty(mPhone) || !StringUtils.isTel(mPhone)) {
					DialogUtils.dialog_Prompt(RegisterPhoneActivity.this, mHandler, "提示", "请输入正确手机号", "确定", 1);
					return;
				}
				UserRegOne();
			}
			break;
		}
	}

	private void UserRegOne() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserRegOne");
		params.put("phone", mPhone);
		httpPost(Urls.API, params, 100, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 100:
			if (entry.getStatus()==0) {
				// The number is forwarded so the code step can verify against it and pass it on
				// again.
				startActivity(new Intent(RegisterPhoneActivity.this, RegisterCodeActivity.class).putExtra("mPhone", mPhone));

			} else {
				showTips(entry.getMsg(),2000);
			}
			break;
		}
	}
}
