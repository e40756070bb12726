// Stand-in for Umeng's analytics service, which no registry serves: it records nothing.
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	public static void init(Context context) {
	}
}
