// Stand-in for Google Play services' Analytics tracker: each hit sent is logged (tag "GAv4"),
// with the tracker's id, app name and current screen.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> params = new HashMap<String, String>();

	Tracker(String trackingId) {
		params.put("&tid", trackingId);
	}

	public void setAppName(String appName) {
		params.put("&an", appName);
	}

	/**
	 * This is ignored here. The real tracker auto-sends screen views.
	 */
	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		params.put("&cd", screenName);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(params);
		all.putAll(hit);
		Log.i("GAv4", "Hit: " + all);
	}
}
