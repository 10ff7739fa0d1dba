/*
 * Shows one order's status, contact details, order number, times, total and goods, loaded from
 * Order_an_UserNewsOrderInfo for the order_id in the intent. The pay button starts hidden and
 * becomes visible only when the reply's order status is "0". Pressing it hands the parsed detail
 * bean and the joined goods titles to PaymentActivity with tag 1. detailBean links the two steps:
 * it is null until the reply (action 42) arrives, and the button handler does nothing while it is
 * null. A login check (action 39) is sent alongside the detail request.
 */
package com.bm.jihulianuser.personmy.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.jihulianuser.LoginActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.BaseActivity;
import com.bm.jihulianuser.base.BaseResponse;
import com.bm.jihulianuser.bean.GZDetailBean;
import com.bm.jihulianuser.bean.GZOrderInfoBean;
import com.bm.jihulianuser.bean.GZUserinfoBean;
import com.bm.jihulianuser.bean.OrderSalesBean;
import com.bm.jihulianuser.config.Urls;
import com.bm.jihulianuser.personmy.adapter.OrderSalesAdapter;
import com.bm.jihulianuser.shopmall.activity.PaymentActivity;
import com.bm.jihulianuser.view.VerScollListView;
import com.bm.jihulianuser.xml.UserInfoXml;
import com.google.gson.Gson;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 订单详情
 */
@InjectLayer(R.layout.activity_orderdetails)
public class OrderDetailsActivity extends BaseActivity {

	@InjectView
	TextView tvOrderDetailsState, tvOrderDetailsName, tvOrderDetailsPhone, tvOrderDetailsAddress,
			tvOrderDetailsNumber, tvOrderDetailsCtime, tvOrderDetailsReserve, tvOrderDetailsPrice;
	@InjectView
	VerScollListView lvOrderDetails;
	@InjectView(click = "OnClick")
	Button btOrderDetailsPay;

	int orderName;
	String order_id;
	/**
	 * Status from the intent (default -1), passed only to the adapter; the pay button uses the
	 * status from the server reply instead.
	 */
	int order_status;
	/**
	 * Item count from the intent, forwarded to the adapter unchanged.
	 */
	int size;
	/**
	 * Set from the detail reply and handed to PaymentActivity as an extra.
	 */
	GZDetailBean detailBean;
	OrderSalesAdapter adapter;
	ArrayList<OrderSalesBean> goodsList = new ArrayList<OrderSalesBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("订单详情");
		Intent intent = getIntent();
		orderName = intent.getIntExtra("orderName", 0);
		order_id = intent.getStringExtra("order_id");
		order_status = intent.getIntExtra("order_status", -1);
		size = intent.getIntExtra("size", 0);
		// Hidden until the reply shows order status "0".
		btOrderDetailsPay.setVisibility(View.GONE);
		// orderName 0: tapping a goods row here does not open this screen again
		adapter = new OrderSalesAdapter(this, goodsList, 0, order_status, order_id, size);
		lvOrderDetails.setAdapter(adapter);
		setUserInfoValidate();
		setOrder_an_UserNewsOrderInfo();
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();
		finish();
	}

	@Override
	public void OnClick(View v) {
		super.OnClick(v);
		// The detailBean check stops payment from starting before the detail reply has arrived.
		if (v.getId() == R.id.btOrderDetailsPay && detailBean != null) {
			StringBuilder names = new StringBuilder();
			for (OrderSalesBean goods : goodsList) {
				// Joins the goods titles with commas, for example "A,B"; an empty goods list gives
				// an empty string.
				names.append(names.length() == 0 ? "" : ",").append(goods.getGoods_title());
			}
			Intent intent = new Intent(this, PaymentActivity.class);
			// Here tag 1 goes with the GZDetailBean extra, whereas the order list sends tag 0 with
			// an OrderBean.
			intent.putExtra("tag", 1);
			intent.putExtra("gZDetailBean", detailBean);
			intent.putExtra("mGoodsNames", names.toString());
			startActivity(intent);
		}
	}

	private void setUserInfoValidate() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Cas", "UserInfoValidate");
		params.put("userid", UserInfoXml.getUserId(this));
		httpPost(Urls.API, params, 39, true, "");
	}

	private void setOrder_an_UserNewsOrderInfo() {
		AjaxParams params = new AjaxParams();
		Urls.setAjaxParams(params, "Order", "Order_an_UserNewsOrderInfo");
		params.put("userid", UserInfoXml.getUserId(this));
		params.put("order_id", order_id);
		httpPost(Urls.API, params, 42, true, "");
	}

	@Override
	protected void callBackSuccess(BaseResponse entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 42:
			if (entry.getStatus() == 0) {
				// Parsed as one object whose user_info, order_info and news_goods parts are each
				// checked for null before use.
				detailBean = new Gson().fromJson(entry.getData(), GZDetailBean.class);
				GZUserinfoBean user_info = detailBean.getUser_info();
				GZOrderInfoBean order_info = detailBean.getOrder_info();
				tvOrderDetailsState.setText(detailBean.getOrder_status_name());
				if (user_info != null) {
					tvOrderDetailsName.setText(user_info.getUsername());
					tvOrderDetailsPhone.setText(user_info.getUser_phone());
					tvOrderDetailsAddress.setText(user_info.getAddress());
				}
				if (order_info != null) {
					tvOrderDetailsNumber.setText("订单号：" + order_info.getOrder_number());
					tvOrderDetailsCtime.setText("下单时间：" + order_info.getCtime());
					tvOrderDetailsReserve.setText("上门时间：" + order_info.getReserve_time());
					// Html.fromHtml renders the amount in black after the plain item count, for
					// example "共2件商品   合计:¥99.00".
					tvOrderDetailsPrice.setText(Html.fromHtml("共" + order_info.getGoods_number() + "件商品   合计:"
							+ "<font color=\"#000000\">¥" + order_info.getPayable_amount() + "</font>"));
					// The status is compared as the string "0"; any other value, or a missing
					// status, hides the button.
					btOrderDetailsPay.setVisibility("0".equals(order_info.getOrder_status()) ? View.VISIBLE : View.GONE);
				}
				// Clearing before adding keeps a repeated reply from duplicating goods rows.
				goodsList.clear();
				if (detailBean.getNews_goods() != null) {
					goodsList.addAll(detailBean.getNews_goods());
				}
				adapter.setDataList(goodsList);
			} else {
				showTips(entry.getMsg(), 200);
			}
			break;
		case 39:
			if (entry.getStatus() == 0) {
				// Data "0" sends the user to LoginActivity and clears the stored user info.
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
