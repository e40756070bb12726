/*
 * Robolectric tests that launch MainActivity and check its layout, the library update from the SD
 * card, sharing, exit, payment and login. idle() drains the main looper so that posted messages,
 * runnables and broadcasts run before the asserts. Payment and login go through the stub PayTask
 * and PlatformAccount, so only the unpaid and no-account outcomes can occur.
 */
package com.df.bssg9s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.df.share.JniShareHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Under this qualifier, the content view gains a leading child with two views. That pushes
	 * m_FrameLayout from index 0, as on the default screen below, to index 1.
	 */
	@Test
	@Config(qualifiers = "w320dp-h640dp")
	public void launchOnTallScreenAddsFramesAndLoadingScreen() {
		ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
		assertEquals(3, content.getChildCount());
		assertEquals(2, ((ViewGroup) content.getChildAt(0)).getChildCount());
		assertSame(MainActivity.m_FrameLayout, content.getChildAt(1));
		assertEquals(2, MainActivity.m_AnimProgressBar.getNumberOfFrames());
		assertEquals(0, MainActivity.getChannel());
	}

	@Test
	public void launchOnDefaultScreenAddsNoFrames() {
		ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertSame(MainActivity.m_FrameLayout, content.getChildAt(0));
	}

	/**
	 * Bytes that are not a library make System.load throw UnsatisfiedLinkError, which shows that
	 * update reached the load step. The file in getFilesDir() shows that the copy happened first.
	 */
	@Test
	public void launchCopiesGameLibraryFromSdcardAndLoadsIt() throws Exception {
		File so = new File(MainActivity.sSdcardPath, "libgame.so");
		so.getParentFile().mkdirs();
		Files.write(so.toPath(), "not a library".getBytes());
		try {
			Robolectric.setupActivity(MainActivity.class);
			fail();
		} catch (UnsatisfiedLinkError e) {
			assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "libgame.so").exists());
		} finally {
			// Deleting the file keeps this bogus library from breaking every later launch.
			so.delete();
		}
	}

	@Test
	public void shareStartsChooserWithInvitationAndPicture() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		JniShareHelper.share("9527", "http://dl.test/g");
		idle();
		// share only posts a message, so the chooser starts after idle(). Its EXTRA_INTENT carries
		// the real send intent.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("9527") && text.contains("http://dl.test/g"));
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(picture.getPath()).length() > 0);
	}

	/**
	 * Each exit() shows a new dialog, so the latest one is fetched each time.
	 */
	@Test
	public void exitAsksAndFinishesOnlyOnConfirm() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MainActivity.exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		MainActivity.exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * With channel 2, quit must still show the confirm dialog.
	 */
	@Test
	public void quitOnOtherChannelsAsksToo() {
		new PlatformSDK(Robolectric.setupActivity(MainActivity.class)).quit(2);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * rechargeContent holds key#value pairs, each ending in a comma. The stub PayTask logs the
	 * order under the tag PayTask and answers status 4000, so the failure toast is expected.
	 */
	@Test
	public void payBroadcastReachesAlipayAndTellsUnpaid() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.sendBroadcast(new Intent("Intent.ACTION_PAY").putExtra("rechargeContent", "orderId#A1,moneyAmount#6,"));
		idle();
		String order = ShadowLog.getLogsForTag("PayTask").get(0).msg;
		assertTrue(order.contains("out_trade_no=\"A1\"") && order.contains("total_fee=\"6\""));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * After pause and stop, the second broadcast must show no toast, which keeps the count at 1.
	 */
	@Test
	public void loginBroadcastReachesSignInUntilStopped() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Intent login = new Intent("Intent.ACTION_LOGIN");
		controller.get().sendBroadcast(login);
		idle();
		assertEquals("没有已登录的账号", ShadowToast.getTextOfLatestToast());
		controller.pause().stop().get().sendBroadcast(login);
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
