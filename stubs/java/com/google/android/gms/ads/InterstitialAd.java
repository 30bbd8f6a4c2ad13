// Stand-in for Google Play services' AdMob interstitial: a network with an ad ready, which loads,
// shows at once (logged, tag "Ads") and is closed, each reported on the main looper to the
// listener set by then. setNoFill(true), for a test, makes every load fail with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private static boolean noFill = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public static void setNoFill(boolean value) {
		noFill = value;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike AdMob, this loads without an ad unit id set.
	 */
	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				loaded = !noFill;
				if (listener == null)
					return;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("Ads", "Interstitial shown");
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdClosed();
			}
		});
	}
}
