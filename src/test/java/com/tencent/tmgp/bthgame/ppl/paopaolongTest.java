/*
 * Drives the paopaolong activity under Robolectric with the stubbed YSDK, GDT and cocos2d-x
 * classes, and checks it only through what it leaves behind: ShadowLog entries, toasts, dialogs,
 * wake locks and files. Entries under YSDKApi.TAG record calls into the stub sign-in and billing
 * service, "GDT" entries record ad calls, and "GLThread" entries are read as the callbacks the
 * game receives, such as onLoginFinish. Each test starts signed out with an empty log, so list
 * indexes count from the test's own first call.
 */
package com.tencent.tmgp.bthgame.ppl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

// Every test starts the activity in one Robolectric sandbox: the engine's native library loads into one class loader only.
@RunWith(RobolectricTestRunner.class)
public class paopaolongTest {
	private paopaolong activity;

	@Before
	public void start() throws Exception {
		// The stub keeps these listeners in static fields that outlive a test, so clearing them
		// first lets startsAndFollowsTheLifecycle prove that this activity registered them.
		YSDKApi.userListener = null;
		YSDKApi.buglyListener = null;
		activity = Robolectric.buildActivity(paopaolong.class).setup().get();
		// Logging out and then draining the GL thread lets whatever the logout queues run before
		// the log is cleared, so those entries never appear in a test's results.
		paopaolong.logout();
		idleGLThread();
		ShadowLog.clear();
	}

	// Waits for the tasks queued before it on the activity's GL thread.
	private void idleGLThread() throws InterruptedException {
		// The latch opens only when the GL thread reaches this task, and the handler runs posts in
		// order, so every earlier task has finished; the timeout fails the test instead of hanging
		// it.
		CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private List<String> said(String tag) throws InterruptedException {
		// Drains the GL thread first so that entries from tasks queued by the call under test are
		// already logged; messages come back in log order.
		idleGLThread();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Calls the listener directly, bypassing the stub's login, so that error flags can be fed in;
	 * open_id stays null.
	 */
	private static void login(int flag) {
		UserLoginRet ret = new UserLoginRet();
		ret.flag = flag;
		YSDKApi.userListener.OnLoginNotify(ret);
	}

	private static AlertDialog wakeup(int flag) {
		WakeupRet ret = new WakeupRet();
		ret.flag = flag;
		YSDKApi.userListener.OnWakeupNotify(ret);
		// The dialog is shown through the main looper, so the looper is idled first; the result is
		// null when no dialog has appeared since the last reset.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void payNotify(int ret, int flag, int payState) {
		PayRet payRet = new PayRet();
		payRet.ret = ret;
		payRet.flag = flag;
		payRet.payState = payState;
		// This matches the extra string that pay("p1", "6", "gem", "player1") sends to buyGoods,
		// so each notice is read as an answer to that purchase of "p1".
		payRet.ysdkExtInfo = "p1,6,gem,player1";
		activity.OnPayNotify(payRet);
	}

	@Test
	public void startsAndFollowsTheLifecycle() throws Exception {
		assertNotNull(YSDKApi.userListener);
		assertNotNull(YSDKApi.buglyListener);
		// "qq_" followed by a lowercase, hyphenated UUID.
		assertTrue(paopaolong.getDeviceID().matches("qq_[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		// A second activity whose wake lock becomes the latest one, so the lock checks below
		// follow this controller.
		ActivityController<paopaolong> controller = Robolectric.buildActivity(paopaolong.class).setup();
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.stop().restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.get().onActivityResult(1, 0, null);
		controller.destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Only the controller's calls appear, because start() cleared the log after the first
		// activity was created.
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onRestart", "onResume",
				"onActivityResult", "onDestroy"), said(YSDKApi.TAG));
	}

	@Test
	public void loginGivesThePlayerToTheGame() throws Exception {
		paopaolong.login();
		// The stub login answers with flag 0, and the game receives a "tx_" identifier.
		assertTrue(said("GLThread").get(0).matches("onLoginFinish\\(tx_\\w+\\)"));
	}

	@Test
	public void loginErrorsShowTheirTipAndLogOut() throws Exception {
		paopaolong.login();
		// Flag 2002 shows its tip and logs out. Entry 0 is the earlier onLoginFinish and entry 1
		// is the logout.
		login(2002);
		assertEquals("用户取消授权，请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(said(YSDKApi.TAG).contains("logout"));
		assertEquals("onLogoutFinish()", said("GLThread").get(1));

		ShadowToast.reset();
		// Flag 3100 logs out without showing a toast.
		login(3100);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("onLogoutFinish()", said("GLThread").get(2));
	}

	@Test
	public void logoutEndsTheSignInOnce() throws Exception {
		paopaolong.login();
		paopaolong.logout();
		paopaolong.logoutIfNeed();
		// The second logout reaches the game but does not call YSDK again; entry 0 is
		// onLoginFinish.
		assertEquals(Arrays.asList("login WX", "logout"), said(YSDKApi.TAG));
		assertEquals(Arrays.asList("onLogoutFinish()", "onLogoutFinish()"), said("GLThread").subList(1, 3));
	}

	@Test
	public void wakeupFromAnotherAccountAsksWhichToUse() throws Exception {
		paopaolong.login();
		// The neutral button keeps the waking account and sends nothing new to the game, so only
		// the login entry remains.
		wakeup(3303).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("选择使用拉起账号", ShadowToast.getTextOfLatestToast());
		assertEquals(1, said("GLThread").size());

		paopaolong.logout();
		wakeup(3303).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("选择使用本地账号", ShadowToast.getTextOfLatestToast());
		// Three entries: the login, the logout, and one from the positive choice.
		assertEquals(3, said("GLThread").size());

		ShadowAlertDialog.reset();
		// Flag 3301 shows no dialog but still adds one game entry, bringing the count to 4.
		assertNull(wakeup(3301));
		assertEquals(4, said("GLThread").size());
	}

	@Test
	public void payGoesToBillingOnlyWhenSignedIn() throws Exception {
		paopaolong.pay("p1", "6", "gem", "player1");
		// While signed out, the refusal does not arrive at once; it is posted on the main looper
		// and arrives once that looper is advanced by a second.
		assertTrue(said("GLThread").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("onPurchaseFailed(p1, 游客登陆，不能进行支付！)", said("GLThread").get(0));

		paopaolong.login();
		paopaolong.pay("p1", "6", "gem", "player1");
		// The price given as "6" reaches billing as 60.
		assertTrue(said(YSDKApi.TAG).contains("buyGoods p1 60 p1,6,gem,player1"));
		// The stub answers with payState 1, which becomes a cancellation. Entry 0 is the earlier
		// refusal and entry 1 is onLoginFinish.
		assertEquals("onPurchaseFailed(p1, 用户取消支付)", said("GLThread").get(2));

		payNotify(0, 0, 0);
		assertEquals("onPurchaseSucceeded(p1)", said("GLThread").get(3));
	}

	@Test
	public void payFailuresTellTheGameWhy() throws Exception {
		// ret 0 with payState -1 is a generic failure, flag 4002 means bad parameters, and flag
		// 3100 also logs the player out.
		payNotify(0, 0, -1);
		payNotify(1, 4002, 0);
		payNotify(1, 3100, 0);
		assertEquals(Arrays.asList("onPurchaseFailed(p1, 支付失败！)", "onPurchaseFailed(p1, 支付失败，参数错误)",
				"onPurchaseFailed(p1, 登录态过期，请重新登录)", "onLogoutFinish()"), said("GLThread"));
	}

	@Test
	public void ordersAreReadAndClearedFromFiles() throws Exception {
		FileOutputStream out = new FileOutputStream(activity.getFilesDir() + "/order1");
		out.write("abc\n".getBytes());
		out.close();
		// Order paths are relative to the files directory. The order read back drops the trailing
		// newline, a removed order reads as "0", and a missing file gives "".
		assertTrue(paopaolong.hasOrderToQuery("/order1"));
		assertEquals("abc", paopaolong.getOrder("/order1"));
		paopaolong.removeOrder("/order1");
		assertEquals("0", paopaolong.getOrder("/order1"));
		assertFalse(paopaolong.hasOrderToQuery("/order2"));
		assertEquals("", paopaolong.getFileData(activity.getFilesDir() + "/order2"));
	}

	@Test
	public void exitAsksThenFinishes() {
		paopaolong.exit();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// ShadowProcess records the kill instead of ending the test process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		ShadowAlertDialog.reset();
		// The back key is consumed and brings up the exit dialog again.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		paopaolong next = Robolectric.buildActivity(paopaolong.class).setup().get();
		// onExitGame is static, yet it finishes the most recently created activity.
		paopaolong.onExitGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(next.isFinishing());
	}

	@Test
	public void answersTheGamesQueries() {
		// Calendar months start at 0, while the game expects 1 to 12.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, paopaolong.getMonth());
		assertEquals(1, paopaolong.getSoundStatus());
		assertTrue(paopaolong.isNetworkConnected());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(paopaolong.isNetworkConnected());
	}

	@Test
	public void nicknameSymbolsBecomeHashes() {
		// A surrogate pair (two chars) and the single char U+2600 each become one '#'.
		assertEquals("a#b#c#d", paopaolong.checkNickyName("a\ud83d\ude00b\u2600c\ud83c\udf38d"));
	}

	@Test
	public void clippingWritesAPng() throws Exception {
		File src = new File(activity.getFilesDir(), "src.jpg");
		FileOutputStream out = new FileOutputStream(src);
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		File dst = new File(activity.getFilesDir(), "dst.png");
		paopaolong.clippingPicture(src.getPath(), dst.getPath());
		// Bytes 1 to 3 of a PNG signature spell "PNG".
		assertEquals("PNG", new String(Files.readAllBytes(dst.toPath()), 1, 3));
		assertEquals(4, BitmapFactory.decodeFile(dst.getPath()).getWidth());
	}

	@Test
	public void signIsTheMd5OfThePackageSignature() {
		// The hex MD5 of "abc" with "cyun" appended.
		assertEquals("900150983cd24fb0d6963f7d28e17f72cyun", paopaolong.MD5("abc".getBytes()));
		// The sign stays empty until the package "com.xy.ppl.huawei" is installed; after that, it
		// is the MD5 of that package's first signature.
		assertEquals("", paopaolong.getSign());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.xy.ppl.huawei";
		info.signatures = new Signature[] {new Signature("abcd")};
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertEquals(paopaolong.MD5(info.signatures[0].toByteArray()), paopaolong.getSign());
	}

	@Test
	public void levelEndShowsAnInterstitialAd() throws Exception {
		// onLevelEnd is private and static, so it is reached through reflection.
		Method onLevelEnd = paopaolong.class.getDeclaredMethod("onLevelEnd");
		onLevelEnd.setAccessible(true);
		onLevelEnd.invoke(null);
		onLevelEnd.invoke(null);
		// The stub's loadAD reports the ad as received at once. The second call closes the first
		// ad before showing the next one.
		assertEquals(Arrays.asList("show YOUR_GDT_POS_ID", "close YOUR_GDT_POS_ID", "show YOUR_GDT_POS_ID"), said("GDT"));
	}

	@Test
	public void crashReportCarriesTheTime() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The crash message carries the current date as " on yyyy-MM-dd "; no extra data is
		// attached.
		assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify().contains(" on " + today + " "));
		assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
	}
}
