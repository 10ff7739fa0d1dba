/*
 * Collects a user's residential address and identity details, plus a phone number and SMS code
 * when no phone is stored locally, and submits them to the server. Picking an area through
 * SelectAddressActivity (request 100) starts a community query (action 103). The community names
 * from that query feed a wheel picker, and mHandler maps the picked name back to mCommId. A
 * successful submit (action 122) stores the returned user info and then asks for registration
 * points (action 14). The points dialog then either finishes this screen or closes the login and
 * registration screens and opens MainActivity, depending on the "pofrom" extra.
 */
package com.bm.jihulianuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.AddressListBean;
import com.bm.jihulianuser.bean.UserInfoBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.JumpUtils;
import com.bm.jihulianuser.utils.StringUtils;
import com.bm.jihulianuser.view.TimeButton;
import com.bm.jihulianuser.view.WheelView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册-常住地址
 */
@InjectLayer(R.layout.ac_register_address)
public class RegisterAddressActivity extends BaseFragmentActivity {
    @InjectView
    EditText ac_register_addoress_et_name, ac_register_addoress_et_id,
            ac_register_addoress_et_no, ac_register_addoress_et_unit,
            ac_register_addoress_et_floor, ac_register_addoress_et_room,ac_register_addoress_et_number,ac_register_addoress_et_code;
    @InjectView(click = "OnClick")
    TextView ac_register_addoress_et_area, ac_register_addoress_et_district;
    @InjectView(click = "OnClick")
    LinearLayout ac_register_addoress_ll;
    @InjectView(click = "OnClick")
    TimeButton ac_register_addoress_tb_code;
    @InjectView
    RelativeLayout ac_register_addoress_rl_code;
    @InjectView
    LinearLayout ac_register_addoress_ll_number;
    /**
     * These are filled together from the map returned by SelectAddressActivity; only pro_Id is
     * checked at submit time, and all three ids are sent with the address.
     */
    private String pro_Id, pro_Name, city_Id, city_Name, region_Id, region_Name;
    /**
     * mDist holds the community beans from the latest UserRegFour response, and mDistList holds
     * their names in the same order, so index i names the same entry in both; mHandler depends on
     * this.
     */
    private List<AddressListBean> mDist = new ArrayList<AddressListBean>();
    private List<String> mDistList = new ArrayList<String>();
    /**
     * mCommId stays null until a community is picked in the wheel and is reset to null whenever
     * the area is chosen again. phone is the stored number read once in onCreate; it decides
     * whether the number and code fields are required.
     */
    private String mName, mId, mNo, mUnit, mFloor, mRoom, mCommId,mPhone,mCode,phone;
    /**
     * When pofrom is empty, back navigation only finishes this screen; otherwise it opens
     * MainActivity with checkId 0.
     */
    private String pofrom;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopLeftIv(R.drawable.dingbuback);
        setLayTopTitle("常住地址");
        pofrom = getIntent().getStringExtra("pofrom");
        phone = UserInfoXml.getPhone(this);
        // An empty stored phone means the user must enter and verify a number here, so the number
        // and code rows are shown; otherwise they are hidden and the stored number is submitted.
        if("".equals(phone))
        {
            ac_register_addoress_ll_number.setVisibility(View.VISIBLE);
            ac_register_addoress_rl_code.setVisibility(View.VISIBLE);
        }else
        {
            ac_register_addoress_ll_number.setVisibility(View.GONE);
            ac_register_addoress_rl_code.setVisibility(View.GONE);
        }
        // The button is given before and after labels and a length of 60 * 1000 = 60000 for the
        // resend countdown.
        ac_register_addoress_tb_code.setTextAfter("秒后重发")
                .setTextBefore("获取验证码").setLenght(60 * 1000);
    };

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        if (StringUtils.isEmpty(pofrom)) {
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("checkId", 0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN and returns true, following the same pofrom
        // branch as onClickLeft. Every other key goes to super.
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (StringUtils.isEmpty(pofrom)) {
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("checkId", 0));
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 matches the request code passed to gotoForResultActivity in OnClick. The result
            // is a serializable map of province, city and region ids and names. The label joins
            // the three names, and the ids start the community query at once. Null data or a null
            // map leaves the earlier selection as it was.
            case 100: // 区域
                if (data != null) {
                    Map<String, String> mSiteparam = (Map<String, String>) data
                            .getSerializableExtra("mSiteparam");
                    if (null != mSiteparam) {
                        pro_Id = mSiteparam.get("pro_Id");
                        pro_Name = mSiteparam.get("pro_Name");
                        city_Id = mSiteparam.get("city_Id");
                        city_Name = mSiteparam.get("city_Name");
                        region_Id = mSiteparam.get("region_Id");
                        region_Name = mSiteparam.get("region_Name");
                        ac_register_addoress_et_area.setText(pro_Name + city_Name
                                + region_Name);
                        UserRegFour(pro_Id, city_Id, region_Id);
                    }
                }
                break;
        }

    }

    @Override
    public void OnClick(View v) {
        switch (v.getId()) {
            // A code is requested only when the typed number is non-empty and passes
            // StringUtils.isTel; otherwise a prompt dialog is shown instead.
            case R.id.ac_register_addoress_tb_code:
                mPhone = ac_register_addoress_et_number.getText().toString().trim();
                if(!TextUtils.isEmpty(mPhone)&& StringUtils.isTel(mPhone)){
                    GetUserBindCode();
                }else{
                    DialogUtils.dialog_Prompt(this, mHandler, "提示", "请输入正确手机号",
                            "确定", 1);
                }
                break;
            case R.id.ac_register_addoress_et_area: // 区域
            {
                // A new area makes the chosen community stale, so a non-empty community label is
                // cleared and mCommId is reset. The user must then pick again from the list loaded
                // for the new region.
                if (!TextUtils.isEmpty(ac_register_addoress_et_district.getText()
                        .toString().trim())) {
                    ac_register_addoress_et_district.setText("");
                    ac_register_addoress_et_district.setHint("小区信息");
                    mCommId = null;
                }
                JumpUtils.gotoForResultActivity(this,
                        SelectAddressActivity.class, false, 100, "poFrom", "101");
            }
                break;
            case R.id.ac_register_addoress_et_district: // 小区

                // The wheel opens only after response 103 has filled mDistList; the picked name
                // comes back through mHandler with what 101.
                if (!mDistList.isEmpty()) {
                    WheelView.initOneWheel(RegisterAddressActivity.this, mHandler,
                            ac_register_addoress_et_district, mDistList);
                } else {
                    showTips("请先选择省市区", 2000);
                }
                break;
            case R.id.ac_register_addoress_ll: // 完成

                mName = ac_register_addoress_et_name.getText().toString().trim();
                mId = ac_register_addoress_et_id.getText().toString().trim();
                mNo = ac_register_addoress_et_no.getText().toString().trim();
                mUnit = ac_register_addoress_et_unit.getText().toString().trim();
                mFloor = ac_register_addoress_et_floor.getText().toString().trim();
                mRoom = ac_register_addoress_et_room.getText().toString().trim();
                mCode = ac_register_addoress_et_code.getText().toString().trim();
                // With no stored phone, the typed number must pass isTel and a code must be
                // entered. Each failure shows a dialog and breaks out before the general check.
                // With a stored phone, that number is used and the code field is not required.
                if(TextUtils.isEmpty(phone))
                {
                    mPhone=ac_register_addoress_et_number.getText().toString().trim();
                    if(!StringUtils.isTel(mPhone))
                    {
                        DialogUtils.dialog_Prompt(this, mHandler, "提示", "请输入正确手机号",
                                "确定", 1);
                        break;
                    }else if(TextUtils.isEmpty(mCode))
                    {
                        DialogUtils.dialog_Prompt(this, mHandler, "提示", "请输入正确的信息",
                                "确定", 0);
                        break;
                    }
                }else
                {
                    mPhone = UserInfoXml.getPhone(this);
                }
                // Every listed value must be non-empty. A non-empty mCommId means a community was
                // picked after the latest area choice, since choosing an area resets it.
                if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mName)
                        || TextUtils.isEmpty(mId) || TextUtils.isEmpty(mCommId)
                        || TextUtils.isEmpty(pro_Id) || TextUtils.isEmpty(mNo)
                        || TextUtils.isEmpty(mUnit) || TextUtils.isEmpty(mFloor)
                        || TextUtils.isEmpty(mRoom)) {
                    DialogUtils.dialog_Prompt(this, mHandler, "提示", "请输入正确的信息",
                            "确定", 0);
                } else {
                    AddRegAddress();
                }
                break;
        }
    }

    ;

    /**
     * For what 101, obj carries the picked community name. The loop compares it with each bean in
     * mDist and keeps the id of the last match, so with two communities of the same name the later
     * one wins. The case then falls through to default, which only breaks.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101: // 地址选择
                {
                    final String mDistName = String.valueOf(msg.obj);
                    if (mDistList != null) {
                        for (int i = 0; i < mDistList.size(); i++) {
                            if (mDistName
                                    .equals(mDist.get(i).getRegion_name()))
                                mCommId = mDist.get(i).getRegion_id();
                        }
                    }
                }
                default:
                    break;
            }
        }
    };

    /**
     * 发送验证码
     */
    private void GetUserBindCode() {
        // The response is tagged 124, and callBackSuccess only shows its message.
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "GetUserBindCode");
        params.put("phone", mPhone);
        httpPost(Urls.API, params, 124, true, "");
    }
    /**
     * 小区
     *
     * @param pro_id
     * @param city_id
     * @param region_id
     */
    private void UserRegFour(String pro_id, String city_id, String region_id) {
        // Response 103 replaces mDist and rebuilds mDistList for these ids.
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserRegFour");
        params.put("pro_id", pro_id);
        params.put("city_id", city_id);
        params.put("region_id", region_id);
        httpPost(Urls.API, params, 103, true, "");
    }

    /**
     * 完成昵称+常住地址
     */
    private void AddRegAddress() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "AddRegAddress");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("comm_id", mCommId);
        params.put("building", mNo);
        params.put("unit", mUnit);
        params.put("floor", mFloor);
        params.put("room", mRoom);
        params.put("pro_id", pro_Id);
        params.put("city_id", city_Id);
        params.put("region_id", region_Id);
        params.put("phone", mPhone);
        params.put("code", mCode);
        params.put("idcard", mId);
        params.put("username", mName);
        // An empty stored type or key is replaced by "4"; any other stored value is sent
        // unchanged.
        String type = "" ;
        if("".equals(UserInfoXml.getType(this)))
        {
            type = "4";
        }else
        {
            type = UserInfoXml.getType(this);
        }
        String key = "";
        if("".equals(UserInfoXml.getKey(this)))
        {
            key = "4";
        }else
        {
            key = UserInfoXml.getKey(this);
        }
        params.put("type", type);
        params.put("key", key);
        httpPost(Urls.API, params, 122, true, "");
    }

    /**
     * 注册赠送积分
     */
    private void setPoints_an_SignUserPoints() {
        // Runs only after AddRegAddress returns status 0; its response is tagged 14.
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Points", "Points_an_SignUserPoints");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("type", "register");
        httpPost(Urls.API, params, 14, true, "");
    }

    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 103: // 小区
            {
                // Status 0 is the success value checked in every branch of this callback.
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<AddressListBean>>() {
                    }.getType();
                    // The data string is parsed as a list of AddressListBean. If Gson yields null,
                    // mDistList stays empty and the wheel refuses to open.
                    mDist = gson.fromJson(json, type);
                    mDistList.clear();
                    if (mDist != null) {
                        for (int i = 0; i < mDist.size(); i++) {
                            String name = mDist.get(i).getRegion_name();
                            mDistList.add(name);
                        }
                    }
                } else {
                    showTips(entry.getMsg(), 2000);
                }
            }
            break;
            case 122:// 完成信息
            {
                // The message is shown whatever the status. On success the returned UserInfoBean
                // overwrites the stored user info before the points request is sent.
                showTips(entry.getMsg(), 2000);
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    Gson gson = new Gson();
                    UserInfoBean UserInfo = gson.fromJson(json, UserInfoBean.class);
                    UserInfoXml.setUserInfo(this, UserInfo);
                    setPoints_an_SignUserPoints();
                }
            }
            break;
            case 14:
                if (entry.getStatus() == 0) {
                    String json = entry.getData();
                    try {
                        String points = new JSONObject(json).getString("points");
                        // This handler acts only on what 0, the same value passed as the dialog's
                        // last argument.
                        DialogUtils.dialog_Prompt(this, new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 0:
                                        if (StringUtils.isEmpty(pofrom)) {
                                            finish();
                                        } else {
                                            // When launched with pofrom, the login, registration
                                            // and password-retrieval screens are closed through
                                            // XAtyTask. MainActivity is then started, and this
                                            // activity is closed last.
                                            XAtyTask.getInstance().killAty(LoginActivity.class);
                                            XAtyTask.getInstance().killAty(RegisterPhoneActivity.class);
                                            XAtyTask.getInstance().killAty(RegisterCodeActivity.class);
                                            XAtyTask.getInstance().killAty(RegisterPassActivity.class);
                                            XAtyTask.getInstance().killAty(RegisterAgreementActivity.class);
                                            XAtyTask.getInstance().killAty(RetrievePhoneActivity.class);
                                            XAtyTask.getInstance().killAty(RetrieveCodeActivity.class);
                                            XAtyTask.getInstance().killAty(RetrieveNewActivity.class);
                                            XAtyTask.getInstance().killAty(SelectAddressActivity.class);
                                            startActivity(new Intent(RegisterAddressActivity.this, MainActivity.class));
                                            XAtyTask.getInstance().killAty(RegisterAddressActivity.class);
                                        }
                                        break;
                                }
                            }
                        }, "提示", "恭喜注册成为尊享会员，送您" + points + "积分，购买可以直接使用哦",
                                "我知道了", 0);
                    } catch (JSONException e) {
                        // If the data has no "points" field, the dialog is never shown and the
                        // user stays on this screen.
                        e.printStackTrace();
                    }

                }
                // The server message is shown for every status, here with a duration of 200
                // instead of the 2000 used elsewhere.
                showTips(entry.getMsg(), 200);
                break;
            case 124://发送验证码
                showTips(entry.getMsg(), 2000);
                break;
            default:
                break;
        }
    }

}
