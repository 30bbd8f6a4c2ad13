// Stand-in for Chartboost: a network with an interstitial ready. It initialises after
// startWithAppId, caches and shows on request; a shown interstitial stays until the back press
// closes it. Each step is reported on the main looper to the delegate set by then.
// setNoFill(true), for a test, makes caching find no ad.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static boolean noFill = false;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();
	private static String showing = null;

	public static void setNoFill(boolean value) {
		noFill = value;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		post(new Runnable() {
			public void run() {
				if (delegate != null)
					delegate.didInitialize();
			}
		});
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void cacheInterstitial(final String location) {
		post(new Runnable() {
			public void run() {
				if (noFill) {
					// There is no null check here, so a cache before setDelegate throws, where
					// Chartboost skips the callback.
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
				} else {
					cached.add(location);
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void showInterstitial(final String location) {
		// An uncached location does nothing here, while Chartboost fetches the ad and then shows
		// it.
		if (!cached.contains(location))
			return;
		post(new Runnable() {
			public void run() {
				if (delegate.shouldDisplayInterstitial(location)) {
					cached.remove(location);
					showing = location;
				}
			}
		});
	}

	/** Closes a shown interstitial; true when there was one. */
	public static boolean onBackPressed() {
		final String location = showing;
		if (location == null)
			return false;
		showing = null;
		post(new Runnable() {
			public void run() {
				delegate.didCloseInterstitial(location);
				delegate.didDismissInterstitial(location);
			}
		});
		return true;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		showing = null;
	}
}
