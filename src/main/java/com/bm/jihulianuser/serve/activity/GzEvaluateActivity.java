/*
 * Lets the user rate a service order and leave a text comment on it. The goods and order
 * identifiers and the goods title arrive as intent extras, and the star rating is shown as a text
 * label while it changes. Pressing submit does not post the comment straight away: it first sends
 * a login-validity check (action 39), and only that callback posts the comment (action 18). The
 * comment uses the rating and text as they are at that moment. A successful comment shows the
 * server message, then closes this screen and GzDetailActivity.
 */
package com.bm.jihulianuser.serve.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 评价页面
 */
@InjectLayer(R.layout.activity_gzevaluate)
public class GzEvaluateActivity extends BaseActivity {

    @InjectView
    private TextView tvEvaluateGoodService;
    @InjectView
    private TextView tvEvaluateGood;
    @InjectView
    private RatingBar rating_servicefen;
    @InjectView
    private TextView tvGzEvaluateName;
    @InjectView
    private EditText etEvaluateDiscuss;
    @InjectView(click = "OnClick")
    private Button btGzSubmit;

    private String order_id;
    private String goods_title;
    private String server_id;
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopTitle("评价");
        setLayTopLeftIv(R.drawable.dingbuback);
        Intent intent = getIntent();
        // Any of these extras may be null if the caller did not put it; they are stored as-is and
        // sent later as request parameters.
        goods_id = intent.getStringExtra("goods_id");
        order_id = intent.getStringExtra("order_id");
        goods_title = intent.getStringExtra("goods_title");
        server_id = intent.getStringExtra("server_id");
        tvEvaluateGood.setText(goods_title);
        rating_servicefen.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The float is compared by its string form, so 4 stars becomes "4.0" and gives 好评.
                // A value such as "2.5" matches no branch and leaves the label as it was.
                String service = String.valueOf(rating);
                if (service.equals("1.0") || service.equals("0.0")) {
                    tvEvaluateGoodService.setText("差评");
                } else if (service.equals("2.0") || service.equals("3.0")) {
                    tvEvaluateGoodService.setText("中评");
                } else if (service.equals("4.0") || service.equals("5.0")) {
                    tvEvaluateGoodService.setText("好评");
                }
            }
        });
    }

    @Override
    public void OnClick(View v) {
        super.OnClick(v);
        // The submit button only starts the login check; the comment itself is posted from
        // callBackSuccess once action 39 succeeds.
        switch (v.getId()) {
            case R.id.btGzSubmit:
                setUserInfoValidate();
                break;

            default:
                break;
        }

    }

    private void setDialog() {
        // 创建dialog
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View viewUp = LayoutInflater.from(this).inflate(
                R.layout.v_evaluate, null);
        // 设置dialog的布局
        dialog.setContentView(viewUp);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = MyDialog.getScreenWidth(this); // 设置宽度
        mWindow.setWindowAnimations(R.style.dialogAnim); // 添加动画

        mWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        // The screen is closed through XAtyTask in addition to the base class's back handling.
        XAtyTask.getInstance().killAty(this);
    }

    /**
     * 评论
     */
    private void setComment_an_AddRepairComment(String server_stars, String discuss, String server_id, String order_id, String goods_title) {
        // Only goods_id is read from the field here; the other ids and the title come from the
        // arguments, which callBackSuccess fills from the fields. The rating arrives already in
        // string form, such as "3.0".
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Comment", "Comment_an_AddRepairComment");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("goods_id", goods_id);
        params.put("server_stars", server_stars);
        params.put("discuss", discuss);
        params.put("server_id", server_id);
        params.put("order_id", order_id);
        params.put("goods_title", goods_title);
        // Action id 18 is the key callBackSuccess uses to recognise the comment response.
        httpPost(Urls.API, params, 18, true, "");
    }

    /***
     * 判断用户是否验证登录
     */
    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(this));
        // Action id 39 marks the login-check response. The comment is sent only after this reply
        // arrives.
        httpPost(Urls.API, params, 39, true, "");
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        String json;
        Gson gson;
        switch (actionId) {
            case 18:
                // Status 0 with empty or null data does nothing, so the screen stays open without
                // a message; only non-empty data counts as a finished comment.
                if (entry.getStatus() == 0) {
                    json = entry.getData();
                    gson = new Gson();
                    if ("".equals(json) || json == null) {

                    } else {
                        showTips(entry.getMsg(), 200);
                        finish();
                        // The detail screen is closed as well, so going back does not land on the
                        // order that was just rated.
                        XAtyTask.getInstance().killAty(GzDetailActivity.class);
                    }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 39:
                if (entry.getStatus() == 0) {
                    json = entry.getData();
                    // A data value of "0" means the login is not valid. The user is sent to
                    // LoginActivity, stored user info is cleared, and the early return stops the
                    // comment from being posted.
                    if ("0".equals(json)) {
                        // 判断用户是否验证登录
                        startActivity(new Intent(
                                this, LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(this);
                        return;
                    }
                    // The rating and text are read now, at reply time, not when they were edited.
                    setComment_an_AddRepairComment(String.valueOf(rating_servicefen.getRating()), etEvaluateDiscuss.getText().toString(), server_id, order_id, goods_title);
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;

            default:
                break;
        }
    }

}
