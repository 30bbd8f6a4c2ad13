// Stand-in for the Facebook Audience Network's interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener {
	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onError(Ad ad, AdError error);

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
