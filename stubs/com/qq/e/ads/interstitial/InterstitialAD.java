// Stand-in for the GDT interstitial ad: every load is received; showing is reported through android.util.Log.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialAD {
	public static final String TAG = "GDT";
	private final String posId;
	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.posId = posId;
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		listener.onADReceive();
	}

	public void show() {
		Log.i(TAG, "show " + posId);
	}

	public void closePopupWindow() {
		Log.i(TAG, "close " + posId);
	}

	public void destroy() {
		listener = null;
	}
}
