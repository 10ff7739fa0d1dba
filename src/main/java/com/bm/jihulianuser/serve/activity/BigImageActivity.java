/*
 * Shows the image whose address comes in the "avatar" intent extra in a full-screen image view,
 * and closes the screen when that image is tapped.
 */
package com.bm.jihulianuser.serve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/**
 * @Title: BigImageActivity
 * @Package com.bm.jihulianuser.serve.activity
 * @Description: 点击大图
 */
@InjectLayer(R.layout.activity_bigimage)
public class BigImageActivity extends BaseActivity {
    String avatar;
    @InjectView(click = "OnClick")
    ImageView ivBigImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatar = getIntent().getStringExtra("avatar");
        setImageDispalay(avatar, ivBigImage, R.drawable.toux);
    }

    @Override
    public void OnClick(View view) {
        // The base handler runs first; only a tap on ivBigImage then closes this screen.
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.ivBigImage:
                finish();
                break;
        }
    }
}
