/*
 * Shows the detail of one help question in a WebView. The question id comes from the intent and is
 * sent in a QuestionList request (action 24) with no category. A login check (action 39) goes out
 * at the same time. When the question reply has data, its url is loaded into the WebView through
 * the base class's loadUrl.
 */
package com.bm.jihulianuser.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.QhelpBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 问题帮助详情界面
 *
 */
@InjectLayer(R.layout.activity_questionhpdetail)
public class QuestionHpDetailActivity extends BaseActivity {
    @InjectView
    WebView evQuestionHp;
    String question_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopTitle("问题帮助详情");
        setLayTopLeftIv(R.drawable.dingbuback);
        // If the extra is missing, question_id is null and the request below carries no question
        // id.
        question_id = getIntent().getStringExtra("question_id");
        setUserInfoValidate();
        // The request is sent without waiting for the login check, so the page can still load
        // after the login screen has been opened.
        setQuestionList(null, question_id);
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        XAtyTask.getInstance().killAty(this);
    }

    /***
     * 判断用户是否验证登录
     */
    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(this));
        httpPost(Urls.API, params, 39, true, "");
    }

    /***
     * 问题列表
     */
    private void setQuestionList(String category_id, String question_id) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Goods", "QuestionList");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("category_id", category_id);
        params.put("question_id", question_id);
        // Action id 24 matches the list screen's id, but here the reply is parsed as a QhelpBean,
        // not a list.
        httpPost(Urls.API, params, 24, true, "");
    }


    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        String json;
        Gson gson;
        switch (actionId) {
            case 24:
                if (entry.getStatus() == 0) {
                    json = entry.getData();
                    gson = new Gson();
                    if ("".equals(json) || json == null) {

                    } else {
                        QhelpBean listBean = gson.fromJson(
                                json, QhelpBean.class);
                        // Only the url from the reply is used. Empty or null data leaves the
                        // WebView unchanged.
                        loadUrl(evQuestionHp, listBean.getUrl());

                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 39:
                if (entry.getStatus() == 0) {
                    json = entry.getData();
                    // "0" means the login check failed. LoginActivity is started and stored user
                    // info is cleared, but this screen itself stays open.
                    if ("0".equals(json)) {
                        // 判断用户是否验证登录
                        startActivity(new Intent(
                                this, LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(this);
                        return;
                    }

                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;

            default:
                break;
        }
    }

}
