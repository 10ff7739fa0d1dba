/*
 * Displays the about page by loading a fixed path under Urls.SERVER_ONE into a WebView. Its back
 * button closes the screen.
 */
package com.bm.jihulianuser.personmy.aty;

import android.os.Bundle;
import android.webkit.WebView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.config.Urls;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/**
 * 关于我们
 */
@InjectLayer(R.layout.ac_setting_about)
public class SettingAboutActivity extends BaseActivity {
	@InjectView
	WebView ac_setting_about_wv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("关于我们");
		loadUrl(ac_setting_about_wv,Urls.SERVER_ONE + "/page/Index/index");
	}
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}
	
}
