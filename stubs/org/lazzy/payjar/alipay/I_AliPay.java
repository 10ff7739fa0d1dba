// Stand-in for the pay library's org.lazzy.payjar.alipay.I_AliPay (served by no registry): only
// the holder of the Alipay result listener.
package org.lazzy.payjar.alipay;

public interface I_AliPay {
	interface IAliPayLisener {
		void aliPaySuccess();

		void aliPayFail();

		void aliPayWait();
	}
}
