/*
 * FragmentActivity base that sets the annotated layout first, so the decor view already holds the
 * views the annotated fields receive.
 */
package com.syranor.ioc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class IocFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ioc_Util.injectLayer(this);
        Ioc_Util.injectView(this,getWindow().getDecorView());
    }
}
