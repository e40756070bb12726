// Stand-in for Alipay's pay service, a billing service not to be had here: it logs the order and answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showPayLoading) {
		Log.i("PayTask", orderInfo);
		return "resultStatus={4000}";
	}
}
