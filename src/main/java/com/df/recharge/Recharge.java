/*
 * Turns purchase details into an Alipay order string and pays through PayTask. A result containing
 * resultStatus={9000} is toasted as success, and any other result as failure.
 */
package com.df.recharge;

import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.df.bssg9s.MainActivity;

public class Recharge {
	private MainActivity mActivity;

	public Recharge(MainActivity activity) {
		mActivity = activity;
	}

	// 支付宝支付
	public void zhiFuBao(String subject, String body, int moneyAmount, String orderId) {
		// For example, order A1 for amount 6 gives out_trade_no="A1" … &total_fee="6", with each
		// value quoted as given.
		String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + moneyAmount + "\"";
		String result = new PayTask(mActivity).pay(orderInfo, true);
		String tip = result.contains("resultStatus={9000}") ? "支付成功" : "支付失败";
		Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
	}
}
