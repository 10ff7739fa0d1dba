/*
 * Screen titled 待受理 that holds an injected list view; its back action closes it through the shared
 * activity task manager.
 */
package com.bm.jihulianuser.serve.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

@InjectLayer(R.layout.activity_hitch)
public class HitchActivity extends BaseActivity {
    @InjectView
    ListView lv_unrece;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopTitle("待受理");

    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        // The screen is removed from XAtyTask in addition to the base back handling.
        XAtyTask.getInstance().killAty(this);
    }

}
