// Stand-in for YSDK's sign-in, billing (Midas) and crash-report service: a local player signs in, billing answers unpaid.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
	public static final String TAG = "YSDK";
	public static UserListener userListener = null;
	public static BuglyListener buglyListener = null;
	private static String openId = null;

	private static void report(String call) {
		Log.d(TAG, call);
	}

	public static void onCreate(Activity activity) { report("onCreate"); }
	public static void onResume(Activity activity) { report("onResume"); }
	public static void onPause(Activity activity) { report("onPause"); }
	public static void onRestart(Activity activity) { report("onRestart"); }
	public static void onStop(Activity activity) { report("onStop"); }
	public static void onDestroy(Activity activity) { report("onDestroy"); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { report("onActivityResult"); }

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		buglyListener = listener;
	}

	public static void login(ePlatform platform) {
		openId = UUID.randomUUID().toString().replace("-", "");
		report("login " + platform);
		UserLoginRet ret = new UserLoginRet();
		ret.flag = 0;
		ret.open_id = openId;
		userListener.OnLoginNotify(ret);
	}

	public static void logout() {
		openId = null;
		report("logout");
	}

	public static boolean switchUser(boolean useWakeupUser) {
		return openId != null;
	}

	/**
	 * Unlike YSDK, which opens the Midas payment screen, this stub answers at once with ret 0 and
	 * payState 1 and ignores every argument except the item, ysdkExt and the listener.
	 */
	public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey,
			byte[] appResData, String midasExt, String ysdkExt, PayListener listener) {
		report("buyGoods " + item.id + " " + item.price + " " + ysdkExt);
		PayRet ret = new PayRet();
		ret.ret = 0;
		ret.payState = 1;
		ret.ysdkExtInfo = ysdkExt;
		listener.OnPayNotify(ret);
	}
}
