/*
 * Copies a libgame.so found in MainActivity.sSdcardPath into the activity's files directory and
 * loads that copy. setActivity must run before update, because update reads sActivity.
 */
package com.df.bssg9s;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UpdateSo {
	private static Activity sActivity;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}

	// SD卡根目录下有新的游戏库时，拷到应用目录后加载
	public static void update() {
		File so = new File(MainActivity.sSdcardPath, "libgame.so");
		if (!so.exists()) {
			return;
		}
		File copy = new File(sActivity.getFilesDir(), so.getName());
		try {
			Files.copy(so.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
			// If the copy fails, the library is not loaded, so a partial or missing file is never
			// passed to System.load.
			return;
		}
		System.load(copy.getPath());
	}
}
