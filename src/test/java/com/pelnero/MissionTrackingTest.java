/*
 * Runs TimeRunningService against a local RewardServer that maps offer ids to coin amounts, after
 * the activity, a signed-in profile and the installed offer packages are set up. The service's
 * work is seen only through preferences, notifications, toasts and recorded game calls, which are
 * polled with Game.await because that work runs on other threads. idleFor then moves the main
 * looper's clock 25 hours ahead to reach the results that depend on elapsed time.
 */
package com.pelnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.Session;
import com.pelnero.kiemtien.EasyActivity;
import com.pelnero.kiemtien.TimeRunningService;
import com.pelnero.util.PreferenceHelper;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pelnero.service.RewardServer;

/** Job 9: TimeRunningService's loop against the reward server's replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class MissionTrackingTest {
	private EasyActivity activity;

	// Joins the noti_content text of every posted notification, one per line, so a single contains
	// check can match any of them.
	private String notificationText() {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = "";
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			text += Game.text(n, R.id.noti_content) + "\n";
		}
		return text;
	}

	@Test
	public void reportsDownloadsAndConfirmsCompletedOffers() throws Exception {
		// The port must match the one in the URLs below. The map sets each offer's pay, so for
		// example g1 pays 10 and k1 pays 30.
		RewardServer server = RewardServer.start(7982, Map.of("k1", 30, "g1", 10, "c2", 20, "d1", 5));
		try {
			// The phone's clock reads a real date: Robolectric's starts near 1970.
			SystemClock.setCurrentTimeMillis(1_797_000_000_000L);
			Game.reset();
			Game.deviceId = "dev-1".getBytes("UTF-8");
			ActivityController<EasyActivity> controller = Robolectric.buildActivity(EasyActivity.class).setup();
			activity = controller.get();
			PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
			Session.setSignInAccount("fb-9", "Lan", "token-9");
			EasyActivity.getFBProfile();
			// Both the profile id and the registration flag are awaited before any offer is added,
			// so the service starts with a known user and device.
			assertTrue(Game.await(5, () -> prefs.getString(EasyActivity.KEY_USER_ID, "").equals("fb-9")));
			assertTrue(Game.await(5, () -> prefs.getBoolean(EasyActivity.STATUS_UPDATE_REG, false)));
			EasyActivity.onLoginSuccess(1);
			// c2 was paid to this device before: its confirmation is refused.
			new URL("http://service.example:7982/pelnero/service/dowloadcomplete?deviceid=dev-1&appid=c2").openStream().close();
			new URL("http://service.example:7982/pelnero/service/confirmcomplete?deviceid=dev-1&appid=c2").openStream().close();

			// Only three of the four packages get installed. d1's package never is, so d1 must
			// still be in KEY_KEEP_APP after the first wait.
			EasyActivity.add2ListKeepApp("k1", "com.offer.keep", "gaid|", 1, "Keep App", "30");
			EasyActivity.add2ListInstallGiftApp("g1", "com.offer.gift", 0, "Gift App", "10");
			EasyActivity.add2ListComment("c2", "com.offer.comment", "Hay|", 0, "Comment App", "20");
			EasyActivity.add2ListKeepApp("d1", "com.offer.never", "gaid|", 1, "Never App", "5");
			Game.install("com.offer.keep");
			Game.install("com.offer.gift");
			Game.install("com.offer.comment");
			Intent started = shadowOf(activity.getApplication()).getNextStartedService();
			ServiceController<TimeRunningService> service = Robolectric.buildService(TimeRunningService.class, started).create();

			// One await covers three outcomes: k1's install status reaching 2, c2's keep count
			// reaching 1, and g1 leaving the install list. The install list is matched on "g1|",
			// the id with its separator, so no other entry can satisfy the check.
			assertTrue(Game.await(20, () -> prefs.getInt("k1_is_install", 0) == 2 && prefs.getInt("c2_time_keep", 0) == 1
					&& !prefs.getString(EasyActivity.KEY_INSTALL_APP, "").contains("g1|")));
			assertTrue(notificationText().contains("Gift App. Tài khoản của bạn được cộng 10 Coins"));
			assertEquals("", prefs.getString("g1_package", ""));
			assertTrue(ShadowToast.showedToast("Nhiệm vụ này đã được trả thưởng"));
			assertTrue(Game.calls.contains("callCompleteMission(10)"));
			assertTrue(prefs.getString(EasyActivity.KEY_KEEP_APP, "").contains("d1|"));
			// Reading with a default of true makes the check fail both when the key is missing and
			// when it holds true. The service must therefore have written false.
			assertFalse(prefs.getBoolean(EasyActivity.STATUS_UPDATE_REG, true));

			// After 25 hours k1 is paid its 30 coins. d1, whose package was never installed, is
			// removed as well, as the two empty _package keys below show.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
			assertTrue(Game.await(20, () -> prefs.getString(EasyActivity.KEY_KEEP_APP, "").isEmpty()));
			assertTrue(notificationText().contains("Keep App. Tài khoản của bạn được cộng 30 Coins"));
			assertTrue(ShadowToast.showedToast("Bạn được cộng 30 Coins"));
			assertTrue(Game.calls.contains("callCompleteMission(30)"));
			assertEquals("", prefs.getString("k1_package", ""));
			assertEquals("", prefs.getString("d1_package", ""));
			service.destroy();
			controller.pause().stop().destroy();
		} finally {
			// Stopping the server in finally frees the port even when an assertion above fails.
			server.stop();
		}
	}

	@Test
	public void anExpiredOfferGoesAndALongerIdEndingInItStays() throws Exception {
		SystemClock.setCurrentTimeMillis(1_797_000_000_000L);
		ActivityController<EasyActivity> controller = Robolectric.buildActivity(EasyActivity.class).setup();
		activity = controller.get();
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
		// Id 1 ends id 11, and only 11's package gets installed. After 25 hours 1 must expire
		// while the list still reads "11|", which shows entries are matched whole and not by their
		// ending.
		EasyActivity.add2ListInstallGiftApp("1", "com.offer.gone", 0, "Gone", "5");
		EasyActivity.add2ListInstallGiftApp("11", "com.offer.kept", 0, "Kept", "5");
		Game.install("com.offer.kept");
		// The clock is moved before the service is created, so its first pass already sees both
		// offers as 25 hours old.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		ServiceController<TimeRunningService> service = Robolectric.buildService(TimeRunningService.class, started).create();
		assertTrue(Game.await(10, () -> prefs.getString("1_package", "").isEmpty()));
		assertEquals("11|", prefs.getString(EasyActivity.KEY_INSTALL_APP, ""));
		service.destroy();
		controller.pause().stop().destroy();
	}
}
