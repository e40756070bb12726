/*
 * Maps MainActivity's channel-based calls to account login, exit confirmation and recharge; the
 * channel argument is accepted but never consulted. pay parses the order text and hands the
 * subject, amount and order id to Recharge.zhiFuBao.
 */
package com.df.bssg9s;

import com.df.recharge.Recharge;
import com.df.util.UIHelper;
import com.platform.account.PlatformAccount;

public class PlatformSDK {
	
	protected MainActivity mActivity;
	private static final String TAG = "PlatformSDK";
	private static final int CARD = 1;
	private static final int TELEPHONEFEE = 2;
	private Recharge mRecharge;
	
	public PlatformSDK(MainActivity activity) {
		mActivity = activity;
		mRecharge = new Recharge(mActivity);
	}
	
	public void login(int channel) {
		PlatformAccount.login(mActivity);
	}
	
	public void quit(int channel) {
		UIHelper.showConfirmExitDialog(mActivity);
	}

	/**
	 * info must contain moneyAmount and orderId as key#value, each followed by a comma. If
	 * moneyAmount is missing or not a number, parseInt throws NumberFormatException.
	 */
	public void pay(int channel, String info) {
		String moneyAmountStr = getSubStrFromContent("moneyAmount", info);
		int moneyAmount = Integer.parseInt(moneyAmountStr);
		String orderId = getSubStrFromContent("orderId", info);
		String subject = "爆爽三国";
		String body = "充值" + moneyAmount;
		
		mRecharge.zhiFuBao(subject, body, moneyAmount, orderId);
	}
	
	/**
	 * Returns the text between the first '#' and the first ',' found from the key's position, or
	 * "" when the key is absent. For example, "orderId" in "moneyAmount#30,orderId#A7," gives
	 * "A7". If no comma follows, substring throws.
	 */
	private String getSubStrFromContent(String key, String content) {
		String value = "";
		int first = content.indexOf(key, 0);
		
		if (first >= 0) {
			int valueBegin = content.indexOf("#", first) + 1;
			int valueEnd = content.indexOf(",", first);
			value = content.substring(valueBegin, valueEnd);
		}
		
		return value;
	}
}
