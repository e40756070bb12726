// Stand-in for the channel platform's sign-in service, not to be had here: it signs no one in and says so.
package com.platform.account;

import android.app.Activity;
import android.widget.Toast;

public class PlatformAccount {
	public static void login(Activity activity) {
		Toast.makeText(activity, "没有已登录的账号", Toast.LENGTH_SHORT).show();
	}
}
