// Stand-in for the pay library's org.lazzy.payjar.wxpay.I_WXPay (served by no registry): only
// the holder of the WeChat Pay result listener.
package org.lazzy.payjar.wxpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface I_WXPay {
	interface IWXPayListener {
		void onWXSuccess(BaseResp resp);

		void onWXError(BaseResp errCode);

		void onWXCancel(String remark);

		void onWXTipShow(int isShow);
	}
}
