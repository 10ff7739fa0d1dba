// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (served by no registry):
// the result the payment stand-ins hand to I_WXPay.IWXPayListener.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/** Result codes the stand-in uses (the app compares none). */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
	}

	public int errCode;
	public String errStr;

	public BaseResp(int errCode, String errStr) {
		this.errCode = errCode;
		this.errStr = errStr;
	}
}
