/*
 * Shows help questions grouped by category. A grid of categories sits in a header above the list
 * of questions. On start the screen sends a login check (action 39) and a category request (action
 * 25). When the categories arrive, the first one is marked selected and its questions are
 * requested (action 24). Tapping a category asks for that category's questions. Each reply
 * replaces the list the matching adapter shows. The catagory and content fields are shared between
 * the click listener and the callbacks and are reassigned whenever new data arrives. The consult
 * button opens MQConversationActivity.
 */
package com.bm.jihulianuser.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.CatagBean;
import com.bm.jihulianuser.bean.ContentBean;
import com.bm.jihulianuser.bean.QuestionBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.serve.adapter.QuestionAdapter;
import com.bm.jihulianuser.serve.adapter.QuestionHelpAdapter;
import com.bm.jihulianuser.view.BMGridView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 问题帮助界面
 *
 */
@InjectLayer(R.layout.activity_questionhp)
public class QuestionHpActivity extends BaseActivity {
    /**
     * Not injected: it lives in the inflated header view, so it is looked up there by hand.
     */
    private BMGridView gvQuestion;
    @InjectView(click = "OnClick")
    private Button btQuestionZXKF;
    @InjectView
    private ListView lvQuestionHp;
    ArrayList<CatagBean> catagory;
    ArrayList<ContentBean> content;
    QuestionAdapter adapter;
    QuestionHelpAdapter questionHelpAdapter;
    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopTitle("问题帮助");
        setLayTopLeftIv(R.drawable.dingbuback);
        view = LayoutInflater.from(this).inflate(R.layout.v_questionhp, null);
        // The header is added before setAdapter at the end of onCreate; on older Android versions
        // a ListView rejects addHeaderView once an adapter is set.
        lvQuestionHp.addHeaderView(view);

        gvQuestion = (BMGridView) view.findViewById(R.id.gvQuestion);
        // Both requests go out at once and neither waits for the other, so categories may load
        // even when the login check later sends the user to LoginActivity.
        setUserInfoValidate();
        setGetQuestionCategory();
        // Both adapters are built from fields that no callback may have filled yet; the real lists
        // are handed over later through setDataList.
        adapter = new QuestionAdapter(
                QuestionHpActivity.this, catagory);
        gvQuestion.setAdapter(adapter);
        gvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The field is read at tap time, so the tap uses the list from the latest category
                // reply, indexed by grid position.
                CatagBean group = catagory
                        .get(position);

                CheckBox ctb = (CheckBox) view
                        .findViewById(R.id.cbQuestionText);
                // After the toggle, a now-checked item clears every flag and re-flags only the
                // tapped one, so at most one category stays selected. A now-unchecked item only
                // loses its own flag.
                ctb.toggle();
                group.setFlag(ctb.isChecked());

                if (group.isFlag()) {
                    ctb.setChecked(true);
                    for (CatagBean catagBean : catagory) {
                        catagBean.setFlag(false);
                    }
                    catagory.get(position).setFlag(
                            true);

                    adapter.notifyDataSetChanged();
                } else {
                    ctb.setChecked(false);
                }
                String question_category_id = group.getQuestion_category_id();
                // The request is sent whether the item ended up checked or unchecked. A null
                // question id means the lookup is by category.
                setQuestionList(question_category_id, null);
            }
        });
        questionHelpAdapter = new QuestionHelpAdapter(this, content);
        lvQuestionHp.setAdapter(questionHelpAdapter);
        questionHelpAdapter.setDataList(content);
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        XAtyTask.getInstance().killAty(this);
    }

    @Override
    public void OnClick(View v) {
        super.OnClick(v);
        switch (v.getId()) {
            case R.id.btQuestionZXKF:
                startActivity(new Intent(QuestionHpActivity.this, MQConversationActivity.class));
                break;

            default:
                break;
        }
    }

    /***
     * 判断用户是否验证登录
     */
    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(this));
        // Action id 39 identifies this reply in callBackSuccess.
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
        // Action id 24 routes the question list reply; the same id is reused for every category.
        httpPost(Urls.API, params, 24, true, "");
    }

    /***
     * 问题类型
     */
    private void setGetQuestionCategory() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Goods", "GetQuestionCategory");
        // No user id is sent with the category request, unlike the other two requests.
        httpPost(Urls.API, params, 25, true, "");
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
                        QuestionBean listBean = gson.fromJson(
                                json, QuestionBean.class);
                        // The content field is replaced with the new list, so the adapter receives
                        // the latest category's questions. Empty data leaves the previous list on
                        // screen.
                        content = listBean.getContent();
                        questionHelpAdapter.setDataList(content);
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 25:
                if (entry.getStatus() == 0) {
                    json = entry.getData();
                    gson = new Gson();
                    if ("".equals(json) || json == null) {

                    } else {

                        QuestionBean listBean = gson.fromJson(
                                json, QuestionBean.class);
                        catagory = listBean
                                .getCatagory();
                        adapter.setDataList(catagory);
                        // Only index 0 starts selected. For three categories the flags become
                        // true, false, false.
                        for (int i = 0; i < catagory.size(); i++) {
                            if (i == 0) {
                                catagory.get(i).setFlag(true);
                            } else {
                                catagory.get(i).setFlag(false);
                            }

                        }
                        // The size check avoids get(0) on an empty list; with no categories, no
                        // question request is sent.
                        if (catagory.size() > 0) {
                            String question_category_id = catagory.get(0).getQuestion_category_id();
                            setQuestionList(question_category_id, null);
                        }
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }

                break;
            case 39:
                if (entry.getStatus() == 0) {
                    json = entry.getData();
                    // "0" marks an invalid login. The user is sent to LoginActivity, stored user
                    // info is cleared, and the early return skips any later handling.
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
