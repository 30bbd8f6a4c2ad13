/*
 * Sends GCM RECEIVE broadcasts into the app and follows each one to the start of
 * GCMSMSNotificationIntentService. The wake lock is held when the service starts and is released
 * by the time its notification is posted. Each notification's content intent is then launched as
 * EasyActivity, to see which browser intent, if any, it starts. A message splits on "#" into
 * title, text and an optional link. A single part takes the app name as its title, and a
 * send-error type posts nothing.
 */
package com.pelnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pelnero.gcm.GCMSMSNotificationIntentService;
import com.pelnero.kiemtien.EasyActivity;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

/** Job 11: a push message becomes a notification that opens EasyActivity, and its link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class PushMessageTest {

	/** Delivers a GCM message to a cleared tray; returns the notifications once the wake lock is released. */
	private List<Notification> push(String message, String type) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		return deliver(message, type);
	}

	/** Delivers a GCM message as Android would, beside the notifications already shown. */
	private List<Notification> deliver(String message, String type) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears earlier service starts so the wait below can only match the service started for
		// this message.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", message).putExtra("message_type", type));
		// await idles the looper until the broadcast has started the notification service.
		assertTrue(Game.await(5, () -> shadowOf(app).peekNextStartedService() != null));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMSMSNotificationIntentService.class.getName(), started.getComponent().getClassName());
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The lock must be held when the service gets the intent and released when its work ends,
		// so the second await tells the test the notification has been posted.
		assertTrue(lock.isHeld());
		// The test calls startCommand itself because buildService only creates the service without
		// running the command.
		Robolectric.buildService(GCMSMSNotificationIntentService.class, started).create().startCommand(0, 1);
		assertTrue(Game.await(5, () -> !lock.isHeld()));
		return shadowOf(nm).getAllNotifications();
	}

	private Intent openFrom(Notification n) {
		// The saved intent is the one the notification would fire. Building EasyActivity with it
		// shows whether a link becomes an ACTION_VIEW, and a null result means no activity was
		// started.
		Intent it = shadowOf(n.contentIntent).getSavedIntent();
		EasyActivity a = Robolectric.buildActivity(EasyActivity.class, it).setup().get();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void notificationOpensTheAppAndTheLinkItCarries() throws Exception {
		Notification n = push("News#Hi#http://news.example/a", null).get(0);
		assertEquals("News", Game.text(n, R.id.noti_title));
		Intent browser = openFrom(n);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/a", browser.getDataString());

		// A two-part message carries no link, so opening its notification starts no activity.
		assertNull(openFrom(push("News#Hi", null).get(0)));
	}

	@Test
	public void twoMessagesShowSideBySideEachWithItsOwnLink() throws Exception {
		push("A#Hi#http://news.example/a", null);
		Set<String> links = new HashSet<String>();
		// deliver leaves the first notification in place, so both are present. The set must hold
		// both links, which means each notification keeps its own content intent.
		for (Notification n : deliver("B#Hi#http://news.example/b", null))
			links.add(openFrom(n).getDataString());
		assertEquals(Set.of("http://news.example/a", "http://news.example/b"), links);
	}

	@Test
	public void oneTextUsesTheAppNameAndErrorsShowNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Notification n = push("Chào bạn", null).get(0);
		assertEquals(app.getString(R.string.app_name), Game.text(n, R.id.noti_title));
		assertTrue(push("News#Hi", GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR).isEmpty());
	}
}
