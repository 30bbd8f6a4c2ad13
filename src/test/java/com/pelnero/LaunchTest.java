/*
 * Starts EasyActivity through Robolectric's full setup and checks what the launch leaves behind.
 * That is the device id stored and served, TimeRunningService started, the banner attached, a
 * registration id saved and flagged, and a screen-view hit logged. The second test checks where
 * the id comes from when the game gives none. It also checks that a second launch keeps the saved
 * registration id.
 */
package com.pelnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdView;
import com.pelnero.kiemtien.EasyActivity;
import com.pelnero.kiemtien.TimeRunningService;
import com.pelnero.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the app starts as Android starts it, by its launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class LaunchTest {

	@Test
	public void launchesEasyActivityAndItsService() throws Exception {
		Game.reset();
		// The shadowed native call returns these bytes, so the stored KEY_DEVICE_ID and
		// getDeviceId_2 must both read the UTF-8 decoded string.
		Game.deviceId = "game-device-7".getBytes("UTF-8");
		ActivityController<EasyActivity> activity = Robolectric.buildActivity(EasyActivity.class).setup();
		EasyActivity a = activity.get();
		PreferenceHelper prefs = PreferenceHelper.getInstance(a);

		assertEquals("game-device-7", prefs.getString(EasyActivity.KEY_DEVICE_ID, ""));
		assertEquals("game-device-7", EasyActivity.getDeviceId_2());
		Intent started = shadowOf(a.getApplication()).getNextStartedService();
		assertEquals(TimeRunningService.class.getName(), started.getComponent().getClassName());
		// The service is built from the exact intent the activity started, so it receives the same
		// component and extras.
		ServiceController<TimeRunningService> service = Robolectric.buildService(TimeRunningService.class, started).create();

		AdView banner = AccountAndAdsTest.find(a.getWindow().getDecorView(), AdView.class);
		assertTrue(banner != null && banner.isAttachedToWindow());
		// The registration id arrives asynchronously, so await keeps idling the looper until it is
		// stored.
		assertTrue(Game.await(5, () -> prefs.getString(EasyActivity.REG_ID, "").length() > 0));
		assertTrue(prefs.getBoolean(EasyActivity.STATUS_UPDATE_REG, false));
		assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(l -> l.msg.contains("&cd=Main Activity") && l.msg.contains("&t=screenview")));

		service.destroy();
		activity.pause().stop().destroy();
	}

	@Test
	public void withoutTheGamesIdThePhonesIsStoredAndTheRegistrationKept() throws Exception {
		Game.reset();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Game.deviceId stays null after reset, so the TelephonyManager id is the one expected in
		// preferences.
		shadowOf(tm).setDeviceId("phone-5");
		EasyActivity a = Robolectric.buildActivity(EasyActivity.class).setup().get();
		PreferenceHelper prefs = PreferenceHelper.getInstance(a);
		assertEquals("phone-5", prefs.getString(EasyActivity.KEY_DEVICE_ID, ""));
		assertTrue(Game.await(5, () -> prefs.getString(EasyActivity.REG_ID, "").length() > 0));
		String regId = prefs.getString(EasyActivity.REG_ID, "");
		Robolectric.buildActivity(EasyActivity.class).setup();
		// Waits about a second with a condition that never holds, which gives the second launch
		// time to overwrite the registration id if it would.
		Game.await(1, () -> false);
		assertEquals(regId, prefs.getString(EasyActivity.REG_ID, ""));
	}
}
