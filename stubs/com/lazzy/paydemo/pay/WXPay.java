// Stand-in for the pay library's com.lazzy.paydemo.pay.WXPay (WeChat Pay, served by no registry, not
// rebuilt): the constructor "pays", which ends in onWXError on the main thread unless
// PayStandIn.succeedNextPaymentForTest() was called.
package com.lazzy.paydemo.pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.lazzy.payjar.wxpay.I_WXPay;

public class WXPay {
	public WXPay(Activity activity, String outTradeNo, String totalFee, String body, final I_WXPay.IWXPayListener listener) {
		final boolean success = PayStandIn.takeSuccess();
		PayStandIn.onMain(() -> {
			if (listener == null) {
				return;
			}
			if (success) {
				listener.onWXSuccess(new BaseResp(BaseResp.ErrCode.ERR_OK, null));
			} else {
				listener.onWXError(new BaseResp(BaseResp.ErrCode.ERR_COMM, "WeChat Pay is not available here"));
			}
		});
	}
}
