/*
 * Activity base that, after the platform onCreate, sets the annotated layout, then fills annotated
 * view fields from the decor view.
 */
package com.syranor.ioc;

import android.app.Activity;
import android.os.Bundle;

public class IocActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ioc_Util.injectLayer(this);
        Ioc_Util.injectView(this,getWindow().getDecorView());
    }
}
