/*
 * Detail screen for a reported repair fault: it sets a back icon and title in the top bar, and the
 * back button closes this specific activity through the shared activity task.
 */
package com.bm.jihulianuser.serve.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

@InjectLayer(R.layout.activity_reportfixdetial)
public class ReportFixDetialActivity  extends BaseActivity {

	@InjectView
	TextView tv_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("报障详情");
	}
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		// Passes this instance so that this screen is the one removed from the activity task.
		XAtyTask.getInstance().killAty(ReportFixDetialActivity.this);
	}

}
