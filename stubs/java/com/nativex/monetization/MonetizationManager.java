// Stand-in for NativeX: a network with a video ready. A new session starts with no ad fetched, a
// fetch readies the ad (or says it already is), and a shown ad is displayed and its reward
// redeemed; each is reported on the main looper. setNoFill(true), for a test, makes fetches find
// no ad.
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.EnumSet;
import java.util.UUID;

public class MonetizationManager {
	private static boolean noFill = false;
	private static final EnumSet<NativeXAdPlacement> ready = EnumSet.noneOf(NativeXAdPlacement.class);
	private static RewardListener rewardListener;

	public static void setNoFill(boolean value) {
		noFill = value;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void createSession(Context context, String appId, final SessionListener listener) {
		ready.clear();
		post(new Runnable() {
			public void run() {
				listener.createSessionCompleted(true, false, UUID.randomUUID().toString());
			}
		});
	}

	public static void setRewardListener(RewardListener listener) {
		rewardListener = listener;
	}

	public static void fetchAd(Activity activity, final NativeXAdPlacement placement, final OnAdEventV2 listener) {
		post(new Runnable() {
			public void run() {
				AdEvent event;
				if (ready.contains(placement)) {
					event = AdEvent.ALREADY_FETCHED;
				} else if (noFill) {
					event = AdEvent.NO_AD;
				} else {
					ready.add(placement);
					event = AdEvent.FETCHED;
				}
				listener.onEvent(event, new AdInfo(), event.name());
			}
		});
	}

	public static boolean isAdReady(NativeXAdPlacement placement) {
		return ready.contains(placement);
	}

	public static void showReadyAd(Activity activity, final NativeXAdPlacement placement, final OnAdEventV2 listener) {
		if (!ready.remove(placement))
			return;
		post(new Runnable() {
			public void run() {
				listener.onEvent(AdEvent.DISPLAYED, new AdInfo(), "");
				if (rewardListener != null)
					rewardListener.onRedeem(new RedeemRewardData(new Object[] { placement.name() }));
			}
		});
	}
}
