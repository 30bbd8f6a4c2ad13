/*
 * Drives EasyActivity's static entry points under Robolectric with the Game shadows, so native
 * calls and AdsUtil.showFullDelegate land in Game.calls. The tests then check those calls, the
 * view tree, preferences and log lines. Each test starts from a reset Game and a freshly set-up
 * activity. noFillOff turns every network's no-fill switch back off after each test, so one test's
 * empty networks never reach the next.
 */
package com.pelnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.Session;
import com.facebook.widget.LikeView;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColony;
import com.nativex.monetization.MonetizationManager;
import com.pelnero.kiemtien.EasyActivity;
import com.pelnero.util.PreferenceHelper;
import com.unity3d.ads.android.UnityAds;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2 to 5: Facebook profile, after login, video ads, banner and interstitials. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class AccountAndAdsTest {
	private ActivityController<EasyActivity> controller;
	private EasyActivity a;

	@Before
	public void launch() {
		Game.reset();
		controller = Robolectric.buildActivity(EasyActivity.class).setup();
		a = controller.get();
	}

	@After
	public void noFillOff() {
		UnityAds.setNoFill(false);
		MonetizationManager.setNoFill(false);
		AdColony.setNoFill(false);
		com.facebook.ads.InterstitialAd.setNoFill(false);
		com.google.android.gms.ads.InterstitialAd.setNoFill(false);
	}

	// Depth-first search in child order that returns view itself when it matches, or else the
	// first match found among its descendants. It returns null when nothing matches, and a plain
	// View with no children ends the search at once.
	@SuppressWarnings("unchecked")
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	// Logs in with the given network code and drains the looper. It then clears the record so only
	// the ad request's calls remain, asks for a video and drains again. It returns the live
	// Game.calls list rather than a copy, so a later clear also empties an earlier result.
	private List<String> video(int network) throws Exception {
		EasyActivity.onLoginSuccess(network);
		Game.idle();
		Game.calls.clear();
		EasyActivity.showAdvVideo(0);
		Game.idle();
		return Game.calls;
	}

	// True when any Robolectric log entry under tag has a message containing text.
	private boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void facebookProfileReachesTheGame() throws Exception {
		// A signed-in account reaches the game with status 1 and its id, token and name, plus an
		// empty last field, and its id is stored under KEY_USER_ID. An empty account gives status
		// 0 with every field empty.
		Session.setSignInAccount("fb-1", "Minh", "tok-1");
		EasyActivity.getFBProfile();
		assertTrue(Game.await(5, () -> Game.calls.contains("onLoginFb(1,fb-1,tok-1,Minh,)")));
		assertEquals("fb-1", PreferenceHelper.getInstance(a).getString(EasyActivity.KEY_USER_ID, ""));

		Session.setSignInAccount(null, null, null);
		EasyActivity.getFBProfile();
		assertTrue(Game.await(5, () -> Game.calls.contains("onLoginFb(0,,,,)")));
	}

	@Test
	public void loginAddsTheLikeViewThatTellsTheGame() throws Exception {
		EasyActivity.onLoginSuccess(1);
		Game.idle();
		assertTrue(PreferenceHelper.getInstance(a).getBoolean(EasyActivity.KEY_LOGIN_SUCCESS, false));
		LikeView like = find(a.getWindow().getDecorView(), LikeView.class);
		View box = (View) like.getParent();
		// Login adds the like box to the window, but it stays hidden until the game asks to show
		// it.
		assertEquals(View.GONE, box.getVisibility());

		EasyActivity.showLikeFb(360, 600, true);
		Game.idle();
		DisplayMetrics dm = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) box.getLayoutParams();
		assertEquals(View.VISIBLE, box.getVisibility());
		// The expected margins scale a 720 by 1200 layout to the real screen. On a 480 by 800
		// screen, x 360 becomes a left margin of 480*360/720 = 240, and y 600 becomes a bottom
		// margin of 800*600/1200 = 400.
		assertEquals(dm.widthPixels * 360 / 720, lp.leftMargin);
		assertEquals(dm.heightPixels * 600 / 1200, lp.bottomMargin);
		EasyActivity.showLikeFb(0, 0, false);
		Game.idle();
		assertEquals(View.GONE, box.getVisibility());

		// Successive clicks alternate the value sent to the game, first 1 and then 0, so the like
		// state toggles on each click.
		like.performClick();
		like.performClick();
		assertEquals(Arrays.asList("clickLikeFanpage(1)", "clickLikeFanpage(0)"), Game.calls);
	}

	@Test
	public void videoAdsGoThroughTheNetworkChosenAtLogin() throws Exception {
		// Facebook, the fallback, has no fill: it would report 2.
		com.facebook.ads.InterstitialAd.setNoFill(true);
		// video clears Game.calls after login, so each expected list holds only the ids from that
		// one request. While the fallback is empty, code 2 reports two ids in order where codes 0
		// and 3 report one.
		assertEquals(Arrays.asList("showFullDelegate(3)"), video(0));
		assertEquals(Arrays.asList("showFullDelegate(4)", "showFullDelegate(3)"), video(2));
		assertEquals(Arrays.asList("showFullDelegate(3)"), video(3));
		com.facebook.ads.InterstitialAd.setNoFill(false);
		assertEquals(Arrays.asList("showFullDelegate(3)"), video(7));
		assertEquals(Arrays.asList("showFullDelegate(4)"), video(4));
		// Game.calls still holds the id from video(4), so the back press appends exactly one more
		// id and leaves the activity running.
		a.onBackPressed();
		Game.idle();
		assertFalse(a.isFinishing());
		assertEquals(Arrays.asList("showFullDelegate(4)", "showFullDelegate(3)"), Game.calls);
	}

	@Test
	public void videoAdsFallBackWhenANetworkHasNoFill() throws Exception {
		UnityAds.setNoFill(true);
		com.facebook.ads.InterstitialAd.setNoFill(true);
		// Each no-fill switch set here stays on until noFillOff, so every later request in this
		// test sees all the networks emptied so far.
		assertEquals(Arrays.asList("showFullDelegate(2)"), video(0));
		AdColony.setNoFill(true);
		assertEquals(Arrays.asList("showFullDelegate(2)"), video(3));

		MonetizationManager.setNoFill(true);
		assertEquals(Arrays.asList("showFullDelegate(2)"), video(2));
		// A repeated request while the same networks are empty gives the same single id, so an
		// empty network does not change the result from one request to the next.
		Game.calls.clear();
		EasyActivity.showAdvVideo(0);
		Game.idle();
		assertEquals(Arrays.asList("showFullDelegate(2)"), Game.calls);
		MonetizationManager.setNoFill(false);
		// Each shown ad is followed by a new fetch.
		for (int i = 0; i < 2; i++) {
			// Each round makes two requests, the first giving one id and the second two. The
			// second round repeats the first exactly, so each pair leaves the ads in the state it
			// started from.
			Game.calls.clear();
			EasyActivity.showAdvVideo(0);
			Game.idle();
			EasyActivity.showAdvVideo(0);
			Game.idle();
			assertEquals(Arrays.asList("showFullDelegate(2)", "showFullDelegate(4)", "showFullDelegate(3)"), Game.calls);
		}
	}

	@Test
	public void bannerAndInterstitials() throws Exception {
		// The banner is part of the window from launch, but it stays hidden until the game asks
		// for it.
		AdView banner = find(a.getWindow().getDecorView(), AdView.class);
		assertEquals(View.GONE, banner.getVisibility());
		EasyActivity.showAdvBannerAuto(true);
		Game.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// getHeiBanner may differ from the view's minimum height by at most one pixel.
		assertTrue(Math.abs(EasyActivity.getHeiBanner() - banner.getMinimumHeight()) <= 1);
		EasyActivity.showAdvBannerAuto(false);
		Game.idle();
		assertEquals(View.GONE, banner.getVisibility());

		EasyActivity.showAddFull();
		Game.idle();
		// Each check pairs a GAv4 tracking line with the ad library's own log tag, which shows
		// which interstitial actually ran. showadsStartApp uses the Facebook one while it has
		// fill, and the Google one once it has none.
		assertTrue(logged("GAv4", "Quang Cao AdMod") && logged("Ads", "Interstitial shown"));
		a.showadsStartApp();
		Game.idle();
		assertTrue(logged("GAv4", "Quang Cao AdFacebook") && logged("FBAudienceNetwork", "Interstitial shown"));
		// Clearing the log keeps the next check from matching the Google interstitial lines
		// already logged above.
		ShadowLog.clear();
		com.facebook.ads.InterstitialAd.setNoFill(true);
		a.showadsStartApp();
		Game.idle();
		assertTrue(logged("GAv4", "Quang Cao AdMod") && logged("Ads", "Interstitial shown"));

		// finishApp detaches the banner, leaving no AdView anywhere in the window.
		EasyActivity.finishApp();
		Game.idle();
		assertNull(banner.getParent());
		assertNull(find(a.getWindow().getDecorView(), AdView.class));
	}
}
