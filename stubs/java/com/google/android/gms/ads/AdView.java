// Stand-in for Google Play services' AdMob banner: a plain bar of the ad size's height, filled
// once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		// This is always 50dp here. The real smart banner's height varies with screen height.
		setMinimumHeight(adSize.getHeightInPixels(getContext()));
		setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
	}

	/**
	 * Unlike AdMob, this checks for no unit id.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(66, 133, 244));
	}
}
