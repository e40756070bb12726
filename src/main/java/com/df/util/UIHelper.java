/*
 * Shows an exit confirmation dialog. Confirming finishes the activity, and cancelling only closes
 * the dialog.
 */
package com.df.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class UIHelper {
	public static void showConfirmExitDialog(final Activity activity) {
		// Dialogs must be built on the UI thread, so runOnUiThread lets callers on any thread use
		// this.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
					.setMessage("确定要退出游戏吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					})
					.setNegativeButton("取消", null)
					.show();
			}
		});
	}
}
