// Part of the stand-in for the pay library com.lazzy.paydemo.pay (billing, served by no registry,
// not rebuilt): no payment is made; every payment ends unpaid unless a test's own call asked for
// the next one to succeed.
package com.lazzy.paydemo.pay;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PayStandIn {
	private static final AtomicBoolean SUCCEED_NEXT = new AtomicBoolean();

	private PayStandIn() {
	}

	/** Test hook: the next payment (Alipay or WeChat) reports success. */
	public static void succeedNextPaymentForTest() {
		SUCCEED_NEXT.set(true);
	}

	/** Whether this payment succeeds; consumes the test's request. */
	static boolean takeSuccess() {
		return SUCCEED_NEXT.getAndSet(false);
	}

	static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
