/*
 * Hosts a native game-engine screen and bridges it to Android services through static methods that
 * act on the single mCFActivity instance. Native code uses them to open links and store pages,
 * copy a chosen comment to the clipboard, show ads, read device details and start a Facebook
 * login, whose result returns through native callbacks on the GL thread. Reward tasks live in
 * preferences as pipe-terminated id lists (all, install, keep and comment apps), and each id owns
 * further keys made by appending suffixes such as _package or _time_open to it. The add methods
 * create an id's entries once, the list getters report data only for packages still installed, and
 * removeAppFromCheckTime posts a completion notification before deleting the id's keys. onCreate
 * must run first, because it sets mCFActivity, the device id and name, the analytics tracker and
 * the ad banner; the like button exists only after onLoginSuccess.
 */
package com.pelnero.kiemtien;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pelnero.facebook.FBHelper;
import com.pelnero.facebook.FBUserModel;
import com.pelnero.facebook.IFBCallback;
import com.pelnero.util.AdsUtil;
import com.pelnero.util.PreferenceHelper;
import com.pelnero.util.ServiceNotify;
import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LikeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EasyActivity extends Cocos2dxActivity {

	/**
	 * Facebook UI lifecycle helper built in createUihelperFacebook during onCreate; the lifecycle
	 * overrides below all forward to it, so it must exist before any of them runs.
	 */
	protected UiLifecycleHelper mUiHelper;
	/**
	 * Returns the device id as raw bytes from native code; processDeviceId decodes them as UTF-8
	 * and treats an empty result as missing.
	 */
	public native byte[] getNativeDeviceId();

	/**
	 * Native callback for the Facebook login outcome: getFBProfile calls it on the GL thread with
	 * status 1 plus id, token and name, or with status 0 and empty strings; gender is passed empty
	 * either way.
	 */
	public native void onLoginFb(int _status,String _id,String token,String name,String gender);
	/**
	 * Carries the package name from openApp to its UI-thread runnable, which reads it back when
	 * launching.
	 */
	private String mRunningApp;
	/**
	 * Every static bridge method except finishApp uses this reference without a null check, so
	 * they depend on onCreate having assigned it.
	 */
	public static EasyActivity mCFActivity = null;
	/**
	 * Set when a profile request starts and cleared by the first success or failure, so at most
	 * one success per request reaches native code.
	 */
	boolean isGetFbProfile = false;
	public native void callCompleteMission(int amount);
	/**
	 * Set by onLoginSuccess; until then onCompleteMission returns at once.
	 */
	private boolean isLoginSuccess = false;
	/**
	 * True from onCreate/onStart until onStop; onCompleteMission uses it to decide on the toast
	 * and the native reward call.
	 */
	private boolean isVisible;
	/**
	 * Created in initAdvBannerAuto; finishApp and showAdvBannerAuto check it for null before
	 * touching it.
	 */
	private AdView mAdBanner = null;      
	private GoogleCloudMessaging gcm = null;
	/**
	 * Cached GCM registration id; empty until one is loaded or stored, and also written by the
	 * background registration task.
	 */
	private String regId = "";
	/**
	 * mDeviceId comes from processDeviceId and is appended as deviceid to tracked links;
	 * mDeviceName comes from loadDeviceName.
	 */
	private String mFbId,mDeviceId,mDeviceName;
	public static final String GA = "UA-XXXXXXXX-X";
		/**
		 * Suffixes appended to a task id to form its per-task keys, e.g. id 12 with KEY_PACKAGE
		 * gives the key 12_package.
		 */
		public final static String KEY_PACKAGE ="_package";
	public final static String KEY_CLICK_ID ="_click_id";
	public final static String KEY_DEVICE_ID ="_device_id";
	public final static String KEY_KEEP_APP ="_key_keep_app";
	public final static String KEY_KEEP_APP_TIME_KEEP ="_time_keep";
	public final static String KEY_KEEP_APP_TIME_OPEN ="_time_open";
	public final static String KEY_KEEP_APP_INSTALL ="_is_install";
	public final static String KEY_KEEP_APP_DATA ="_data";
	public final static String KEY_INSTALL_APP ="_key_install_app";
	public final static String KEY_COMMENT_APP ="_key_comment_app";
	/**
	 * Standalone key holding the Facebook id that getFBProfile saves and openUrl sends as fbid.
	 */
	public final static String KEY_USER_ID ="_user_id";
	/**
	 * KEY_ALL_APP, KEY_INSTALL_APP, KEY_KEEP_APP and KEY_COMMENT_APP hold lists such as 12|34|,
	 * each id followed by a pipe; checkClickInstall searches all four.
	 */
	public final static String KEY_ALL_APP ="_key_all_app";
	public final static String KEY_REQUEST_SERVER ="_is_request";
	public final static String KEY_LOGIN_SUCCESS ="_key_login_success";
	public final static String KEY_COUNT_CHECK_COMMENT ="_count_check_comment";
	public final static String KEY_APP_NAME ="_key_app_name";
	public final static String KEY_APP_MONEY ="_key_app_money";
	
	/**
	 * Written false before a background GCM registration starts and true once storeRegistrationId
	 * saves the new id.
	 */
	public final static String STATUS_UPDATE_REG ="status_update_reg_";
public static final String REG_ID ="regId";
/**
 * Holds the versionCode in force when the registration id was saved; getRegistrationId discards
 * the id when this differs.
 */
private static final String APP_VERSION ="appVersion";
private static final String GG_PROJECT_NUMBER ="YOUR_GCM_SENDER_ID";

	public native void callUpdateMoney(String message);
	public native void clickLikeFanpage(int is_show);
	/**
	 * Wrapper around the like button, built by initLikeFb during onLoginSuccess; showLikeFb
	 * dereferences it, so it must be called only after login.
	 */
	private RelativeLayout mBgLikeView =null;
	/**
	 * Reports like-state changes to native code as 1 for liked and 0 for not liked.
	 */
	private LikeView.StatusLikeCallback mChangeLikeListener = new LikeView.StatusLikeCallback() {
		
		@Override
		public void onChangeStatusLike(boolean isLike) {
			if(isLike)
				{clickLikeFanpage(1);
				}
			else clickLikeFanpage(0);
		}
	};
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		isVisible = true;
	
		// Static bridge calls read this reference, so it is set before the helpers below run.
		mCFActivity = this;
		mHeiBanner = 0;
		mAdBanner = null;
		initShowHideKeyboard();
		processDeviceId();
		mDeviceName = loadDeviceName();
		if(mDeviceName == null)mDeviceName = "";
		// Builds mUiHelper, which onResume and the other lifecycle overrides call next.
		createUihelperFacebook(pSavedInstanceState);	
		initService();
		initAdvBannerAuto();		
		registerGCM();
		// Creates the tracker that trackView on the next line needs; calling trackView first would
		// find mTrackers unset.
		setGAID(GA, "PelneRo");
		trackView("Main Activity");
		// When the launching intent carries a bundle extra named bundle with a non-empty link
		// entry, that link is opened at once.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null && !TextUtils.isEmpty(bundle.getString("link")))
			openUrl(bundle.getString("link"));
	}
	public Tracker mTrackers;
	/**
	 * Prefers the native id; if decoding throws (a null array also ends up in the catch) or yields
	 * an empty string, loadDeviceId fills mDeviceId from telephony or ANDROID_ID. The chosen id is
	 * then saved under KEY_DEVICE_ID.
	 */
	public void processDeviceId(){    	        
        byte[] bDevice = getNativeDeviceId();
        mDeviceId = "";
        try{
        	mDeviceId =new String(bDevice,"UTF-8");
        }catch(Exception e){
        	mDeviceId ="";
        }
        if(mDeviceId.length() == 0){
        	loadDeviceId();
        }
        PreferenceHelper.getInstance(this).putString(KEY_DEVICE_ID, mDeviceId);    
    }
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {				
		mUiHelper.onSaveInstanceState(outState);		
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onResume() {
		super.onResume();		
		mUiHelper.onResume();
		AdsUtil.getInstance().onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mUiHelper.onPause();
		AdsUtil.getInstance().onPause(this);
	}	
	@Override
	protected void onStop() {
		super.onStop();
		mUiHelper.onStop();
		// From here on, onCompleteMission shows its toast only for typeHandle 1 and skips the
		// native reward call.
		isVisible = false;
		AdsUtil.getInstance().onStop(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		isVisible = true;
		AdsUtil.getInstance().onStart(this);
	}
	@Override
	public void onBackPressed() {		
		// AdsUtil gets the back key first; the default handling runs only when it returns false.
		if(!AdsUtil.getInstance().onBackPress())
			super.onBackPressed();
	}
	
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Hands pending Facebook dialog results to the helper; the callback only logs the outcome.
		mUiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Log.e("Activity", String.format("Error: %s", error.toString()));
			}
			
			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Log.i("Activity", "Success!");
			}
		});	
		
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		mUiHelper.onDestroy();
		AdsUtil.getInstance().onDestroy(this);
	}	
	private void initService() {
		// Starts TimeRunningService on each onCreate; when the service is already running,
		// startService just delivers another start command.
		Intent serviceIntent = new Intent(this, TimeRunningService.class);
		startService(serviceIntent);		
	}
	private void stopServiceTime(){
		Intent serviceIntent = new Intent(this, TimeRunningService.class);
		stopService(serviceIntent);
	}
	private void setGAID(String google_id_trackers,String app_name) {
		initGoogleAnalytics(google_id_trackers,app_name);
	}	
	private void initGoogleAnalytics(String google_id_trackers,String app_name) {
				
		mTrackers = GoogleAnalytics.getInstance(this).newTracker(google_id_trackers);	
		mTrackers.setAppName(app_name);
		mTrackers.enableAutoActivityTracking(true);
	}	
	public void trackView(String screenName) {
		mTrackers.setScreenName(screenName);	
		mTrackers.send(new HitBuilders.ScreenViewBuilder().build());
	}
	public void trackEvent(String event){		
		 // Every event goes under the fixed category ShowAd, with the caller's string as its
		 // action.
		 mTrackers.send(new HitBuilders.EventBuilder().setCategory("ShowAd")
	                .setAction(event)
	                .build());
	}
	/**
	 * Smart banner height in pixels, set by initAdvBannerAuto and 0 before that; native code reads
	 * it through getHeiBanner.
	 */
	private int mHeiBanner;
	/**
	 * Leaves the activity running: on the UI thread it hides the banner, detaches it from its
	 * wrapper layout and removes that wrapper from its parent, so the banner no longer appears on
	 * screen.
	 */
	public static void finishApp() {
		if(mCFActivity != null){		
			mCFActivity.runOnUiThread(new Runnable() {					
				public void run() {
					if(mCFActivity.mAdBanner != null){
						mCFActivity.mAdBanner.setVisibility(View.GONE);
						ViewGroup relativeLayout = (ViewGroup)mCFActivity.mAdBanner.getParent();
						if(relativeLayout != null){
							relativeLayout.removeView(mCFActivity.mAdBanner);
							ViewGroup rootView =	(ViewGroup)relativeLayout.getParent();
							if(rootView != null){
								rootView.removeView(relativeLayout);
							}
						}
					}
				}
			});
		}
		
	}

	//open link google search
	public static void searchGooglePlay(String title) {		 
		 // Tries the store app's market search first; if no activity handles that URI, it falls
		 // back to the web search URL for the same query.
		 try {
			 mCFActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + title + "&c=apps")));
			} catch (android.content.ActivityNotFoundException anfe) {
				mCFActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + title + "&c=apps")));
			}
	}
	
	/**
	 * Returns true when the id is in any of the four task lists, checked in the order all,
	 * install, keep, comment. Wrapping both sides in pipes stops partial matches: id 3 against
	 * 12|34| tests whether |12|34| contains |3|, which it does not.
	 */
	public static boolean checkClickInstall(String id){
		boolean isCheck = true;
		String idApp = id;
		StringBuilder builder = new StringBuilder(idApp);
		builder.append("|");	
		String lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_ALL_APP, "");
		if(("|" + lstKey).contains("|" + builder)){
			isCheck = true;
		}else{
			lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_INSTALL_APP, "");
			if(("|" + lstKey).contains("|" + builder)){
				isCheck = true;
			}else{
				lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_KEEP_APP, "");	
				if(("|" + lstKey).contains("|" + builder)){
					isCheck = true;
				}else{
					lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_COMMENT_APP, "");	
					if(("|" + lstKey).contains("|" + builder)){
						isCheck = true;
					}else{
						isCheck = false;	
					}
				}
			}
			
		}
		
		return isCheck;
	}
	
	
	//them cac app se duoc kiem tra vao 1 list de kiem tra lai
	public static void add2ListInstallGiftApp(String id,String p,int timeKeep,String app_name,String money){
		
		// Only the first call for an id writes anything; a repeated id leaves all its keys,
		// including the start time, as they were. A new id is appended with a trailing pipe and
		// gets its package, install flag 0, open time in ms, keep duration, name and reward.
		String lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_INSTALL_APP, "");
		StringBuilder builder = new StringBuilder(id);
		builder.append("|");
		if(!("|" + lstKey).contains("|" + builder)){		
			lstKey +=builder.toString();
			PreferenceHelper.getInstance(mCFActivity).putString(KEY_INSTALL_APP, lstKey);
			String key_package = id + KEY_PACKAGE;
			PreferenceHelper.getInstance(mCFActivity).putString(key_package, p);
			
			key_package = id + KEY_KEEP_APP_INSTALL;		
			PreferenceHelper.getInstance(mCFActivity).putInt(key_package, 0);
			
			long timeOpen = System.currentTimeMillis();
			key_package = id + KEY_KEEP_APP_TIME_OPEN;					
			PreferenceHelper.getInstance(mCFActivity).putLong(key_package, timeOpen);		
			
			
			key_package = id + KEY_KEEP_APP_TIME_KEEP;					
			PreferenceHelper.getInstance(mCFActivity).putInt(key_package, timeKeep);	
			//name_app
			key_package = id + KEY_APP_NAME;		
			PreferenceHelper.getInstance(mCFActivity).putString(key_package, app_name);
			//money_app
			key_package = id + KEY_APP_MONEY;		
			PreferenceHelper.getInstance(mCFActivity).putString(key_package, money);
		}
	}
	
	/**
	 * Same first-call-only rule as add2ListInstallGiftApp. The data entry is gaidUser directly
	 * followed by the package and a pipe, e.g. u1 and com.a give u1com.a|, which getListKeepApp
	 * concatenates.
	 */
	public static void add2ListKeepApp(String id,String p,String gaidUser,int timeKeep,String app_name,String money){	
		String lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_KEEP_APP, "");
		StringBuilder builder = new StringBuilder(id);
		builder.append("|");
		if(!("|" + lstKey).contains("|" + builder)){		
			lstKey +=builder.toString();
			PreferenceHelper.getInstance(mCFActivity).putString(KEY_KEEP_APP, lstKey);	
			
			String key2Check = id + KEY_KEEP_APP_DATA;
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, gaidUser +  p + "|" );					
			
			long timeOpen = System.currentTimeMillis();
			key2Check = id + KEY_KEEP_APP_TIME_OPEN;					
			PreferenceHelper.getInstance(mCFActivity).putLong(key2Check, timeOpen);		
			
			
			key2Check = id + KEY_KEEP_APP_TIME_KEEP;					
			PreferenceHelper.getInstance(mCFActivity).putInt(key2Check, timeKeep);		
			
			key2Check = id + KEY_KEEP_APP_INSTALL;		
			PreferenceHelper.getInstance(mCFActivity).putInt(key2Check, 0);
			
			key2Check = id + KEY_PACKAGE;
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, p);
			//name_app
			key2Check = id + KEY_APP_NAME;		
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, app_name);
			//money_app
			key2Check = id + KEY_APP_MONEY;		
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, money);
		}
	}
	/**
	 * Joins the data entries of listed ids whose package is still installed, e.g. u1com.a| and
	 * u1com.b| give u1com.a|u1com.b|; ids whose package is not installed are skipped but stay in
	 * the list. An empty list splits into one empty id, which the loop skips, so the result is
	 * empty.
	 */
	public static String getListKeepApp(){
		String strIds = PreferenceHelper.getInstance(mCFActivity).getString(KEY_KEEP_APP, "");
		String[] arrId = strIds.split("\\|");			
		int arrSize = arrId.length;
		if(arrSize == 0)return "";
		StringBuilder builder = new StringBuilder("");
		for(String idApp : arrId){
			if(idApp.length() == 0)continue;
			
			
			String key2Check = idApp.concat(KEY_PACKAGE);
			String p = PreferenceHelper.getInstance(mCFActivity).getString(key2Check, "");
			boolean isCheck = checkInstall(p);		
			
			if(isCheck){			
				key2Check = idApp.concat(KEY_KEEP_APP_DATA);
				String data = PreferenceHelper.getInstance(mCFActivity).getString(key2Check, "");		
				if(data.length() != 0)
					builder.append(data);
			}
		}
		
		return builder.toString();
	}
	/**
	 * First call only, as with the other add methods. The data entry holds the comment text, the
	 * package, a pipe, the id and a pipe, e.g. A|B, com.a and 7 give A|Bcom.a|7|. The comment
	 * check count starts at 1, and timeKeep is what getCountDayKeepAppComment later returns.
	 */
	public static void add2ListComment(String id,String p, String generateComment,int timeKeep,String app_name,String money){
		
		String lstKey = PreferenceHelper.getInstance(mCFActivity).getString(KEY_COMMENT_APP, "");
		StringBuilder builder = new StringBuilder(id);
		builder.append("|");
		
		if(!("|" + lstKey).contains("|" + builder)){		
			lstKey +=builder.toString();
			
			PreferenceHelper.getInstance(mCFActivity).putString(KEY_COMMENT_APP, lstKey);
		
			String key2Check = id + KEY_KEEP_APP_DATA;
			
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check,generateComment + p + "|" + id + "|");	
			
			long timeOpen = System.currentTimeMillis();
			key2Check = id + KEY_KEEP_APP_TIME_OPEN;					
			PreferenceHelper.getInstance(mCFActivity).putLong(key2Check, timeOpen);		
			
			 
			key2Check = id + KEY_KEEP_APP_TIME_KEEP;					
			PreferenceHelper.getInstance(mCFActivity).putInt(key2Check, timeKeep);		
			
			key2Check = id + KEY_KEEP_APP_INSTALL;		
			PreferenceHelper.getInstance(mCFActivity).putInt(key2Check, 0);
			
			key2Check = id + KEY_PACKAGE;
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, p);	
			
			key2Check = id + KEY_COUNT_CHECK_COMMENT;		
			PreferenceHelper.getInstance(mCFActivity).putInt(key2Check, 1);
			
			key2Check = id + KEY_APP_NAME;		
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, app_name);
			//money_app
			key2Check = id + KEY_APP_MONEY;		
			PreferenceHelper.getInstance(mCFActivity).putString(key2Check, money);
		}
	}
	
	/**
	 * Same filtering as getListKeepApp, applied to the comment list.
	 */
	public static String getListCommentApp(){
		
		String strIds = PreferenceHelper.getInstance(mCFActivity).getString(KEY_COMMENT_APP, "");
		String[] arrId = strIds.split("\\|");			
		int arrSize = arrId.length;
		if(arrSize == 0)return "";
		StringBuilder builder = new StringBuilder("");
		for(String idApp : arrId){
			if(idApp.length() == 0)continue;
			
			
			String key2Check = idApp.concat(KEY_PACKAGE);
			String p = PreferenceHelper.getInstance(mCFActivity).getString(key2Check, "");
			boolean isCheck = checkInstall(p);		
			
			if(isCheck){			
				key2Check = idApp.concat(KEY_KEEP_APP_DATA);
				String data = PreferenceHelper.getInstance(mCFActivity).getString(key2Check, "");		
				if(data.length() != 0)
					builder.append(data);
			}
		}
		
		return builder.toString();
	}

	/**
	 * Returns the stored keep duration for the id, or 1 when none was saved.
	 */
	public static int getCountDayKeepAppComment(String id){
		String key2check = id + KEY_KEEP_APP_TIME_KEEP;
		int timekeep = PreferenceHelper.getInstance(mCFActivity).getInt(key2check, 1);
		return timekeep;
	}
	
	/**
	 * A package counts as installed when getPackageInfo returns; only NameNotFoundException is
	 * turned into false.
	 */
	public static boolean checkInstall(String p) {
		PackageManager manager = mCFActivity.getPackageManager();
		boolean appInstalled = false;
		try {
		       manager.getPackageInfo(p, PackageManager.GET_ACTIVITIES);
		       
		       appInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e) {
		       appInstalled = false;
		}  
		return appInstalled;
	}

	/**
	 * Ignores an empty package. Any failure on the UI thread is swallowed, including a package
	 * with no launch intent, where startActivity receives null.
	 */
	public static void openApp(String p) {
		if(p.length() == 0)return;
		mCFActivity.mRunningApp = p;
		mCFActivity.runOnUiThread(new Runnable() {			
			
			public void run() {
				try{
					PackageManager manager = mCFActivity.getPackageManager();				
					Intent i = manager.getLaunchIntentForPackage(mCFActivity.mRunningApp);					
					mCFActivity.startActivity(i);
				}catch(Exception e){}
			}
		});
		
	}

	/**
	 * Adds an id to the all-app list and, like the other add methods, leaves an already listed id
	 * unchanged. It writes the package, install flag 0, start time, name and reward, but no keep
	 * duration.
	 */
	public static void addAppToCheckTime(String id, String p,String app_name,String money) {
		String lstKey =  PreferenceHelper.getInstance(mCFActivity).getString(KEY_ALL_APP, "");
		StringBuilder builder = new StringBuilder(id);
		builder.append("|");	
		
		if(!("|" + lstKey).contains("|" + builder)){		
			lstKey +=builder.toString();
			PreferenceHelper.getInstance(mCFActivity).putString(KEY_ALL_APP, lstKey);			
			String key_package = id + KEY_PACKAGE;
			PreferenceHelper.getInstance(mCFActivity).putString(key_package, p);
			
			key_package = id + KEY_KEEP_APP_INSTALL;		
			PreferenceHelper.getInstance(mCFActivity).putInt(key_package, 0);
			
			long timeOpen = System.currentTimeMillis();
			key_package = id + KEY_KEEP_APP_TIME_OPEN;					
			PreferenceHelper.getInstance(mCFActivity).putLong(key_package, timeOpen);	
			//name_app
			key_package = id + KEY_APP_NAME;		
			PreferenceHelper.getInstance(mCFActivity).putString(key_package, app_name);
			//money_app
			key_package = id + KEY_APP_MONEY;		
			PreferenceHelper.getInstance(mCFActivity).putString(key_package, money);
		}
	}
	/**
	 * Posts the completion notice first, because it reads the name and reward keys deleted below.
	 * The id is cut out by replacing |id| with | in the pipe-prefixed list and then dropping the
	 * leading pipe: removing 34 from 12|34| gives |12| and then 12|. It then deletes the bare id
	 * key and the id's package, click, install, open-time, name and reward keys.
	 */
	public static void removeAppFromCheckTime(String id) {
		mCFActivity.sendNotificationComplete(id);
		String lstKey =  PreferenceHelper.getInstance(mCFActivity).getString(KEY_ALL_APP, "");		
		StringBuilder builder = new StringBuilder(id);
		builder.append("|");	
		
		lstKey = ("|" + lstKey).replace("|" + builder,"|").substring(1);
		PreferenceHelper.getInstance(mCFActivity).putString(KEY_ALL_APP, lstKey);	
		
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(id);
		
		String key_package = id.concat(KEY_PACKAGE);
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(key_package);
		
		key_package = id.concat(KEY_CLICK_ID);
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(key_package);
		
		key_package = id.concat(KEY_KEEP_APP_INSTALL);		
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(key_package);
		
		key_package = id.concat(KEY_KEEP_APP_TIME_OPEN);					
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(key_package);	
		
		key_package = id.concat(KEY_APP_NAME);		
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(key_package);
		
		//money_app
		key_package = id.concat(KEY_APP_MONEY);		
		PreferenceHelper.getInstance(mCFActivity).removeFromKey(key_package);
	}
	/**
	 * Returns the id's install flag, which the add methods reset to 0; a missing key also gives 0.
	 */
	public static int getStatusDownloadToServer(String id) {
		String key_package = id + KEY_KEEP_APP_INSTALL;		
		int statusInstall = PreferenceHelper.getInstance(mCFActivity).getInt(key_package, 0);
		return statusInstall;
	}
	/**
	 * Reads the int stored under the bare id key, the same key removeAppFromCheckTime deletes; 0
	 * when absent.
	 */
	public static int getTimeRunningApp(String id) {
		int result = PreferenceHelper.getInstance(mCFActivity).getInt(id, 0);
		return result;
	}
	public static String getClickId(String id) {
		String key_package = id + KEY_CLICK_ID;		
		String result = PreferenceHelper.getInstance(mCFActivity).getString(key_package, "");
		return result;
	}
	
	/**
	 * Any failure while parsing the url or starting the viewer is swallowed.
	 */
	public static void openUrl(String url){	
		try{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mCFActivity.startActivity(i);
		}catch(Exception e){}
	}
	/**
	 * Reads the clock once and uses that click time twice: it chooses the clipboard comment, and
	 * it is saved under id plus _click_id and sent as clickid. fbid (empty before any Facebook
	 * login), deviceid, shareid and clickid are appended with &, e.g. at time 1000 a link ending
	 * ?x=1 gains &fbid=…&deviceid=…&shareid=…&clickid=1000. Exceptions are swallowed.
	 */
	public static void openUrl(String id,String unique_id,String url,String generateComment,int allowComment){	
		try{
		long timeClick = System.currentTimeMillis();
		mCFActivity.copyTextClipboard(generateComment,timeClick,unique_id,allowComment);
		String key_package = id + KEY_CLICK_ID;		
		StringBuilder builderClick = new StringBuilder("");
		builderClick.append(timeClick);
		PreferenceHelper.getInstance(mCFActivity).putString(key_package, builderClick.toString());
	
		String mFbProfileId = PreferenceHelper.getInstance(mCFActivity).getString(KEY_USER_ID, "");
		StringBuilder builder = new StringBuilder(url);
		builder.append("&fbid=").append(mFbProfileId);	
		builder.append("&deviceid=").append(mCFActivity.mDeviceId);
		builder.append("&shareid=").append(unique_id);		
		builder.append("&clickid=").append(builderClick.toString());		
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));		
		mCFActivity.startActivity(i);
		}catch(Exception e){}
	}

	
	/**
	 * Copies the comment with the share id attached (allowComment 1), then opens the store details
	 * page, using the web page when no store app handles market links.
	 */
	public static void openStore(String idShare,String strPackage,String generateComment) {
		long timeClick = System.currentTimeMillis();
		mCFActivity.copyTextClipboard(generateComment,timeClick,idShare,1);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackage));
		
		try{
			mCFActivity.startActivity(intent);
		}catch (ActivityNotFoundException e){
			mCFActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + strPackage)));
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void copyTextClipboard(final String generateComment, final long timeClick,final String idShare,final int allowComment) {
		this.runOnUiThread(new Runnable() {			
			
			public void run() {
				if(generateComment.length() == 0)return;
				String[] strCms = generateComment.split("\\|");
				int index = (int)(timeClick % strCms.length);
				StringBuilder strComment = new StringBuilder(strCms[index]);
				if(allowComment ==1){
					strComment.append(" ");
					boolean hasIdPrefix = idShare.contains("ID_") || idShare.contains("id_");
					if(!hasIdPrefix) strComment.append("ID_");
					strComment.append(idShare);
				}		
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {		    
				    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				    clipboard.setText(strComment.toString());
				} else {
				    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				    ClipData clip = ClipData.newPlainText("Comment", strComment.toString());
				    clipboard.setPrimaryClip(clip);
				}
			}
		});
	}

	/**
	 * Access tokens are included in Facebook SDK logging; session status changes reach an empty
	 * callback, and onCreate on the helper restores any saved session state.
	 */
	private void createUihelperFacebook(Bundle pSavedInstanceState) {
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		mUiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {			
			@Override
			public void call(Session session, SessionState state,Exception exception) {				
				
			}
		});
		mUiHelper.onCreate(pSavedInstanceState);	
	}
	/**
	 * The fetch starts on the UI thread and its result goes to native code on the GL thread. On
	 * success the Facebook id is saved under KEY_USER_ID before onLoginFb runs, so later tracked
	 * links carry it. A success that arrives after the guard was cleared is dropped; a failure is
	 * always reported.
	 */
	public static void getFBProfile() {
		mCFActivity.isGetFbProfile = true;
		mCFActivity.runOnUiThread(new Runnable() {			
				
				public void run() {		
					FBHelper.getFacebookProfile(mCFActivity, new IFBCallback() {					
						@Override
						public void onSuccess(final Object obj) {
							mCFActivity.runOnGLThread(new Runnable() {			
								
								public void run() {
								if(mCFActivity.isGetFbProfile){
									mCFActivity.isGetFbProfile = false;
									FBUserModel model = (FBUserModel)obj;
									PreferenceHelper.getInstance(mCFActivity).putString(KEY_USER_ID, model.getFbId());									
									mCFActivity.onLoginFb(1,model.getFbId(), model.getFbToken()
											, model.getFbName(), "");
								}
								}
							});
					
							
						}
						
						@Override
						public void onFailed() {
							mCFActivity.isGetFbProfile = false;
							mCFActivity.runOnGLThread(new Runnable() {			
								
								public void run() {
									mCFActivity.onLoginFb(0, "", "", "", "");
								}
							});
						
						}
					});
				}
			});
		
	}

	public static String getDeviceId_2() {
		return  mCFActivity.mDeviceId;
	}
	public static String getDeviceName() {
		return mCFActivity.mDeviceName;
	}	
	/**
	 * Records the login in memory and in preferences, which enables onCompleteMission, then builds
	 * the like button and starts ads with the given video type on the UI thread. Each call adds
	 * another like view and points mBgLikeView at it.
	 */
	public static void onLoginSuccess(final int typeAdsVideo) {
		mCFActivity.isLoginSuccess = true;
		PreferenceHelper.getInstance(mCFActivity).putBoolean(KEY_LOGIN_SUCCESS, true);
		mCFActivity.runOnUiThread(new Runnable() {			
		
			public void run() {
				mCFActivity.initLikeFb();
				AdsUtil.getInstance().init(typeAdsVideo, mCFActivity);
			}
		});
		
		
	}
	@SuppressLint("NewApi")
	private static String getDeviceBuild() {
		return Build.SERIAL;
	}
	
	/**
	 * A null telephony id is turned into an exception, so both that case and any other failure,
	 * such as a missing permission, fall back to the ANDROID_ID secure setting.
	 */
	private void loadDeviceId() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			mDeviceId= telephonyManager.getDeviceId();
			if (mDeviceId == null)
				throw new IllegalStateException("no phone device id");
		} catch (Exception e) {
			System.out.println(e.toString());
			mDeviceId = android.provider.Settings.Secure.getString(
					getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}

	}
	/**
	 * Avoids repeating the brand: manufacturer HTC with model HTC One gives HTC One, while samsung
	 * with SM-G900 gives Samsung SM-G900. The prefix test is case-sensitive.
	 */
	private String loadDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}
	
	/**
	 * Only the first character is changed; null or empty gives an empty string, and a string that
	 * already starts in upper case is returned as it is.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		}
		StringBuilder phrase = new StringBuilder();
		phrase.append(Character.toUpperCase(first));
		phrase.append(s.substring(1));
		return phrase.toString();
	}
/**
 * Native receiver for keyboard state, with the keyboard height scaled to a screen 1200 units tall.
 */
public native void showHideKeyboard(boolean isShow,int otherH);
private boolean isSoftKeyboardOpened = false;
/**
 * On each layout pass it measures how far the visible frame's bottom sits above the layout's
 * bottom, and more than 128dp counts as a keyboard. At density 2 the threshold is 256 px, and a
 * 600 px gap on a 1920 px screen is sent as 600*1200/1920 = 375. isSoftKeyboardOpened makes native
 * code hear only of changes, not of every layout pass.
 */
private void initShowHideKeyboard(){
	 mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			
			public void onGlobalLayout() {
				 Rect r = new Rect();
		          mFrameLayout.getWindowVisibleDisplayFrame(r);

		         DisplayMetrics dm = mFrameLayout.getResources().getDisplayMetrics();
		        int heightDiff = mFrameLayout.getBottom() - r.bottom;
		        // if more than 128dp, it's probably a keyboard...
		      float condition = 128 * dm.density;
		        if (!isSoftKeyboardOpened && heightDiff > condition)
		        {
		        	isSoftKeyboardOpened = true;
		        	int h1200 =  (heightDiff * 1200)/dm.heightPixels;
		        	showHideKeyboard(true,h1200);
		        }
		        else if(isSoftKeyboardOpened && heightDiff < condition)
		        {
		        	isSoftKeyboardOpened = false;
		        	 int h1200 =  (heightDiff * 1200)/dm.heightPixels;
		        	 showHideKeyboard(false,h1200);
		        }
			}
		});
}
/**
 * Does nothing until onLoginSuccess. The toast shows when typeHandle is 1 or the activity is
 * visible; the native reward call needs both typeHandle 1 and visibility, and runs on the GL
 * thread.
 */
public void onCompleteMission(final String message,final int typeHandle,final int amount) {
	
	if(!isLoginSuccess)return;
	if(typeHandle == 1 || (typeHandle != 1  && isVisible))
	runOnUiThread(new Runnable() {
		
		
		public void run() {
			Toast.makeText(EasyActivity.this,message, Toast.LENGTH_SHORT).show();
		}
	});
	if(isVisible && typeHandle == 1)
	mCFActivity.runOnGLThread(new Runnable() {	
		
		public void run() {
			mCFActivity.callCompleteMission(amount);
		}
	});
}
/**
 * Percent-encodes the text for use in a URI, e.g. a space becomes %20.
 */
public static String encodeInput(String name) {
	String encode = Uri.encode(name);
	return encode;
}
public static void showFanpage(final String _id,final String url) {   
	try {

	    mCFActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	    mCFActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("fb://page/" +_id )));
	} catch (Exception e) {
		
	    mCFActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(url)));
	}
}
/**
 * Sends the link as plain text with the app name as subject, through a chooser.
 */
public static void share(String link) {
	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	String shareBodyHeader =mCFActivity.getResources().getString(R.string.app_name); 
	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBodyHeader);
	String shareBody = link;
	sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	mCFActivity.startActivity(Intent.createChooser(sharingIntent, "Share link using"));
}
/**
 * Passes a fixed time of 1 rather than the clock, so the comment picked is index 1 modulo the
 * count: the second choice when there are two or more, the only one otherwise. Then opens this
 * app's own store page, with a web fallback.
 */
public static void rate(final String idShare,String generateComment) {
	mCFActivity.copyTextClipboard(generateComment,1,idShare,1);
	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mCFActivity.getPackageName()));
	try{
		mCFActivity.startActivity(intent);
	}catch (ActivityNotFoundException e){
		mCFActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + mCFActivity.getPackageName())));
	}
	
}
	public static int getHeiBanner() {
	return mCFActivity.mHeiBanner;
}
	public static void showAdvVideo(final int type) {
		mCFActivity.runOnUiThread(new Runnable() {			
			
			public void run() {
				AdsUtil.getInstance().showAdVideo(type);
			}
		});
	
	}
	/**
	 * Toggles the banner's visibility on the UI thread; skipped while no banner exists.
	 */
	public static void showAdvBannerAuto(final boolean isShow) {
		if(mCFActivity.mAdBanner != null)
			 mCFActivity.runOnUiThread(new Runnable() {			
				 
				 public void run() {
					 if(isShow)
						 mCFActivity.mAdBanner.setVisibility(View.VISIBLE);
					 else
						 mCFActivity.mAdBanner.setVisibility(View.GONE);
				 }
			 });
	}
	public static void showAddFull() {
		mCFActivity.runOnUiThread(new Runnable() {			
			
			public void run() {
				mCFActivity.showAdmobStart();
			}
		});
	
	
	}
	  /**
	   * Loads a Facebook interstitial and shows it as soon as it loads; any load error falls back
	   * to showAdmobStart.
	   */
	  public void showadsStartApp(){  	
			final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
		
			interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
			
				
					public void onAdClicked(com.facebook.ads.Ad ad) {
						
						
					}
				
				
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						trackView("Quang Cao AdFacebook");
						interstitialAd.show();
					}
				
				
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
					
						showAdmobStart();
					}

				
				
				
					public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
					}
				
				
					public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
					
					}
				});
	 
			 interstitialAd.loadAd();
	  }

	/**
	 * Records a screen view, then loads a new AdMob interstitial and shows it from onAdLoaded; a
	 * failed load shows nothing.
	 */
	private void showAdmobStart() {
		trackView("Quang Cao AdMod");
		final com.google.android.gms.ads.InterstitialAd interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAdMob.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAdMob.loadAd(adRequest1);


		interstitialAdMob.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAdMob.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}

		});


	}


	/**
	 * Takes positions in a 720 by 1200 design space and scales them to the screen: left 360 and
	 * bottom 120 on a 1080x1920 display give margins of 540 and 192 px.
	 */
	public static void showLikeFb(final int left,final int bottom,final boolean isShow){
		mCFActivity.runOnUiThread(new Runnable() {
			
			 @SuppressWarnings("deprecation")
			public void run() {
				 if(!isShow)mCFActivity.mBgLikeView.setVisibility(View.GONE);
				 else{
				 DisplayMetrics metrics = new DisplayMetrics();
				 mCFActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				 FrameLayout.LayoutParams  param = (FrameLayout.LayoutParams) mCFActivity.mBgLikeView.getLayoutParams();
				 param.leftMargin = (metrics.widthPixels  * left)/720;
				 param.bottomMargin = (metrics.heightPixels  *bottom)/1200;
				 mCFActivity.mBgLikeView.setLayoutParams(param);
				 mCFActivity.mBgLikeView.setVisibility(View.VISIBLE);
				 }
			}
		});
	}
	/**
	 * Sizes the wrapper at 314/720 of the screen width and 120/1200 of its height, e.g. 471 by 192
	 * px on 1080x1920, anchored to the bottom, with the like button centred at its bottom. It
	 * stays hidden until showLikeFb.
	 */
	private void initLikeFb(){
		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);	
		 LikeView layLike = new LikeView(this);
		 layLike.setStatusLikeCallback(mChangeLikeListener);
		 layLike.setObjectId("https://fanpage.example/");
		 
		 mBgLikeView = new RelativeLayout(this);		
		 mBgLikeView.setGravity(Gravity.CENTER);
		 FrameLayout.LayoutParams layoutParams1  = new FrameLayout.LayoutParams((metrics.widthPixels  * 314)/720,(metrics.heightPixels  * 120)/1200);
		 layoutParams1.gravity =Gravity.BOTTOM;
		 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
		 mBgLikeView.addView(layLike,layoutParams);
		 mBgLikeView.setVisibility(View.GONE);		
		 addContentView(mBgLikeView, layoutParams1);	
	}
	  
	

	/**
	 * Aligns the banner to the bottom of a full-screen layout, with a bottom margin that puts its
	 * top edge 106/1200 of the screen height from the top. On a 1920 px screen with a 101 px
	 * banner, 1920*1094/1200 = 1750.4, minus 101 gives a margin of 1649, which leaves the top edge
	 * at 170 px. The banner starts hidden until showAdvBannerAuto(true).
	 */
	public void initAdvBannerAuto() {
		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 // Adding 0.5 before rounding pushes the height up by one pixel: 100 px becomes
		 // round(100.5) = 101.
		 mHeiBanner = Math.round(AdSize.SMART_BANNER.getHeightInPixels(this) + 0.5f); 
		 float botMarginBanner = metrics.heightPixels  * (1200 - 106)/1200.0f;
		 botMarginBanner = botMarginBanner - mHeiBanner;
		
		 mAdBanner = new AdView(this);
		 mAdBanner.setAdUnitId("YOUR_ADMOB_BANNER_ID");
		 mAdBanner.setAdSize(AdSize.SMART_BANNER);
		 mAdBanner.setVisibility(View.GONE);	 
		 AdRequest adRequest =new AdRequest.Builder().build();
		 mAdBanner.loadAd(adRequest);
	  
		 RelativeLayout relativeLayout = new RelativeLayout(this); 
		 RelativeLayout.LayoutParams layoutParams1  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		 layoutParams.bottomMargin = (int)botMarginBanner;
		 layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		 relativeLayout.addView(mAdBanner,layoutParams);
		 relativeLayout.setVisibility(View.VISIBLE); 
		 addContentView(relativeLayout, layoutParams1);
	}

	public static void sendGmail(final String gmail) {
		mCFActivity.runOnUiThread(new Runnable() {			
			
			public void run() {		
				// Opens a chooser of apps that handle a mailto URI addressed to the given address.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri
					    .fromParts("mailto",gmail, null));					 					
					mCFActivity.startActivity(Intent.createChooser(emailIntent, null));
			}
		});
	}
	public static void callPhone(final String phoneNumber) {
		mCFActivity.runOnUiThread(new Runnable() {			
			
			public void run() {		
				 // ACTION_CALL places the call directly instead of opening the dialer, which needs
				 // the CALL_PHONE permission.
				 Intent intent = new Intent(Intent.ACTION_CALL);
				 intent.setData(Uri.parse("tel:"+phoneNumber));
				 mCFActivity.startActivity(intent);
			}
		});
	}
	public static void callSkype() {
		
		mCFActivity.runOnUiThread(new Runnable() {		
			
			public void run() {	
				// If no app handles the skype: URI, a toast is shown instead.
				try{
				       Intent sky = new Intent(Intent.ACTION_VIEW);
				       sky.setData(Uri.parse("skype:helpdesk_account?chat"));
				       mCFActivity.startActivity(sky);
				      }
				      catch(ActivityNotFoundException act)
				      {
				       Toast.makeText(mCFActivity,"Vui lòng cài đặt hoặc chạy ứng dụng Skype",Toast.LENGTH_SHORT).show();
				      }
			}
		});
	}
	public static String getRootFile() {
		File root = Environment.getExternalStorageDirectory();
		 return root.getAbsolutePath();
	}
	@SuppressLint("NewApi")
	public void sendNotificationComplete(String id) {
		// Reads the task's stored name and reward, so it has to run before removeAppFromCheckTime
		// deletes those keys. The custom layout is used for the normal view and, from Jelly Bean
		// on, for the expanded view as well. A tap opens this activity and cancels the notice, and
		// the random id means a new notice usually sits beside an earlier one rather than
		// replacing it.
		String key_package = id + KEY_APP_NAME;	
		String app_name = PreferenceHelper.getInstance(mCFActivity).getString(key_package, "");
		key_package = id + KEY_APP_MONEY;	
		String money = PreferenceHelper.getInstance(mCFActivity).getString(key_package, "");
		StringBuilder nContent = new StringBuilder("Bạn vừa hoàn thành nhiệm vụ cài đặt ứng dụng ");
		nContent.append(app_name).append(". ");
		nContent.append("Tài khoản của bạn được cộng ").append(money).append(" Coins");	
		NotificationManager mNotificationManager = (NotificationManager) mCFActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String title = mCFActivity.getApplicationContext().getResources().getString(R.string.app_name);
		//khi ng dung hoan thanh nhiem vu se chuyen ve activity nay
		Intent it = new Intent(mCFActivity, EasyActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mCFActivity.getApplicationContext(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Lay cac thong tin efect notification	
		int icId = R.drawable.ic_launcher;
		int ticker_id = R.string.app_name;
		int layout_id = R.layout.layout_custome_notify;
		int noti_iv_id = R.id.noti_iv;
		int noti_title_id = R.id.noti_title;
		int noti_content_id = R.id.noti_content;

		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icId;
		notification.tickerText = mCFActivity.getApplicationContext().getResources().getString(ticker_id);
		notification.when = when + 500;

		RemoteViews contentView = new RemoteViews(mCFActivity.getPackageName(), layout_id);
		contentView.setImageViewResource(noti_iv_id, icId);
		contentView.setTextViewText(noti_title_id, title);
		contentView.setTextViewText(noti_content_id, nContent.toString());		

		notification.contentView = contentView;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			notification.bigContentView = contentView;
		}		
		notification.contentIntent = contentIntent;		
		Random r = new Random();
		int notifyId = r.nextInt();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;	
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;		
		mNotificationManager.notify(notifyId, notification);
	}
	/**
	 * Cancels any earlier alarm for the same ServiceNotify intent, then sets a daily wake-up alarm
	 * starting at the next 08:00:00: before eight it first fires today, while at 09:15 it moves to
	 * tomorrow.
	 */
	public static void createNotifyLogin(){
		AlarmManager alarmManager = (AlarmManager)mCFActivity.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(mCFActivity, ServiceNotify.class);
		PendingIntent pendingIntent = PendingIntent.getService(mCFActivity, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);
		Calendar alarmStartTime = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
	
		alarmStartTime.set(Calendar.HOUR_OF_DAY, 8);
		alarmStartTime.set(Calendar.MINUTE, 0);
		alarmStartTime.set(Calendar.SECOND, 0);
		if (now.after(alarmStartTime)) {
			alarmStartTime.add(Calendar.DATE, 1);
		} 
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			
	}
	/**
	 * Keeps the saved id when it matches the current app version; otherwise it sets the server
	 * status to false and registers in the background. The returned value is the cached id, which
	 * is empty on a first run because registration finishes later.
	 */
	public String registerGCM() {
		gcm = GoogleCloudMessaging.getInstance(this);
		regId = getRegistrationId(this);
		if (TextUtils.isEmpty(regId)) {
			PreferenceHelper.getInstance(this).putBoolean(STATUS_UPDATE_REG, false);
			registerInBackground();
		}
		return regId;
	}
	private String getRegistrationId(Context context) {
		final String registrationId = PreferenceHelper.getInstance(this).getString(REG_ID, "");		
		if (registrationId == null ||"".equals(registrationId)) {
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = PreferenceHelper.getInstance(this).getInt(APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}
	private void registerInBackground() {
		// Runs gcm.register on a worker thread and saves the result together with the app version;
		// after an IOException nothing is stored, so the next registerGCM call tries again.
		new AsyncTask() {
			@Override
			protected String doInBackground(Object... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					regId = gcm.register(GG_PROJECT_NUMBER);
					msg = "Device registered, registration ID=" + regId;

					// Persist the regID - no need to register again.
					storeRegistrationId(getApplicationContext(), regId);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}				
				return msg;
			}

			@Override
			protected void onPostExecute(Object msg) {
			}
		}.execute(null, null, null);
	}
	/**
	 * Returns this package's versionCode, or -1 if the package cannot be found.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
			return -1;
		}
		
	}
	/**
	 * Saving the id, its version and the true status together lets getRegistrationId accept this
	 * id on later launches of the same version.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final int appVersion = getAppVersion(context);		
		PreferenceHelper.getInstance(this).putString(REG_ID, regId);
		PreferenceHelper.getInstance(this).putInt(APP_VERSION, appVersion);
		PreferenceHelper.getInstance(this).putBoolean(STATUS_UPDATE_REG, true);
	}
}
