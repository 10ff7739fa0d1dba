/*
 * Shows the repair-details screen. It only sets the top bar's title and back-arrow icon over its
 * injected layout.
 */
package com.bm.jihulianuser.serve.activity;

import android.os.Bundle;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.syranor.ioc.annotation.InjectLayer;

@InjectLayer(R.layout.activity_reporterror_detials)
public class ReportErrorDetialsActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopTitle("报修详情");
		setLayTopLeftIv(R.drawable.dingbuback);
		
		
	}
	
}
