/*
 * Lets the user change the login password using three fields: old, new and confirmation. All three
 * must be non-empty and the new value must equal the confirmation before any request is sent. It
 * then sends a session check and the ChangePwd request together; a successful ChangePwd reply
 * (114) closes the screen.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

@InjectLayer(R.layout.ac_setting_modifypass)
public class SettingModifyActivity extends BaseActivity {
	
	@InjectView(click = "OnClick")
	LinearLayout setting_modify_pass_ll_change;
	
	@InjectView
	EditText setting_modify_pass_et_old;
	
	@InjectView
	EditText setting_modify_pass_et_new;
	
	@InjectView
	EditText setting_modify_pass_et_confirm;
	
	private String mOld;
	private String mNew;
	private String mConfirm;
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("修改登录密码");
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}
	
	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.setting_modify_pass_ll_change:
			
			mOld = setting_modify_pass_et_old.getText().toString();
			mNew = setting_modify_pass_et_new.getText().toString();
			mConfirm = setting_modify_pass_et_confirm.getText().toString();
			// If any field is empty, a prompt is shown and no request is made.
			if(TextUtils.isEmpty(mOld) || TextUtils.isEmpty(mNew) || TextUtils.isEmpty(mConfirm)){
				DialogUtils.dialog_Prompt(SettingModifyActivity.this, mHandler, "提示",
						"请输入密码", "确定", 0);
				
			}else{
				// Exact, case-sensitive comparison without trimming, so "abc " and "abc" count as
				// different.
				if(mNew.equals(mConfirm)){
					setUserInfoValidate();
					ChangePwd();
				}else{
					DialogUtils.dialog_Prompt(SettingModifyActivity.this, mHandler, "提示",
							"两次输入密码不一致，请重新输入", "确定", 1);
				}
			}

			break;

		default:
			break;
		}
	}
	private void setUserInfoValidate() {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Cas", "UserInfoValidate");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, ajaxParams, 39,true,"");
	}
	/**
	 * All three values go to the server, the confirmation under "Threepassword", with "type" fixed
	 * to "1".
	 */
	private void ChangePwd() {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "Cas", "ChangePwd");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		ajaxParams.put("password",mOld);
		ajaxParams.put("newpassword", mNew);
		ajaxParams.put("Threepassword", mConfirm);
		ajaxParams.put("type", "1");
		httpPost(Urls.API, ajaxParams, 114,true,"");
	}
	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		// Session reply: data "0" opens the login screen and clears the stored user info.
		case 39:
			if(entry.getStatus() == 0){
				String response = entry.getData();
				if("0".equals(response)){
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			}else{
				showTips(entry.getMsg(),200);
			}
			break;
		// The server message is shown either way. Only status 0 closes the screen, so after a
		// failure the fields stay filled for another try.
		case 114:
			if(entry.getStatus() == 0){
				showTips(entry.getMsg(),2000);
				finish();
			}else{
				showTips(entry.getMsg(),2000);
			}
			break;
		}
	}
}
