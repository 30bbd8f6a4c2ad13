// Stand-in for AdColony's video ad: plays at once in a configured zone with an ad, reporting its
// start and its end on the main looper.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyVideoAd extends AdColonyAd {
	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				shown = AdColony.isAvailable(zoneId);
				if (shown)
					listener.onAdColonyAdStarted(AdColonyVideoAd.this);
				listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
			}
		});
	}
}
