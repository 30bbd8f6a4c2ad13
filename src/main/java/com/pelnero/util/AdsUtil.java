/*
 * Shows one video or interstitial ad per request from an ad network chosen once through init, and
 * reports each outcome to native code as an integer status. A single shared instance keeps the
 * chosen type and the readiness state of each network. init starts the SDK for types 0, 2, 3 or 4,
 * and the Activity lifecycle methods forward to that same SDK. showAdVideo then shows a ready ad,
 * reports a not-ready status, or falls back to a Facebook interstitial. SDK listeners update the
 * readiness fields and call callbackStatus, which runs showFullDelegate on the GL thread.
 */
package com.pelnero.util;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.pelnero.kiemtien.EasyActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdsUtil implements IUnityAdsListener, AdColonyAdListener {

	/**
	 * Created lazily by getInstance and then shared, so the type and readiness fields survive
	 * between calls.
	 */
	private static AdsUtil instance = null;
	/**
	 * Stays -1 until init runs; with -1, showAdVideo goes to Facebook and none of the lifecycle
	 * methods react.
	 */
	private int mTypeAds = -1;

	/**
	 * Posts the status to EasyActivity.mCFActivity's GL thread so that the native showFullDelegate
	 * runs there rather than on the ad SDK's callback thread. Codes sent in this class are 2, 3,
	 * 4, 5, 6 and 7.
	 */
	public void callbackStatus(final int idStatus) {
		EasyActivity.mCFActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				showFullDelegate(idStatus);
			}
		});
	}

	public static AdsUtil getInstance() {
		if (instance == null)
			instance = new AdsUtil();
		return instance;
	}

	/**
	 * The network comes from mTypeAds set in init(), not from the type argument.
	 */
	public void showAdVideo(int type) {
		// Type 1, -1 or any other value not listed here reaches the final else and shows a
		// Facebook interstitial.
		if (mTypeAds == 4) {
			showAdChartBoost();
		} else if (mTypeAds == 3) {
			showColonyAds();
		} else if (mTypeAds == 2) {
			showAdNativeX();
		} else if (mTypeAds == 0) {
			showUnityAds();
		} else {
			showAdFacebook();
		}
	}

	/**
	 * Must run before showAdVideo and the lifecycle forwards, since they all branch on mTypeAds. A
	 * type outside 0, 2, 3 and 4 is stored, but no SDK is started for it.
	 */
	public void init(int type, Activity context) {
		mTypeAds = type;
		switch (mTypeAds) {
		case 0:
			initAdUnity(context);
			break;
		case 2:
			createSessionNativeX(context);
			break;
		case 3:
			initAdColony(context);
			break;
		case 4:
			initAdChartBoost(context);
			break;
		}
	}

	/**
	 * For NativeX, each resume creates a new session, and a successful session also fetches an ad.
	 * AdColony is resumed only after configure has run.
	 */
	public void onResume(Activity context) {
		switch (mTypeAds) {
		case 0:
			UnityAds.changeActivity(context);
			break;
		case 2:
			createSessionNativeX(context);
			break;
		case 3:
			if (AdColony.isConfigured())
				AdColony.resume(context);
			break;
		case 4:
			Chartboost.onResume(context);
			break;
		}
	}

	/**
	 * Only AdColony and Chartboost need a pause; the other types ignore it.
	 */
	public void onPause(Activity context) {
		switch (mTypeAds) {
		case 3:
			if (AdColony.isConfigured())
				AdColony.pause();
			break;
		case 4:
			Chartboost.onPause(context);
			break;
		}
	}

	public void onStop(Activity context) {
		if (mTypeAds == 4)
			Chartboost.onStop(context);
	}

	public void onStart(Activity context) {
		if (mTypeAds == 4)
			Chartboost.onStart(context);
	}

	/**
	 * Returns Chartboost's answer for type 4 and false for every other type.
	 */
	public boolean onBackPress() {
		boolean isFinish = false;
		if (mTypeAds == 4)
			isFinish = Chartboost.onBackPressed();
		return isFinish;
	}

	public void onDestroy(Activity context) {
		if (mTypeAds == 4)
			Chartboost.onDestroy(context);
	}

	// --------Unity Ads----
	private int statusUnityAds = -1;
	/**
	 * Set by onVideoCompleted and read, then cleared, by onHide; it decides between status 3 and
	 * 7.
	 */
	private boolean isFinishVideo = false;

	public void initAdUnity(Activity context) {
		UnityAds.init(context, "YOUR_UNITY_GAME_ID", this);
	}

	/**
	 * statusUnityAds is -1 until a fetch result arrives, 1 after onFetchCompleted and 2 after
	 * onFetchFailed. Example: with 1 but canShowAds false, Facebook is shown. With 2, Facebook is
	 * shown. With -1, nothing is shown and 6 is reported.
	 */
	private void showUnityAds() {
		if (statusUnityAds == 1) {
			if (UnityAds.canShowAds())
				UnityAds.show();
			else
				showAdFacebook();
		} else if (statusUnityAds == 2)
			showAdFacebook();
		else
			callbackStatus(6);
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		// The skipped flag and the reward key are ignored, so any completion counts.
		isFinishVideo = true;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
		// The flag is cleared before reporting so that the next show starts from false; a hide
		// without completion reports 7.
		if (isFinishVideo) {
			isFinishVideo = false;
			callbackStatus(3);
		} else {
			callbackStatus(7);
		}
	}

	@Override
	public void onFetchFailed() {
		// A failed fetch routes every later Unity request to Facebook until a fetch completes.
		statusUnityAds = 2;
	}

	@Override
	public void onFetchCompleted() {
		statusUnityAds = 1;
	}

	// --------ColonyX Ads----
	private boolean isAvailableColony = false;

	/**
	 * The availability listener keeps isAvailableColony in step with every change the SDK reports;
	 * the zone id it passes is not checked.
	 */
	public void initAdColony(Activity context) {
		AdColony.configure(context, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
		AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
			@Override
			public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
				isAvailableColony = available;
			}
		});
	}

	private void showColonyAds() {
		// When no ad is available, the request falls through to Facebook rather than reporting a
		// status.
		if (isAvailableColony) {
			AdColonyVideoAd ad = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID").withListener(this);
			ad.show();
		} else {
			showAdFacebook();
		}
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		// Status 3 is sent only if the ad was actually shown; otherwise the same request is
		// retried through Facebook.
		if (ad.shown()) {
			callbackStatus(3);
		} else {
			showAdFacebook();
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
	}

	// ----------------Facebook Ads
	public void showAdFacebook() {
		// A new interstitial is built for each call. It is shown as soon as it loads, a load error
		// reports 2 and a dismissal reports 3; nothing retries after an error.
		final InterstitialAd interstitialAd = new InterstitialAd(EasyActivity.mCFActivity, "YOUR_FACEBOOK_PLACEMENT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError error) {
				callbackStatus(2);
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				callbackStatus(3);

			}
		});
		interstitialAd.loadAd();
	}

	// -------Admob Ads
	private void showAdmobStart() {
		// grab current activity EasyActivity
		final com.google.android.gms.ads.InterstitialAd interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(EasyActivity.mCFActivity);
		interstitialAdMob.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdMob.loadAd(adRequest);

		interstitialAdMob.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				callbackStatus(3);
			}

			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAdMob.show();
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				callbackStatus(2);
			}
		});
	}

	// -----------Session NativeX
	public void createSessionNativeX(Activity context) {
		// The reward listener is registered again on every session. The session callback below
		// fetches an ad only when the session succeeds.
		MonetizationManager.createSession(context.getApplicationContext(), "YOUR_NATIVEX_APP_ID", sessionNativeXListener);
		MonetizationManager.setRewardListener(rewardListener);
	}

	/**
	 * A failed session leaves mStatusOfNativeX unchanged, so a pending fetch state set by
	 * showAdNativeX stays at 0.
	 */
	private SessionListener sessionNativeXListener = new SessionListener() {
		@Override
		public void createSessionCompleted(boolean success, boolean offerWallEnabled, String sessionToken) {
			if (success) {
				// Fetch the video and notify us via onAdEventListener
				MonetizationManager.fetchAd(EasyActivity.mCFActivity, NativeXAdPlacement.Player_Generated_Event, onAdEventListener);
			}
		}
	};

	// ----Reward Listener Callback
	private RewardListener rewardListener = new RewardListener() {
		@Override
		public void onRedeem(RedeemRewardData rewardData) {
			// Status 3 is reported only when at least one reward is redeemed; an empty reward
			// array reports nothing.
			int totalReward = rewardData.getRewards().length;
			if (totalReward > 0) {
				callbackStatus(3);// successfull reward
			}
		}
	};

	// The callback/listener for the fetch requests.
	private OnAdEventV2 onAdEventListener = new OnAdEventV2() {
		@Override
		public void onEvent(AdEvent adEvent, AdInfo ad, String message) {
			// A fetch's outcome (fetched, no ad or error) ends the fetching state, and a displayed
			// ad leaves none fetched. The other handled events report straight to native code.
			switch (adEvent) {
			// An already-fetched event is treated exactly like a fresh fetch.
			case FETCHED:
			case ALREADY_FETCHED:
				mStatusOfNativeX = 1;
				break;
			case DISPLAYED:
				mStatusOfNativeX = -1;
				callbackStatus(4);
				break;
			case EXPIRED:
				callbackStatus(4);
				break;
			case ERROR:
				mStatusOfNativeX = -1;
				callbackStatus(5);
				break;
			case NO_AD:
				mStatusOfNativeX = -1;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Counts NativeX show attempts. Example: after five ready ads are shown it reaches 5, so from
	 * the sixth request on every call goes to Facebook; nothing here resets it.
	 */
	private int indexClick = 0;
	private int mStatusOfNativeX = -1; // -1 ~ none, 0~ fetching , 1 ~ fetched

	/**
	 * Checked in this order: the click cap, then a ready NativeX ad, then the fetch state.
	 */
	private void showAdNativeX() {
		if (indexClick > 4) {
			indexClick++;
			showAdFacebook();
		} else if (MonetizationManager.isAdReady(NativeXAdPlacement.Player_Generated_Event)) {
			indexClick++;
			MonetizationManager.showReadyAd(EasyActivity.mCFActivity, NativeXAdPlacement.Player_Generated_Event, onAdEventListener);// The
																																	// video
																																	// will
																																	// be
																																	// shown.
		} else if (mStatusOfNativeX == -1) {
			// A miss with nothing fetched reports 2 and starts a new session and fetch. Misses
			// while that fetch is pending report 6.
			mStatusOfNativeX = 0; // setting status fetching
			callbackStatus(2); // call callback show Native Ad fetching
			createSessionNativeX(EasyActivity.mCFActivity);
		} else if (mStatusOfNativeX == 0) {
			callbackStatus(6); // call callback show Native Ad fetching again
		} else if (mStatusOfNativeX == 1) {
			callbackStatus(6);
		}
	}

	// ----------Chartboost

	public void initAdChartBoost(final Activity context) {

		// Initializing the Chartboost SDK session:
		Chartboost.startWithAppId(context, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		// Runs after startWithAppId so that the session exists before the Activity is registered
		// and the delegate is attached.
		Chartboost.onCreate(context);
		Chartboost.setDelegate(chartboostDelegate);
	}

	private int mStatusOfChartBoostX = -2; // -2 ~ none, -1 ~ failed,
										   // 0 ~ fetching, 1 ~ fetched

	private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
		@Override
		public void didInitialize() {
			super.didInitialize();
			Log.e("ChartBoostX", "didInitialize");
			// Once the SDK is ready, the state moves to fetching and the default-location
			// interstitial starts caching.
			mStatusOfChartBoostX = 0;
			Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			super.didFailToLoadInterstitial(location, error);
			Log.e("ChartBoostX", "didFailToLoadInterstitial");
			// Any load failure sets -1, which makes the next showAdChartBoost call start a new
			// cache.
			mStatusOfChartBoostX = -1;
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			super.didFailToLoadRewardedVideo(location, error);
			Log.e("ChartBoostX", "didFailToLoadRewardedVideo");
			mStatusOfChartBoostX = -1;
		}

		@Override
		public void didDismissInterstitial(String location) {
			super.didDismissInterstitial(location);
			Log.e("ChartBoostX", "didDismissInterstitial");
			// An interstitial dismissal reports 3, while a rewarded video reports 3 only on
			// completion and nothing on dismissal.
			callbackStatus(3);
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			super.didDismissRewardedVideo(location);
			Log.e("ChartBoostX", "didDismissRewardedVideo");
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			super.didCompleteRewardedVideo(location, reward);
			Log.e("ChartBoostX", "didCompleteRewardedVideo");
			callbackStatus(3);
		}

		@Override
		public void didCloseInterstitial(String location) {
			super.didCloseInterstitial(location);
			Log.e("ChartBoostX", "didCloseInterstitial");
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			super.didCloseRewardedVideo(location);
			Log.e("ChartBoostX", "didCloseRewardedVideo");
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.e("ChartBoostX", "shouldDisplayInterstitial");
			// Status 4 is sent just before display, and the superclass decides whether the ad is
			// actually shown.
			callbackStatus(4);
			return super.shouldDisplayInterstitial(location);
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			Log.e("ChartBoostX", "shouldDisplayRewardedVideo");
			callbackStatus(4);
			return super.shouldDisplayRewardedVideo(location);
		}

		@Override
		public void didCacheInterstitial(String location) {
			super.didCacheInterstitial(location);
			Log.e("ChartBoostX", "didCacheInterstitial");
			// A cached ad sets fetched, although showAdChartBoost checks hasInterstitial first.
			mStatusOfChartBoostX = 1;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			super.didCacheRewardedVideo(location);
			Log.e("ChartBoostX", "didCacheRewardedVideo");
			mStatusOfChartBoostX = 1;
		}
	};

	private void showAdChartBoost() {

		// Example with no ad: in state 0 the state becomes -1 and Facebook is shown. The next call
		// in state -1 sets 0, reports 6 and caches again, so requests alternate between Facebook
		// and re-caching. State -2 (SDK not initialised) and state 1 both report 6.
		if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT)) { // has
																	   // ads
			Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
		} else if (mStatusOfChartBoostX == -1) { // no ad, not fetching
			mStatusOfChartBoostX = 0;
			callbackStatus(6);
			Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
		} else if (mStatusOfChartBoostX == -2) { // not cache
			callbackStatus(6);
		} else if (mStatusOfChartBoostX == 0) { // fetching
			mStatusOfChartBoostX = -1; // no Ad & no fectching
			showAdFacebook();
		} else if (mStatusOfChartBoostX == 1) {
			callbackStatus(6);
		}
	}
	// --------------Make Java Call
	// Back to GLThread
	public native void showFullDelegate(int id);
}
