// Stand-in for the pay library's com.lazzy.paydemo.pay.AliPay (Alipay billing, served by no
// registry, not rebuilt): setting the listener "pays", which ends in aliPayFail on the main
// thread unless PayStandIn.succeedNextPaymentForTest() was called.
package com.lazzy.paydemo.pay;

import android.app.Activity;

import org.lazzy.payjar.alipay.I_AliPay;

public class AliPay {
	public AliPay(Activity activity, String outTradeNo, String subject, String body, String totalFee) {
	}

	public void setPayLisener(final I_AliPay.IAliPayLisener lisener) {
		final boolean success = PayStandIn.takeSuccess();
		PayStandIn.onMain(() -> {
			if (lisener == null) {
				return;
			}
			if (success) {
				lisener.aliPaySuccess();
			} else {
				lisener.aliPayFail();
			}
		});
	}
}
