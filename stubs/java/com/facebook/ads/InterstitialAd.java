// Stand-in for the Facebook Audience Network's interstitial: a network with an ad ready, which
// loads, shows at once (logged, tag "FBAudienceNetwork") and is dismissed, each reported on the
// main looper. setNoFill(true), for a test, makes every load fail with NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private static boolean noFill = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context, String placementId) {
	}

	public static void setNoFill(boolean value) {
		noFill = value;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			public void run() {
				if (noFill) {
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
				} else {
					loaded = true;
					listener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	public boolean show() {
		if (!loaded)
			return false;
		loaded = false;
		Log.i("FBAudienceNetwork", "Interstitial shown");
		handler.post(new Runnable() {
			public void run() {
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
		return true;
	}
}
