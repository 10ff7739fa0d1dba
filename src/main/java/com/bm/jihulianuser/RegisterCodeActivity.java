/*
 * Second registration step: takes the phone number from the "mPhone" extra, starts code sending as
 * soon as the screen opens, and checks the typed code with the server. UserRegOne sends the code
 * and is tagged 100. UserRegTwo checks it and is tagged 101. Only a status-0 reply to 101 moves
 * on, forwarding the same number to RegisterPassActivity.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.view.TimeButton;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注册用户-填写验证码
 */
@InjectLayer(R.layout.ac_register_code)
public class RegisterCodeActivity extends BaseActivity {

    @InjectView
    EditText ac_register_code_et;
    @InjectView(click = "OnClick")
    LinearLayout ac_register_code_ll_next;

    @InjectView(click = "OnClick")
    TimeButton ac_register_code_tv_get;
    private Handler mHandler;
    private String mPhone,mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopLeftIv(R.drawable.dingbuback);
        setLayTopTitle("填写验证码");
        mPhone = getIntent().getStringExtra("mPhone");
        ac_register_code_tv_get.setTextAfter("秒后重发").setTextBefore("获取验证码")
                .setLenght(60 * 1000);
        // Runs the button's click handling once at startup, with no view, instead of waiting for a
        // tap.
        ac_register_code_tv_get.onClick(null);
    }

    ;

    @Override
    protected void onDestroy() {
        // Gives the TimeButton its destroy hook before the activity's own teardown.
        ac_register_code_tv_get.onDestroy();
        super.onDestroy();
    }

    ;

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        finish();
    }

    @Override
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ac_register_code_tv_get: // 获取验证码
                UserRegOne();
                break;
            case R.id.ac_register_code_ll_next: // 下一步

                // Only emptiness is checked here; the text is not trimmed, so it is sent as typed
                // and the server decides whether it is right.
                mCode = ac_register_code_et.getText().toString();
                if (TextUtils.isEmpty(mCode)) {
                    DialogUtils.dialog_Prompt(this, mHandler, "提示", "请输入正确验证码",
                            "确定", 0);
                } else {
                    UserRegTwo();
                }
                break;
        }
    }

    ;

    /**
     * 发送验证码
     */
    private void UserRegOne() {
        // Sends the phone from the intent extra; a tap on the TimeButton in OnClick calls this
        // again for a resend.
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserRegOne");
        params.put("phone", mPhone);
        httpPost(Urls.API, params, 100, true, "");
    }

    /**
     * 验证验证码
     */
    private void UserRegTwo() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserRegTwo");
        params.put("phone", mPhone);
        params.put("code", mCode);
        httpPost(Urls.API, params, 101, true, "");
    }

    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 100:// 发送验证码
                showTips(entry.getMsg(), 2000);
                break;
            case 101: // 验证验证码
                // On status 0 the phone is passed to RegisterPassActivity under the same "mPhone"
                // key, and this screen is not finished. The server message is shown on both
                // branches.
                if (entry.getStatus() == 0) {
                    startActivity(new Intent(RegisterCodeActivity.this,
                            RegisterPassActivity.class).putExtra("mPhone",
                            mPhone));
                    showTips(entry.getMsg(), 2000);
                } else {
                    showTips(entry.getMsg(), 2000);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackFailure(Throwable t, int errorNo, String strMsg,
                                   int actionId) {
        // Adds nothing beyond the base class handling.
        super.callBackFailure(t, errorNo, strMsg, actionId);
    }

}
