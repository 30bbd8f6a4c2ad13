// Stand-in for Google Play services' AdMob ad size: the smart banner, 50dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

	public int getHeightInPixels(Context context) {
		return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
	}
}
