/*
 * Sends the text typed into one field as user feedback through the System/Feedback call, after a
 * session check. The screen closes once the server reports success.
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

@InjectLayer(R.layout.ac_setting_feedback)
public class SettingFeedbackActivity extends BaseActivity {

	@InjectView(click = "OnClick")
	LinearLayout setting_feedback_ll_submit;

	@InjectView
	EditText setting_feedback_et;

	private Handler mHandler;
	private String mComments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("意见反馈");
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.setting_feedback_ll_submit:

			mComments = setting_feedback_et.getText().toString();
			// Only emptiness is checked. The text is sent untrimmed, so whitespace-only input is
			// submitted, and its length is not checked here.
			if (TextUtils.isEmpty(mComments)) {
				DialogUtils.dialog_Prompt(SettingFeedbackActivity.this,
						mHandler, "提示", "请输入500字之内的信息", "确定", 0);
			} else {
				// The session check and the feedback request are sent together; the second does
				// not wait for the first.
				setUserInfoValidate();
				Feedback();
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
	
	
	private void Feedback() {
		AjaxParams ajaxParams = new AjaxParams();
		Urls.setAjaxParams(ajaxParams, "System", "Feedback");
		ajaxParams.put("userid", UserInfoXml.getUserId(this));
		ajaxParams.put("content", mComments);
		httpPost(Urls.API, ajaxParams, 121,true,"");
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
		case 121:
			// The server message is shown for both outcomes. The screen only closes on status 0,
			// so a failed submit keeps the text for another try.
			showTips(entry.getMsg(),2000);
			if(entry.getStatus() == 0){
				finish();
			}
			break;
		}
	}
}
