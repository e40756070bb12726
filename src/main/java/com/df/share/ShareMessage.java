/*
 * Holds the share title and text that JniShareHelper posts.
 */
package com.df.share;

public class ShareMessage {
	public String title;
	public String msg;
}
