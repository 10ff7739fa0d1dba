/*
 * Review screen that only sets its top bar title and back icon, and pops an activity from the
 * shared task when back is tapped.
 */
package com.bm.jihulianuser.serve.activity;

import android.os.Bundle;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.syranor.ioc.annotation.InjectLayer;

@InjectLayer(R.layout.activity_review)
public class ReviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopTitle("评价");
		setLayTopLeftIv(R.drawable.dingbuback);
	}
	
	@Override
	public void onClickLeft() {
		super.onClickLeft();
		XAtyTask.getInstance().killAty();
	}

}
