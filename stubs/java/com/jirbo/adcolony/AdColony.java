// Stand-in for AdColony: a network with a video ready in each configured zone. configure reports
// each zone's availability on the main looper; setNoFill(true), for a test, leaves zones empty.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdColony {
	private static boolean noFill = false;
	private static boolean configured = false;
	private static List<String> zones = new ArrayList<String>();
	private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

	public static void setNoFill(boolean value) {
		noFill = value;
	}

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		configured = true;
		zones = Arrays.asList(zoneIds);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (String zone : zones)
					for (AdColonyAdAvailabilityListener l : new ArrayList<AdColonyAdAvailabilityListener>(listeners))
						l.onAdColonyAdAvailabilityChange(isAvailable(zone), zone);
			}
		});
	}

	static boolean isAvailable(String zoneId) {
		return configured && !noFill && zones.contains(zoneId);
	}

	public static boolean isConfigured() {
		return configured;
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		listeners.add(listener);
	}
}
