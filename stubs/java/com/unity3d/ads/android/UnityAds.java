// Stand-in for Unity Ads: a network with a video ready. init fetches, show plays the video to its
// end; each step is reported on the main looper. setNoFill(true), for a test, makes fetches fail.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	private static boolean noFill = false;
	private static boolean ready = false;
	private static IUnityAdsListener listener;

	public static void setNoFill(boolean value) {
		noFill = value;
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = !noFill;
				if (ready)
					listener.onFetchCompleted();
				else
					listener.onFetchFailed();
			}
		});
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean canShowAds() {
		return ready;
	}

	public static boolean show() {
		if (!ready)
			return false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onShow();
				listener.onVideoStarted();
				listener.onVideoCompleted("", false);
				listener.onHide();
			}
		});
		return true;
	}
}
