/*
 * Shows the details of one renewal order, whose id comes from the launching intent, and lets the
 * user pay for it, view the account, or cancel it. onCreate sends a login check (action 39) and a
 * detail request (action 36). The detail response fills the text views and stores the status,
 * amount, number, device type and time in fields, then sets the two buttons' text, look and
 * visibility from the status. OnClick reads those stored fields, so the button actions depend on
 * the detail response having arrived. A cancel sends status "2" (action 35), and on success the
 * screen closes.
 */
package com.bm.jihulianuser.personmy.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.RenewInfoBean;
import com.bm.jihulianuser.bean.XuFeiListDetailDataBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.interfaces.XuFeiInterface;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.view.MyDialog;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 描述：     续费详情
 */
@InjectLayer(R.layout.activity_xufeilistdetails)
public class XuFeiListDetailsActivity extends BaseActivity implements XuFeiInterface {

    @InjectView
    private TextView tvXuFeilistXDSJ;
    @InjectView
    private TextView tvHomePrice;
    @InjectView(click = "OnClick")
    Button btRightOne;
    @InjectView(click = "OnClick")
    Button btRightTwo;
    @InjectView
    private TextView tvXuFeilistZT;
    @InjectView
    private TextView tvXufeiSBZH;
    @InjectView
    private TextView tvXufeiXFSB;
    @InjectView
    private TextView tvXufeiDH;
    @InjectView
    private TextView tvXufeiXM;
    @InjectView
    private TextView tvXufeiXU;
    @InjectView
    private TextView tvXufeiZK;
    @InjectView
    private TextView tvXufeiDDH;

    /**
     * These fields, apart from renew_id, are filled by the action-36 response and stay null until
     * it arrives. Until then renew_status matches neither "0" nor "1", so the buttons do nothing.
     */
    String renew_id;
    String final_amount;
    String renew_number;
    String renew_status;
    String device_type;
    String ctime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayTopLeftIv(R.drawable.dingbuback);
        setLayTopTitle("订单详情");
        // This id is used for both the detail request and the cancel request.
        renew_id = getIntent().getStringExtra("renew_id");
        setUserInfoValidate();
        setOrder_an_RenewInfo(renew_id);
    }

    @Override
    public void OnClick(View v) {
        super.OnClick(v);
        switch (v.getId()){
            // The first button's role comes from renew_status: "0" opens payment and "1" opens the
            // broadband account screen.
            case R.id.btRightOne:
                if ("0".equals(renew_status)){  //支付
                    Intent intent=new Intent(this, PaymentActivity.class);
                     intent.putExtra("final_amount",final_amount);
                     // Passes renew_number under the key "renew_id", not the renew_id field, along
                     // with the fixed tag 2.
                     intent.putExtra("renew_id",renew_number);
                     intent.putExtra("ctime",ctime);
                     intent.putExtra("tag",2);
                    intent.putExtra("mGoodsNames",device_type);
                    startActivity(intent);
                }else if ("1".equals(renew_status)){
                    Intent intent=new Intent(this,MyBroadAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btRightTwo:
                // The second button works only while the status is "0". The dialog's confirm
                // callback does nothing, and its cancel callback sends status "2".
                if ("0".equals(renew_status)){  //取消订单
                    MyDialog.showAlertView(this, 0, "是否确认完成", null, "确定", new String[]{"取消"}, new MyDialog.OnAlertViewClickListener() {
                        @SuppressLint("ShowToast")
                        @Override
                        public void confirm(String msg) {
                            if (msg.equals("取消")) {

                            }

                        }

                        @SuppressLint("ShowToast")
                        @Override
                        public void cancel() {
                            setOrder_an_UserReneUpdateStatus(renew_id,"2");
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        finish();
    }
    /**
     * The response arrives under action id 36.
     */
    private void setOrder_an_RenewInfo(String order_id){
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Order", "Order_an_RenewInfo");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("renew_id", order_id);
        httpPost(Urls.API_ONE, params, 36, true, "");
    }
    /**
     * The response arrives under action id 39 and is handled the same way as on the list screen.
     */
    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(this));
        httpPost(Urls.API_ONE, params, 39, true, "");
    }
    /**
     * The response arrives under action id 35; on success the screen finishes.
     */
    private void setOrder_an_UserReneUpdateStatus(String renew_id,String status) {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Order", "Order_an_UserReneUpdateStatus");
        params.put("renew_id", renew_id); // 订单id
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("renew_status",status); //0表示待付款 1交易成功 2取消交易
        httpPost(Urls.API_ONE, params, 35, true, "");
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId){
            case 36:
                if (entry.getStatus()==0){
                    String backinfo = entry.getData();
                    Gson gson = new Gson();
                    if (!"".equals(backinfo) && backinfo != null) {
                        // Empty or null data skips this block, so the views and buttons keep their
                        // layout defaults and the stored fields stay null.
                        XuFeiListDetailDataBean renewdatabean = gson.fromJson(backinfo,XuFeiListDetailDataBean.class);
                        RenewInfoBean renew_info =renewdatabean.getRenew_info();
                        // renew_status, device_type, ctime, final_amount and renew_number are kept
                        // in fields because the button handlers and the payment intent read them
                        // later.
                        renew_status =renew_info.getRenew_status();
                        device_type = renew_info.getDevice_type();
                        String username =renew_info.getUsername();
                        String userphone =renew_info.getUserphone();
                        String renew_total =renew_info.getRenew_total();
                        String renew_account =renew_info.getRenew_account();
                        String points_discount =renew_info.getPoints_discount();
                        ctime =renew_info.getCtime();
                        final_amount =renew_info.getFinal_amount();
                        renew_number = renew_info.getRenew_number();

                        tvXufeiDDH.setText(renew_info.getRenew_number());
                        tvXufeiSBZH.setText(renew_account);
                        // Any status other than "0" shows the completed text, including "2".
                        if (renew_status.equals("0")){
                            tvXuFeilistZT.setText("待支付");
                        }else{
                            tvXuFeilistZT.setText("交易完成");
                        }
                        // Device type "1" shows the broadband label, and any other value shows the
                        // box label.
                        if(device_type.equals("1")){
                            tvXufeiXFSB.setText("宽带账号");
                        }else{
                            tvXufeiXFSB.setText("收视盒子");
                        }
                        tvXufeiDH.setText(userphone);
                        tvXufeiXM.setText(username);
                        tvXufeiXU.setText(renew_total);
                        // The points discount is shown negated with a yuan sign, so "5" becomes
                        // "-￥5".
                        tvXufeiZK.setText("-￥"+points_discount);
                        tvXuFeilistXDSJ.setText(renew_info.getCtime());
                        tvHomePrice.setText("合计:￥"+final_amount);
                        // Status "0" shows both buttons as pay and cancel, and "1" shows only the
                        // account-info button. Any other status leaves the buttons as the layout
                        // defines them.
                        if (renew_status.equals("0")){
                            btRightOne.setBackgroundResource(R.drawable.orderone);
                            btRightTwo.setBackgroundResource(R.drawable.orderfukuan);
                            btRightOne.setText("立即支付");
                            btRightOne.setTextColor(getResources().getColor(R.color.oranges));
                            btRightTwo.setText("取消订单");
                            btRightOne.setVisibility(View.VISIBLE);
                            btRightTwo.setVisibility(View.VISIBLE);
                            btRightTwo.setTextColor(getResources().getColor(R.color.textorder));
                        }else if (renew_status.equals("1")){
                            btRightTwo.setVisibility(View.GONE);
                            btRightOne.setBackgroundResource(R.drawable.orderthree);
                            btRightOne.setText("账号信息");
                            btRightOne.setVisibility(View.VISIBLE);
                            btRightOne.setTextColor(getResources().getColor(R.color.layouttitle));
                        }
 }
                } else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 35:
                if (entry.getStatus() == 0) {
                   // A successful cancel closes the details screen.
                   finish();
                }else {
                    showTips(entry.getMsg(), 200);
                }
                break;
            case 39:
                if (entry.getStatus()==0) {
                    String result = entry.getData();
                    if ("0".equals(result)){
                        startActivity(new Intent(this,LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(this);
                    }
                }else{
                    showTips(entry.getMsg(), 200);
                }
                break;
        }

    }

    @Override
    public void setCancel(String Order_id, int position) {

    }
}
