/*
 * Shows a renewal summary built from four Intent extras and checks at start that the stored login
 * is still valid. On confirm it posts a renewal order, and on success it opens the payment screen
 * and closes itself. Replies come back in callBackSuccess and are routed by action id: 39 for the
 * login check and 33 for the order.
 */
package com.bm.jihulianuser.homepager.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.HomePayBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import net.tsz.afinal.http.AjaxParams;

/**
 * 续费确认：确认后生成续费订单并去支付
 */
@InjectLayer(R.layout.activity_homesurepay)
public class HomeSurePayActivity extends BaseActivity {

	@InjectView
	TextView tvSurePayType, tvSurePayAccount, tvSurePayTime, tvSurePayPrice;
	@InjectView(click = "OnClick")
	Button btSurePay;

	String device_type;
	String account;
	String renew_total;
	String renew_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("确认订单");
		Intent intent = getIntent();
		device_type = intent.getStringExtra("device_type");
		account = intent.getStringExtra("account");
		renew_total = intent.getStringExtra("renew_total");
		renew_time = intent.getStringExtra("renew_time");
		// Only the exact value "broadband" gets the account label; any other value, including
		// null, shows the set-top box label.
		tvSurePayType.setText("broadband".equals(device_type) ? "极互联宽带账号续费" : "极互联宽带机顶盒续费");
		tvSurePayAccount.setText(account);
		tvSurePayTime.setText(renew_time);
		// The total is shown exactly as it was received, so a missing extra would appear as
		// "¥null".
		tvSurePayPrice.setText("¥" + renew_total);
		// This runs on every creation of the screen, so the login check also repeats after the
		// screen is recreated.
		setUserInfoValidate();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		super.OnClick(v);
		if (v.getId() == R.id.btSurePay) {
			setOrder_an_AddRenewOrder();
		}
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		// Action id 39 must match case 39 in callBackSuccess, or the reply is not handled.
		httpPost(Urls.API, params, 39, true, "");
	}

	/**
	 * 生成续费订单
	 */
	private void setOrder_an_AddRenewOrder() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_AddRenewOrder");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("device_type", device_type);
		params.put("account", account);
		params.put("renew_total", renew_total);
		params.put("renew_time", renew_time);
		// The order fields are the same four extras the screen displays, so the user confirms
		// exactly what is sent. Action id 33 routes the reply to case 33.
		httpPost(Urls.API, params, 33, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 33:
			if (entry.getStatus() == 0) {
				HomePayBean payBean = new Gson().fromJson(entry.getData(), HomePayBean.class);
				// as XuFeiListAdapter: "renew_id" carries the renew number (out-trade-no)
				Intent intent = new Intent(this, PaymentActivity.class);
				intent.putExtra("final_amount", payBean.getFinal_amount());
				// The extra named renew_id receives the renewal number from the reply.
				intent.putExtra("renew_id", payBean.getRenew_number());
				intent.putExtra("ctime", payBean.getCtime());
				intent.putExtra("tag", 2);
				// mGoodsNames receives the device type, not a goods name.
				intent.putExtra("mGoodsNames", device_type);
				startActivity(intent);
				// Finishing here keeps Back on the payment screen from reopening this confirmation
				// for an order that already exists.
				finish();
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				// A data value of "0" means the login is no longer valid: the login screen opens
				// and the stored user info is cleared.
				if ("0".equals(entry.getData())) {
					startActivity(new Intent(this, LoginActivity.class));
					UserInfoXml.cleanUserInfoXmll(this);
				}
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		}
	}
}
