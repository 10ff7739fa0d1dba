/*
 * Lets the user set a new password for the account passed in the Intent extra "account". A
 * non-empty entry is sent to the server with action id 28. The screen closes on a status-0 reply
 * and shows the server's message otherwise.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

@InjectLayer(R.layout.activity_resetpassward)
public class ResetPasswardActivity extends BaseActivity {
	@InjectView
	EditText etResetPassward;
	@InjectView(click = "OnClick")
	Button btResetSubmit;
	String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("重置密码");
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	/**
	 * 重置密码
	 */
	private void setRegPasswd(String psd) {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Jhl", "RegPasswd");
		params.put("account", account);
		params.put("password", psd);
		httpPost(Urls.API_ONE, params, 28, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 28:
			if (entry.getStatus() == 0) {
				finish();
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnClick(View v) {
		super.OnClick(v);
		switch (v.getId()) {
		case R.id.btResetSubmit:
			// Every space is stripped before the emptiness check, so input made only of spaces
			// shows a tip instead of being sent. For example, " a b " is sent as "ab".
			String psd = etResetPassward.getText().toString().replaceAll(" ", "");
			if (null != psd && !"".equals(psd)) {
				setRegPasswd(psd);
			} else {
				showTips("请输入正确新密码", 200);
			}
			break;
		}
	}

}
