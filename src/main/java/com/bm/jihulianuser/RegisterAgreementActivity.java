/*
 * Shows the service agreement by loading the server's registration guide page into a WebView; the
 * back arrow only closes the screen.
 */
package com.bm.jihulianuser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.config.Urls;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/**
 * 协议
 */
@InjectLayer(R.layout.ac_register_agreement)
public class RegisterAgreementActivity extends BaseActivity {

	@InjectView
	WebView evRegister;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("服务协议");
		loadUrl(evRegister, Urls.SERVER + "/page/Index/regGuide");
	};

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		// No view in this layout is bound to OnClick, so only the default case exists.
		switch (v.getId()) {
		
		default:
			break;
		}
	}

}
