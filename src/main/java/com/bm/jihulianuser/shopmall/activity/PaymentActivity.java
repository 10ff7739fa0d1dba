/*
 * Takes an order handed over by intent, shows its payable amount, and starts an Alipay or WeChat
 * payment for it, with this activity as the listener for both payment SDKs. The int extra "tag"
 * picks which source object holds the order number and amount, and every later step (display,
 * Alipay, WeChat, result screen) branches on it in the same way. On creation it sends a login
 * check. After a payment success it posts a points request, and the reply to that request shows a
 * dialog whose button opens PaymentResultActivity and closes this screen and the order-confirm
 * screen. Server replies come back through callBackSuccess, routed by the action id given to
 * httpPost.
 */
package com.bm.jihulianuser.shopmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.GZDetailBean;
import com.bm.jihulianuser.bean.OrderBean;
import com.bm.jihulianuser.bean.OrderResultBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.utils.DialogUtils;
import com.bm.jihulianuser.utils.XTools;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.lazzy.paydemo.pay.AliPay;
import com.lazzy.paydemo.pay.WXPay;
import com.lazzy.paydemo.pay.WxPayTwo;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;
import com.tencent.mm.sdk.modelbase.BaseResp;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.lazzy.payjar.alipay.I_AliPay;
import org.lazzy.payjar.wxpay.I_WXPay;

/**
 * @ClassName: PaymentActivity
 * @Description: 商品订单支付
 */

@InjectLayer(R.layout.ac_product_payment)
public class PaymentActivity extends BaseFragmentActivity implements I_AliPay.IAliPayLisener, I_WXPay.IWXPayListener{

    @InjectView
    TextView ac_product_payment_tv_price;

    /**
     * Selects the order source: 0 uses orderBean, 1 uses listBean, 2 uses the three strings below,
     * and any other value uses oResultBean, including -1 when the extra is absent. It is read once
     * in onCreate and then checked again by every branch below.
     */
    int tag;
    private OrderBean orderBean;
    private GZDetailBean listBean;
    private String mGoodsNames; //支付宝商品描述
    private OrderResultBean oResultBean;

    /**
     * Set only when tag is 2. These arrive as plain strings and are used unparsed, so final_amount
     * is shown and sent to the payment SDKs exactly as received.
     */
    String final_amount;
    String renew_id;
    String ctime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayTopLeftIv(R.drawable.dingbuback);
        setLayTopTitle("选择支付方式");

        // Sent before the intent is read. Its reply arrives later as action 39 and may send the
        // user to the login screen.
        setUserInfoValidate();	//登录验证

        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", -1);
        if (tag == 0) {
            orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        }else if (tag == 1) {
            listBean = (GZDetailBean) intent.getSerializableExtra("gZDetailBean");
        }else if(tag==2){
            final_amount   = intent.getStringExtra("final_amount");
            renew_id   = intent.getStringExtra("renew_id");
            ctime   = intent.getStringExtra("ctime");
        }else {
            oResultBean = (OrderResultBean) intent.getSerializableExtra("oResultBean");
        }
        // Read for every tag. It becomes the Alipay subject and body and the prefix of the WeChat
        // description.
        mGoodsNames = intent.getStringExtra("mGoodsNames");

        if (tag == 0) {
            if (orderBean != null) {
                // The payable amount is a string that must parse as a double, because
                // Double.valueOf runs before XTools.formatMoney. A null bean leaves the price view
                // untouched.
                ac_product_payment_tv_price.setText("￥"+ XTools.formatMoney(Double.valueOf(orderBean.getPayable_amount())));
            }
        }else if (tag == 1) {
            if(listBean != null){
                ac_product_payment_tv_price.setText("￥"+ XTools.formatMoney(Double.valueOf(listBean.getOrder_info().getPayable_amount())));
            }
        }else if(tag==2){
            // Unlike the other branches, the amount is shown without formatting, so "88" displays
            // as ￥88.
            ac_product_payment_tv_price.setText("￥"+ final_amount);
        }else {
            if (oResultBean != null) {
                ac_product_payment_tv_price.setText("￥"+ XTools.formatMoney(Double.valueOf(oResultBean.getPayable_amount())));
            }
        }

    }

    @InjectView(click = "OnClick")
    RelativeLayout ac_product_payment_rl_wechat;

    @InjectView(click = "OnClick")
    RelativeLayout ac_product_payment_rl_wechat_code;

    @InjectView(click = "OnClick")
    RelativeLayout ac_product_payment_rl_alipay;

    @InjectView(click = "OnClick")
    RelativeLayout ac_product_payment_rl_alipay_code;

    @InjectView(click = "OnClick")
    RelativeLayout ac_product_payment_rl_alipay_MS;

    /**
     * The two code rows and the MS row only show a not-supported tip. Only the plain WeChat and
     * Alipay rows start a payment.
     */
    @Override
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ac_product_payment_rl_wechat:
                onWXPay();
                break;
            case R.id.ac_product_payment_rl_wechat_code:
                showTips("暂不支持", 200);
                break;
            case R.id.ac_product_payment_rl_alipay:
                onAliPay();
                break;
            case R.id.ac_product_payment_rl_alipay_code:
                showTips("暂不支持", 200);
                break;
            case R.id.ac_product_payment_rl_alipay_MS:
                showTips("暂不支持", 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        finish();
        // Also asks XAtyTask to kill ConfirmOrderActivity, so leaving this screen does not lead
        // back to the order confirmation.
        XAtyTask.getInstance().killAty(ConfirmOrderActivity.class);
    }

    /**
     * Each branch expects the object loaded for the same tag in onCreate. The last branch passes
     * the goods attribute instead of mGoodsNames as the second text. Results return through
     * aliPaySuccess, aliPayFail or aliPayWait.
     */
    public void onAliPay(){
        if (tag == 0) {
            new AliPay(this, orderBean.getOrder_number(), mGoodsNames,
                    mGoodsNames, orderBean.getPayable_amount()).setPayLisener(this);
        }else if (tag == 1) {
            new AliPay(this, listBean.getOrder_info().getOrder_number(), mGoodsNames,
                    mGoodsNames, listBean.getOrder_info().getPayable_amount()).setPayLisener(this);
        }else if(tag==2){
            new AliPay(this, renew_id, mGoodsNames,
                    mGoodsNames, final_amount).setPayLisener(this);
        }else {
            new AliPay(this, oResultBean.getOrder_number(), mGoodsNames,
                    oResultBean.getGoods_attr(), oResultBean.getPayable_amount()).setPayLisener(this);
        }
    }

    /**
     * Builds the WeChat description by appending the amount string to the goods names, so "Router"
     * and "99.00" give "Router99.00". Tag 2 uses WxPayTwo instead of WXPay, with the same argument
     * order. Outcomes return through the onWX callbacks.
     */
    public void onWXPay() {
        if (tag == 0) {
            new WXPay(this, orderBean.getOrder_number(), orderBean.getPayable_amount(), mGoodsNames+orderBean.getPayable_amount(), this);
        }else if (tag == 1) {
            new WXPay(this, listBean.getOrder_info().getOrder_number(), listBean.getOrder_info().getPayable_amount(), mGoodsNames+listBean.getOrder_info().getPayable_amount(), this);
        }else if(tag==2){
            new WxPayTwo(this, renew_id, final_amount, mGoodsNames+final_amount, this);
        }else {
            new WXPay(this, oResultBean.getOrder_number(), oResultBean.getPayable_amount(), mGoodsNames+oResultBean.getPayable_amount(), this);
        }
    }

    @Override
    public void aliPayFail() {
        showTips("支付失败", 200);
    }

    @Override
    public void aliPaySuccess() {
        showTips("支付成功", 200);
        // Only a confirmed success requests the payment points. The wait state shows a tip and
        // does nothing further.
        setPoints_an_SignUserPoints();
    }

    @Override
    public void aliPayWait() {
        showTips("支付结果确认中", 200);
    }

    @Override
    public void onWXCancel(String remark) {
        showTips("用户取消了支付", 200);
    }

    @Override
    public void onWXError(BaseResp errCode) {
        showTips("支付失败,请重新支付", 200);
    }

    @Override
    public void onWXSuccess(BaseResp resp) {
        // No tip is shown here. The success dialog comes from the points reply, handled as action
        // 14.
        setPoints_an_SignUserPoints();
    }

    @Override
    public void onWXTipShow(int isShow) {

    }

    private void setUserInfoValidate() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
        params.put("userid", UserInfoXml.getUserId(this));
        httpPost(Urls.API, params, 39, true, "");
    }

    /**
     * Reports the finished payment with type payover. The reply is handled as action 14, which is
     * the only route to the result screen.
     */
    private void setPoints_an_SignUserPoints() {
        AjaxParams params = new AjaxParams();
        Urls.setAjaxParams(params, "Points", "Points_an_SignUserPoints");
        params.put("userid", UserInfoXml.getUserId(this));
        params.put("type", "payover");
        httpPost(Urls.API, params, 14, true, "");
    }

    @Override
    protected void callBackSuccess(BaseResponse entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        // Action ids match those passed to httpPost: 14 for the payment points request and 39 for
        // the login check.
        switch (actionId) {
            case 14:
                if(entry.getStatus()==0){
                    String json = entry.getData();
                    try {
                        // data must be a JSON object with a points field. If parsing fails, the
                        // exception is only printed and neither the dialog nor the result screen
                        // appears, although the server message below is still shown.
                        String points = new JSONObject(json).getString("points");
                        DialogUtils.dialog_Prompt(this, new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Message 0 is the only one acted on. It builds the result intent
                                // with the same tag branches as onCreate and passes tag as flag,
                                // so the result screen can tell the renew_id path apart.
                                switch (msg.what) {
                                    case 0:
                                        Intent intent_PaymentResult = new Intent(PaymentActivity.this, PaymentResultActivity.class);
                                        if (tag == 0) {
                                            intent_PaymentResult.putExtra("orderId", orderBean.getOrder_number());
                                            intent_PaymentResult.putExtra("payTime", orderBean.getCtime());
                                            intent_PaymentResult.putExtra("flag", tag);
                                        }else if (tag == 1) {
                                            intent_PaymentResult.putExtra("orderId", listBean.getOrder_info().getOrder_number());
                                            intent_PaymentResult.putExtra("payTime", listBean.getOrder_info().getCtime());
                                            intent_PaymentResult.putExtra("flag", tag);
                                        }else if(tag==2){
                                            intent_PaymentResult.putExtra("orderId", renew_id);
                                            intent_PaymentResult.putExtra("payTime", ctime);
                                            intent_PaymentResult.putExtra("flag", tag);
                                        } else {
                                            intent_PaymentResult.putExtra("orderId", oResultBean.getOrder_number());
                                            intent_PaymentResult.putExtra("payTime", oResultBean.getCtime());
                                            intent_PaymentResult.putExtra("flag", tag);
                                        }
                                        startActivity(intent_PaymentResult);
                                        // Both the confirm screen and this activity are killed
                                        // after the result screen starts.
                                        XAtyTask.getInstance().killAty(ConfirmOrderActivity.class);
                                        XAtyTask.getInstance().killAty(PaymentActivity.class);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, "提示", "客官感谢您的支持，送您"+points+"积分、1月网时，聊表心意!", "我知道了", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whatever the status is, so the server message also appears next to the
                // points dialog.
                showTips(entry.getMsg(), 2000);
                break;
            case 39:
                if(entry.getStatus()==0){
                    String json = entry.getData();
                    // A data value of "0" from the login check opens LoginActivity and clears the
                    // stored user info. Any other value leaves the user on this screen.
                    if("0".equals(json)){
                        startActivity(new Intent(this, LoginActivity.class));
                        UserInfoXml.cleanUserInfoXmll(this);
                    }
                }else{
                    showTips(entry.getMsg(), 200);
                }
                break;
            default:
                break;
        }
    }
}
