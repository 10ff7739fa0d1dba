/*
 * Shows the order id and payment time passed in by PaymentActivity, with an order state chosen
 * from the flag extra. Its one button kills the product, order, payment and main activities
 * through XAtyTask, then opens a new MainActivity with checkId 3 and closes itself.
 */
package com.bm.jihulianuser.shopmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.jihulianuser.MainActivity;
import com.bm.jihulianuser.R;
import com.bm.jihulianuser.app.XAtyTask;
import com.bm.jihulianuser.base.BaseFragmentActivity;
import com.bm.jihulianuser.personmy.aty.OrderActivity;
import com.bm.jihulianuser.personmy.aty.OrderDetailsActivity;
import com.syranor.ioc.annotation.InjectLayer;
import com.syranor.ioc.annotation.InjectView;

/** 
 * @ClassName: PaymentResultActivity 
 * @Description: 商品订单支付结果 
 */

@InjectLayer(R.layout.ac_product_payment_result)
public class PaymentResultActivity extends BaseFragmentActivity{

	@InjectView
	ImageView ac_product_payment_iv_result;

	@InjectView
	TextView ac_product_payment_tv_result;

	@InjectView
	TextView ac_product_payment_tv_orderstate;

	@InjectView
	TextView ac_product_payment_tv_orderid;

	@InjectView
	TextView ac_product_payment_tv_ordertime;

	@InjectView(click = "OnClick")
	TextView ac_product_payment_tv_usercenter;

	String orderId;
	/**
	 * Copied from PaymentActivity's tag, or -1 when the extra is absent.
	 */
	int flag;
	String payTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayTopLeftIv(R.drawable.dingbuback);
		setLayTopTitle("支付完成");
		setLeft();

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		flag = intent.getIntExtra("flag", -1);
		payTime = intent.getStringExtra("payTime");

		// Flag 2, the renew_id path, shows the awaiting-payment text. Every other value, including
		// -1, shows the awaiting-installation text.
		if (flag == 2) {
			ac_product_payment_tv_orderstate.setText("待付款");
		}else {
			ac_product_payment_tv_orderstate.setText("待安装");
		}

		ac_product_payment_tv_orderid.setText(orderId);
		ac_product_payment_tv_ordertime.setText(payTime);
	}

	@Override
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.ac_product_payment_tv_usercenter:

				// Kills every screen of the purchase and order flow, including any running
				// MainActivity, before a new MainActivity is started below.
				XAtyTask.getInstance().killAty(ProductDetailsActivity.class);
				XAtyTask.getInstance().killAty(ConfirmOrderActivity.class);
				XAtyTask.getInstance().killAty(PaymentActivity.class);
				XAtyTask.getInstance().killAty(MainActivity.class);
				XAtyTask.getInstance().killAty(OrderActivity.class);
				XAtyTask.getInstance().killAty(OrderDetailsActivity.class);

				Intent intent = new Intent(PaymentResultActivity.this, MainActivity.class);
				intent.putExtra("checkId", 3);
				startActivity(intent);
				finish();

				break;

			default:
				break;
		}
	}

	@Override
	public void onClickLeft() {
		super.onClickLeft();

		finish();

	}

}
