/*
 * Builds a complaint form with a grid of four complaint categories, at most one of which stays
 * selected, and a free-text field. On submit it checks that the text is not blank and that a
 * category is chosen, then maps the category label to a type code from "1" to "4". It does not
 * post the complaint straight away: it first asks the server to validate the user (action 39).
 * Only when that check returns data other than "0" does it post the complaint (action 20). A "0"
 * result opens the login screen and clears the stored user info.
 */
package com.bm.jihulianuser.serve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.BoxBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.serve.adapter.ComplainBoxAdapter;
import com.bm.jihulianuser.view.BMGridView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

@InjectLayer(R.layout.activity_complaintbox)
public class ComplaintBoxActivity extends BaseActivity {

    @InjectView
    EditText etComplaintQuestion;
    @InjectView(click = "OnClick")
    Button btComplaintSubmit;
    @InjectView
    BMGridView gvComplaint;
    ComplainBoxAdapter adapter;
    private ArrayList<BoxBean> arrayList;
    /**
     * Label of the currently selected category, or null when no row is checked; submit reads only
     * this field.
     */
    String box;
    /**
     * Starts as "-1" and is replaced by the mapped code on each valid submit; the validation
     * callback later sends whatever value it holds.
     */
    String complain_type = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopTitle("投诉信箱");
        setLayTopLeftIv(R.drawable.dingbuback);
        // List order is grid order: onItemClick uses the clicked position to index this list.
        arrayList = new ArrayList<BoxBean>();
        BoxBean bean = new BoxBean();
        bean.setBox("服务态度");
        bean.setFalg(false);
        arrayList.add(bean);

        BoxBean bean1 = new BoxBean();
        bean1.setBox("相应速度");
        bean1.setFalg(false);
        arrayList.add(bean1);

        BoxBean bean2 = new BoxBean();
        bean2.setBox("产品质量");
        bean2.setFalg(false);
        arrayList.add(bean2);

        BoxBean bean3 = new BoxBean();
        bean3.setBox("其他");
        bean3.setFalg(false);
        arrayList.add(bean3);

        adapter = new ComplainBoxAdapter(this, arrayList);
        gvComplaint.setAdapter(adapter);
        gvComplaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BoxBean group = arrayList.get(position);
                CheckBox ctb = (CheckBox) view.findViewById(R.id.cbComplainText);
                // Toggling flips the row's checkbox, and the checkbox's new state becomes the
                // item's flag.
                ctb.toggle();
                group.setFalg(ctb.isChecked());
                // When a row becomes checked, every flag is cleared and only this position is set
                // again, and the redraw unticks the row checked before, so at most one is
                // selected; for example, picking position 2 after position 0 leaves the flags
                // false, false, true, false.
                if (group.isFalg()) {
                    ctb.setChecked(true);
                    for (BoxBean bean : arrayList) {
                        bean.setFalg(false);
                    }
                    arrayList.get(position).setFalg(true);
                    adapter.notifyDataSetChanged();
                } else {
                    ctb.setChecked(false);
                }
                // Unticking the selected row sets box to null, so a later submit reports that no
                // category was chosen.
                box = group.isFalg() ? group.getBox() : null;

            }
        });

    }

    @Override
    public void OnClick(View view) {
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.btComplaintSubmit:
                String complain_content = etComplaintQuestion.getText().toString();
                // replaceAll removes only the space character, so text made only of spaces is
                // rejected like empty text.
                if (complain_content == null || "".equals(complain_content) || "".equals(complain_content.replaceAll(" ",""))) { // 内容
                    showTips("请填写投诉内容", 200);
                } else if (box == null || "".equals(box)) { // 问题类型
                    showTips("请选择问题类型", 200);
                } else {
                    // These labels must match the ones set in onCreate exactly; for example,
                    // "产品质量" maps to "3". A label that matches none of them keeps the previous
                    // code.
                    if (box.equals("服务态度")) {
                        complain_type = "1";
                    } else if (box.equals("相应速度")) {
                        complain_type = "2";
                    } else if (box.equals("产品质量")) {
                        complain_type = "3";
                    } else if (box.equals("其他")) {
                        complain_type = "4";
                    }
                    // The complaint is sent only from the action 39 callback, after the user check
                    // passes.
                    setUserInfoValidate();
                }
                break;
        }
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        // After the base left-button handling, this activity is removed through XAtyTask.
        XAtyTask.getInstance().killAty(ComplaintBoxActivity.this);
    }

    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(ComplaintBoxActivity.this));
        // Action id 39 routes the response to the user-check branch of callBackSuccess.
        httpPost(Urls.API, params, 39, true, "");
    }

    /** 投诉和建议 */
    private void setMessage_an_UserComplain(String complain_type, String complain_content) {
        AjaxParams pram = new AjaxParams();
        Urls.setAjaxParams(pram, "Message", "Message_an_UserComplaints");
        pram.put("userid", UserInfoXml.getUserId(ComplaintBoxActivity.this));
        pram.put("complain_type", complain_type);
        pram.put("complain_content", complain_content);
        // Action id 20 routes the response to the complaint-result branch of callBackSuccess.
        httpPost(Urls.API, pram, 20, true, "");
    }


    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 20:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    // With status 0, the screen shows the message and closes only when the data is
                    // non-empty; with empty data nothing happens.
                    if (!"".equals(json) && json != null) {
                        showTips(entry.getMsg(), 200);
                        finish();
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 39:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    // Data "0" sends the user to login and clears the saved info; any other value
                    // posts the complaint, re-reading the text box at that moment, so edits made
                    // after tapping submit are sent.
                    if ("0".equals(json)) {
                        startActivity(new Intent(ComplaintBoxActivity.this, LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(ComplaintBoxActivity.this);
                    } else {
                        setMessage_an_UserComplain(complain_type, etComplaintQuestion.getText().toString());
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;

        }
    }
}
