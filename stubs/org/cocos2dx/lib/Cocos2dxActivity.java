// Stand-in for the cocos2d-x engine's activity: it loads the game's native library and runs GL-thread tasks in order on
// a thread of their own named "GLThread"; there is no GL surface here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	private Handler mGLHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		System.loadLibrary("cocos2dcpp");
		HandlerThread glThread = new HandlerThread("GLThread");
		glThread.start();
		mGLHandler = new Handler(glThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGLHandler.getLooper().quitSafely();
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
