/*
 * Reads the channel number as the first integer of the classpath resource /assets/channel.txt.
 */
package com.df.util;

import java.util.Scanner;

public class PlatformUtil {
	// 渠道号写在 assets/channel.txt 中
	public static int getChannelFromData() {
		// A missing resource or a first token that is not an integer makes this throw.
		Scanner scanner = new Scanner(PlatformUtil.class.getResourceAsStream("/assets/channel.txt"));
		int channel = scanner.nextInt();
		scanner.close();
		return channel;
	}
}
