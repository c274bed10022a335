/*
 * Hosts the Cocos2d-x game as an Android activity and links it to the YSDK login and payment SDK,
 * UMGameAgent analytics and an interstitial ad. Native game code calls the static methods (login,
 * pay, logout, exit, file and device helpers) through the static ctx reference. Results go back
 * through the native onLoginFinish, onLogoutFinish and onPurchase* methods, which the *GL wrappers
 * post to the GL thread. Login state lives in the static qqUserID: the login listener sets it,
 * logout clears it, and pay checks it. Lifecycle callbacks are forwarded to both SDKs, and a
 * screen wake lock is held between resume and pause.
 */
package com.tencent.tmgp.bthgame.ppl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.analytics.game.UMGameAgent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;

public class paopaolong extends Cocos2dxActivity implements PayListener {
	public static final String LOCAL_ACTION = "com.tencent.paopaolong";
	public static final String MIDAS_APPKEY = "YOUR_MIDAS_APPKEY";
	public static final String LOG_TAG = "paopaolong";
	private static boolean isQuerying = false;
	/**
	 * Holds "tx_" plus the open id after a successful login, and null when logged out; pay and
	 * logout use null to mean "not logged in".
	 */
	private static String qqUserID = null;
	private static String m_DeviceID = null;
	/**
	 * The value getSoundStatus returns; 1 unless something else assigns it.
	 */
	private static int g_sound_open = 1;
	/**
	 * When false, debugPrintf prints nothing, so all of this class's debug traces are off.
	 */
	private static boolean g_isDebug = false;
	/**
	 * Set first in onCreate; every static helper except isNetworkConnected dereferences it without
	 * a null check, so they fail if called before onCreate.
	 */
	private static paopaolong ctx = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else because the SDK listeners and the static helpers read ctx.
		ctx = this;		
		initDeviceID();
		enablePowerSetting();
		UMGameAgent.init(this);
		YSDKApi.onCreate(this);	
		
		YSDKApi.setUserListener(new UserListener() {

			@Override
			public void OnLoginNotify(UserLoginRet ret) {
				paopaolong mainActivity = paopaolong.ctx;
				// Flag 0 is the only path that sets qqUserID and notifies the game of a login;
				// every other flag ends in logoutIfNeed, some after showing a toast that explains
				// the failure.
				switch (ret.flag) {
				// 登录态过期
				case 3100:
					logoutIfNeed();
					break;
				// 登录成功
				case 0:
					qqUserID = "tx_" + ret.open_id;
					onLoginFinishGL(qqUserID);
					break;
				case 1004:
					mainActivity.showToastTips("手机未安装手Q，请安装后重试");
					logoutIfNeed();
					break;
				case 1005:
					mainActivity.showToastTips("手机手Q版本太低，请升级后重试");
					logoutIfNeed();
					break;
				case 1001:
					mainActivity.showToastTips("用户取消授权，请重试");
					logoutIfNeed();
					break;
				case 1002:
					mainActivity.showToastTips("QQ登录失败，请重试");
					logoutIfNeed();
					break;
				case 1003:
					mainActivity.showToastTips("QQ登录异常，请重试");
					logoutIfNeed();
					break;
				case 2000:
					mainActivity.showToastTips("手机未安装微信，请安装后重试");
					logoutIfNeed();
					break;
				case 2001:
					mainActivity.showToastTips("手机微信版本太低，请升级后重试");
					logoutIfNeed();
					break;
				case 2002:
					mainActivity.showToastTips("用户取消授权，请重试");
					logoutIfNeed();
					break;
				case 2003:
					mainActivity.showToastTips("用户拒绝了授权，请重试");
					logoutIfNeed();
					break;
				case 2004:
					mainActivity.showToastTips("微信登录失败，请重试");
					logoutIfNeed();
					break;
				case 3101:
					mainActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试"); 
					logoutIfNeed(); 
					break;
				default: logoutIfNeed();
				}
			}

			@Override
			public void OnRelationNotify(UserRelationRet ret) {
				
			}

			@Override
			public void OnWakeupNotify(WakeupRet ret) {
				paopaolong mainActivity = paopaolong.ctx;
				// 3302 does nothing, 3303 asks the player which account to keep, and any other
				// flag logs out.
				if (3302 == ret.flag) 
				{
				} 
				// 异账号
				else if (ret.flag == 3303) 
				{
					mainActivity.showDiffLogin();
				}
				else if (ret.flag == 3301) 
				{
					logoutIfNeed();
				} 
				else
				{
					logoutIfNeed();
				}

			}
		});
	
		
		YSDKApi.setBuglyListener(new BuglyListener() {
			
			@Override
			public byte[] OnCrashExtDataNotify() {
				// No binary extra data is attached to crash reports.
				return null;
			}
			
			
			@Override
			public String OnCrashExtMessageNotify() {
			    Log.d(LOG_TAG, String.format(Locale.CHINA,
			            "OnCrashExtMessageNotify called"));
			    Date nowTime = new Date();
			    // The crash message ends with the local time, e.g. "... on 2020-01-31 13:05:09".
			    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    
				return "new Upload extra crashing message for bugly on " + time.format(nowTime);
			}
		});
		
	}

	public void onResume() {
		// Acquired before super.onResume and released in onPause, so the screen stays bright only
		// while the activity is in the foreground.
		enablePowerSetting();
		super.onResume();
		UMGameAgent.onResume(this);
		YSDKApi.onResume(this);
	}

	@Override
	public void onPause() {
		disablePowerSetting();
		super.onPause();
		UMGameAgent.onPause(this);
		YSDKApi.onPause(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		YSDKApi.onRestart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		YSDKApi.onStop(this);
	}

	public void onDestroy() {
		disablePowerSetting();
		super.onDestroy();
		YSDKApi.onDestroy(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	public static void forceExitGame(){
		debugPrintf("forceExitGame");
		// finish alone would leave the process and the native engine running, so the process is
		// also killed right away.
		ctx.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void onExitGame(){
		debugPrintf("onExitGame");
				// Hops to the UI thread because native code may call this from the GL thread, and
				// finish should run on the main thread.
				ctx.runOnUiThread(new Runnable() {
			public void run() {
				forceExitGame();
			}
		});
	}

	public static int getMonth(){
		final Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so March (2) is returned as 3, giving a range of 1 to 12.
		return c.get(Calendar.MONTH) + 1;
	}

	public static  int getSoundStatus(){
		debugPrintf("getSoundStatus:"+g_sound_open);
		return g_sound_open;
	}

	public static String checkNickyName(String name){
		debugPrintf("checkNickyName:"+name);
		// Matches single characters in the code-point ranges U+1F000–U+1F7FF (written as surrogate
		// pairs) and U+2600–U+27FF.
		Pattern p = Pattern.compile(
				"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher inputMatcher = p.matcher(name);
		StringBuffer sb = new StringBuffer();
		// Each match becomes "#", and the rest is copied by appendTail, so "ab☀c" returns "ab#c"
		// and a name with no matches comes back unchanged.
		while (inputMatcher.find()) {
			inputMatcher.appendReplacement(sb, "#");
			debugPrintf("checkNickyName:"+sb.toString());
		}
		inputMatcher.appendTail(sb);
		debugPrintf("checkNickyName:"+sb.toString());
		return sb.toString();
	}

	public static String getDeviceID(){
		return m_DeviceID;
	}

	@SuppressLint("NewApi")
	private void initDeviceID()
	{
		String tmDevice, androidId;
		// The "" + prefix turns a null value into the text "null", so hashCode never sees null.
		tmDevice = "" + Build.SERIAL;
		androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Built from the two hash codes, so the same serial and Android ID always give the same
		// id, e.g. "qq_" followed by a 36-character UUID string.
		UUID deviceUuid = new UUID(androidId.hashCode(), (tmDevice.hashCode()));
		m_DeviceID = "qq_" + deviceUuid.toString();

	}

	PowerManager.WakeLock	m_WakeLock = null;
	@SuppressLint("Wakelock")
	public void enablePowerSetting(){
		// Creates and acquires only when no lock is held, so repeated resumes do not stack
		// acquisitions.
		if (m_WakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			m_WakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"PPL");
			m_WakeLock.acquire();
		}
	}

	public void disablePowerSetting(){
		// The field is cleared only after a real release, and the next enablePowerSetting then
		// builds a fresh lock.
		if (m_WakeLock != null && m_WakeLock.isHeld()) {
			m_WakeLock.release();
			m_WakeLock = null;
		}
	}

	public static void debugPrintf(String text){
		if (g_isDebug)
			System.out.println(text);
	}

	public static boolean isNetworkConnected()
	{
		// Returns false when the activity is not yet created or there is no active network, and
		// otherwise reports whether the active network is available.
		if (ctx != null)
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null)
			{
				if (mNetworkInfo.isAvailable())
					debugPrintf("isNetworkConnected:true");
				else
					debugPrintf("isNetworkConnected:false");
				return mNetworkInfo.isAvailable();
			}
		}
		debugPrintf("isNetworkConnected:false");
		return false;
	}

	public static void clippingPicture(String name, String save_name){
		Bitmap l_bmp = BitmapFactory.decodeFile(name);
		File f = new File(save_name);
		// Any existing target is removed first, then the decoded image is written as PNG; PNG is
		// lossless, so the quality value 90 has no effect.
		if(f.exists()){
			f.delete();
		}
		FileOutputStream out;

		try {
			out = new FileOutputStream(f);
			l_bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean hasOrderToQuery(String  currentPlayID){
		// The order file's path is the app files directory path with the player id appended
		// directly.
		String file = ctx.getFilesDir().getAbsolutePath() + currentPlayID;
		File f = new File(file);
		if (f != null && f.exists()) {
			return true;
		}
		return false;
	}

	public static String getOrder(String  currentPlayID){
		String file = ctx.getFilesDir().getAbsolutePath() + currentPlayID;
		return getFileData(file);
	}

	public static void removeOrder(String  currentPlayID){
		String file = ctx.getFilesDir().getAbsolutePath() + currentPlayID;
		OutputStream out = null;
		// The order file is kept and overwritten with "0", so hasOrderToQuery still returns true
		// afterwards and getOrder returns "0".
		String  data = "0";

		try {
			out = new FileOutputStream(file);
			out.write(data.getBytes());
			out.close(); // 关闭流！
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getFileData(String path) {
		debugPrintf("getFileData:" + path);
		StringBuffer strBuffer = new StringBuffer();
		InputStream inputStream = null;
		InputStreamReader inputReader = null;
		BufferedReader bufferReader = null;

		try {
			// 获得一个输入流
			inputStream = new FileInputStream(path);
			// 得到一个字符输入流
			inputReader = new InputStreamReader(inputStream);
			// 将字符输入流放到缓冲区
			bufferReader = new BufferedReader(inputReader);
			// 一次读一行数据
			String line = null;
			// Lines are joined without separators, so a file holding "a" and "b" on two lines
			// yields "ab"; a missing or unreadable file yields "".
			while ((line = bufferReader.readLine()) != null) {
				debugPrintf("getFileData:line->"+line);
				strBuffer.append(line);
			}
		} catch (IOException e) {
			debugPrintf("getFileData:" + e.getMessage());
		}finally{
			try {
				if (inputStream != null)
					inputStream.close();
				if (inputReader != null)
					inputReader.close();
				if (bufferReader != null)
					bufferReader.close();
			} catch (IOException e) {}
		}
		return strBuffer.toString();
	}
	
	public static final String MD5(byte[] data)
    {
        String result = "";

        char  hexDigits[] = {
          '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
                
        try {
          MessageDigest mdInst = MessageDigest.getInstance("MD5");
          mdInst.update(data);
          // 获得密文
          byte[] md = mdInst.digest();
          // 把密文转换成十六进制的字符串形式
          int j = md.length;
          // Each digest byte becomes two lowercase hex characters, so the 16-byte MD5 digest gives
          // 32 characters.
          char str[] = new char[j * 2];
          int k = 0;
          for (int i = 0; i < j; i++) {
            byte b = md[i];
            // The byte is sign-extended to int before the shift, but the mask keeps only the high
            // nibble; for 0xAB this writes 'a' and then 'b'.
            str[k++] = hexDigits[b >>> 4 & 0xf];
            str[k++] = hexDigits[b & 0xf];
          }

          // A fixed suffix is appended to the hex text; if the digest cannot be created, "" is
          // returned instead.
          result = new String(str) + "cyun";
        } catch (Exception e) {
          e.printStackTrace();
        }
                
        return result;
      }

	public static String getSign(){

		String result = "";
		byte[] signature = null;

		// Scans every installed package and stops at the first one with the fixed name, using only
		// its first signature; if no such package exists, the result is "".
		List<PackageInfo> apps = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
		Iterator<PackageInfo> iter = apps.iterator();

		while(iter.hasNext()) {

			PackageInfo info = iter.next();

			if(info.packageName.equals("com.xy.ppl.huawei"))
			{
				signature = info.signatures[0].toByteArray();

				break;
			}
		}

		if(signature!=null)
			result = MD5(signature);

		debugPrintf("getSign:" + result);
		return result;
	}

	public static void queryOrder(String currentPlayID){


	}

	public static void pay(final String product,final String price,final String desc, final String currentPlayerid) {
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				// With no logged-in user, a what=3 message is posted with a one-second delay, and
				// the handler then reports the purchase as failed.
				if (qqUserID == null) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = product;
					handler.sendMessageDelayed(msg, 1000);
				} else {
					String areaID = "1";
					PayItem item = new PayItem();
					item.id = product;
					item.name = desc;
					item.desc = desc;
					// The price string is scaled by ten and truncated, so "6" becomes 60 and
					// "0.99" becomes 9.
					item.price = (int) (Float.parseFloat(price) * 10);
					item.num = 1;
					
					// The app icon is encoded as PNG bytes and passed to buyGoods as its resource
					// data.
					Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] appResData = baos.toByteArray();
					// OnPayNotify splits this comma-joined text, taking index 0 as the product id
					// and indexes 1 and 2 as amount and description, so the field order must
					// match.
					String ysdkExt = product + "," + price + "," + desc + ","
							+ currentPlayerid;
					String midasExt = "midasExt";
					YSDKApi.buyGoods(false, areaID, item, MIDAS_APPKEY,
							appResData, midasExt, ysdkExt, ctx);

				}
			}
		});
	}

	public static void login() {
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				// Login always uses the WX platform, and the result arrives later in
				// OnLoginNotify.
				YSDKApi.login(ePlatform.WX);
			}
		});
	}

	public void showToastTips(String tips) {	    
	    Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
	}

	public void showDiffLogin() {  
		runOnUiThread(new Runnable() {  
	        @Override  
	        public void run() {  
	            AlertDialog.Builder builder = new AlertDialog.Builder(paopaolong.this);  
	            builder.setTitle("异账号提示");  
	            builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");  
	            builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int whichButton) {   
	                	showToastTips("选择使用本地账号");	      
	                    // switchUser(false) keeps the local account and switchUser(true) takes the
	                    // incoming one; if the switch fails, the player is logged out.
	                    if(!YSDKApi.switchUser(false)){
	    					logoutIfNeed();
	    				}
	                }  
	            });  
	            builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {  
	                @Override  
	                public void onClick(DialogInterface dialog, int whichButton) {  
	                	showToastTips("选择使用拉起账号");	                    
	                	if(!YSDKApi.switchUser(true)){
	    					logoutIfNeed();
	    				}
	                }  
	            });   
	            builder.show();  
	        }
	    });   
	}
	
	public static void onPurchaseFailedGL(final String productid,
			final String errorDesc) {
		// The native callbacks are posted to the Cocos2d-x GL thread because the SDK listeners run
		// on another thread.
		ctx.runOnGLThread(new Runnable() {
			public void run() {
				onPurchaseFailed(productid, errorDesc);
			}
		});
	}

	public static void onPurchaseSucceededGL(final String productid) {
		ctx.runOnGLThread(new Runnable() {
			public void run() {
				onPurchaseSucceeded(productid);
			}
		});
	}

	public static void onLoginFinishGL(final String playID) {
		ctx.runOnGLThread(new Runnable() {
			public void run() {
				onLoginFinish(playID);
			}
		});
	}

	public static void onLogoutFinishGL() {
		ctx.runOnGLThread(new Runnable() {
			public void run() {
				onLogoutFinish();
			}
		});
	}
	
	public static void logout() {
		// The SDK logout runs only while a user is logged in, but the game is always told that
		// logout finished, even if no one was logged in.
		if(qqUserID != null){
			qqUserID = null;
			YSDKApi.logout();
		}
		onLogoutFinishGL();
	}
	
	public static void logoutIfNeed() {
		logout();		
	}

	private static void  onLevelEnd(){
		// showAD creates views, so it is posted to the UI thread.
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				ctx.showAD();
			}
		});
	}
	
	@Override
    public void OnPayNotify(PayRet ret) {   
		
		// For example, "gem60,6,60 gems,p1" gives product id "gem60", and on success an amount of
		// 6.0 with description "60 gems" for analytics.
		String[] payInfo = ret.ysdkExtInfo.split(",");
		String productid = payInfo[0];
		
        // When ret.ret is 0 the payState decides the outcome; otherwise the flag picks the failure
        // message, and flag 3100 also logs the user out.
        if (ret.ret == 0) {           
            switch(ret.payState) {
            case 0:
            	onPurchaseSucceededGL(productid);
            	double amount = Double.parseDouble(payInfo[1]);
            	UMGameAgent.pay(amount, payInfo[2], 1, amount, 21);
                break;
            case 1:
            	onPurchaseFailedGL(productid, "用户取消支付");
                break;
            case 2:
            	onPurchaseFailedGL(productid, "支付异常");
                break;
            case -1: 
            	onPurchaseFailedGL(productid, "支付失败！");
            	break;
            default: 
            	onPurchaseFailedGL(productid, "支付异常");
                break;
            }
        } else {            
            switch(ret.flag) {
            case 4001:
            	onPurchaseFailedGL(productid, "用户取消支付");
                break;
            case 4002:
            	onPurchaseFailedGL(productid, "支付失败，参数错误");
                break;
            case 3100:
            	onPurchaseFailedGL(productid, "登录态过期，请重新登录");
            	logoutIfNeed();
                break;
            default:
            	onPurchaseFailedGL(productid, "支付异常");
                break;
            }
        }  
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed and opens the exit confirmation instead of closing the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        showExitDialog(); 
	        return true;
	    }else
	        return super.onKeyDown(keyCode, event);
	}
	
	public static void exit() {
		// Posts to the main-looper handler, so it can be called from the GL thread while the
		// dialog is still built on the main thread.
		handler.sendEmptyMessage(1);
	}
	
	private static void showExitDialog() {
		new AlertDialog.Builder(getContext()).setTitle("Tips")
		.setMessage("Are You Sure Exit?")
		.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		}
		}).setPositiveButton("sure", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				forceExitGame();
			}
		}).show();
	}
	
	/**
	 * Bound to the main looper, so what=1 (exit dialog), what=2 (order query) and what=3 (guest
	 * payment failure) are all handled on the UI thread.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper())  
	{ 
	    public void handleMessage(Message  msg)  
	    {  
	        if (msg.what == 1) {
	        	showExitDialog();
	        }
	        
	        if (msg.what == 2) {
	        	String pid = (String)msg.obj;
	        	queryOrder(pid);
	        }
	        
	        if (msg.what == 3) {
	        	onPurchaseFailedGL((String)msg.obj, "游客登陆，不能进行支付！");
	        }
	    }  
	  
	}; 
	
	public static native void onPurchaseSucceeded(String productid);
	public static native void onPurchaseFailed(String productid,
			String errorDesc);
	public static native void onLoginFinish(String playID);
	public static native void onLogoutFinish();
	
	private InterstitialAD iad;
	
	private InterstitialAD getIAD() {
		// Any previous ad is closed and destroyed first, so each call returns a newly built
		// InterstitialAD, and the second check is then always true.
		if (this.iad != null) {
			this.iad.closePopupWindow();
			this.iad.destroy();
			this.iad = null;
		}
		if (this.iad == null) {
			this.iad = new InterstitialAD(paopaolong.this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID"); 
		}
		return iad;
	}
	
	private void showAD(){
		// The ad is shown only after it has loaded; if no ad is available, nothing happens.
		getIAD().setADListener(new AbstractInterstitialADListener(){
			@Override
			public void onNoAD(AdError error) {
			}
			
			@Override
			public void onADReceive() {
				iad.show();
			}
		});
		
		iad.loadAD();
	}
	

}
