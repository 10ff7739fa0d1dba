/*
 * Shows a web page in a WebView, loading the address passed in the intent extra "url" through the
 * base class's loadUrl helper; the back button closes the screen.
 */
package com.bm.jihulianuser.homepager.aty;

import android.os.Bundle;
import android.webkit.WebView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/**
 * 网页详情
 * 
 *
 */
@InjectLayer(value=R.layout.activity_web)
public class WebActivity extends BaseActivity {
	@InjectView
	WebView wvGG;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("详情");
		url=getIntent().getStringExtra("url");
		loadUrl(wvGG,url);
	}
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}
}
