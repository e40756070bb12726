/*
 * Relays share requests from the game to a Handler. init stores the handler and the message code,
 * and must run before share posts a ShareMessage.
 */
package com.df.share;

import android.os.Handler;
import android.os.Message;

public class JniShareHelper {
	private static Handler sHandler;
	private static int sWhat;

	public static void init(Handler handler, int what) {
		sHandler = handler;
		sWhat = what;
	}

	// 游戏通过JNI调用：分享邀请（玩家ID，下载地址）
	public static void share(String id, String addr) {
		ShareMessage shareMessage = new ShareMessage();
		shareMessage.title = id;
		shareMessage.msg = addr;
		Message.obtain(sHandler, sWhat, shareMessage).sendToTarget();
	}
}
