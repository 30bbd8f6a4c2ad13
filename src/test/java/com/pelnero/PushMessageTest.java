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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnero.gcm.GCMSMSNotificationIntentService;
import com.pelnero.kiemtien.EasyActivity;
import com.skymoney.kiemxu.kiemtien.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 11: a push message becomes a notification that opens EasyActivity, and its link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class PushMessageTest {

	private Notification push(String message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("message", message));
		assertTrue(Game.await(5, () -> shadowOf(app).peekNextStartedService() != null));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMSMSNotificationIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMSMSNotificationIntentService.class, started).create().startCommand(0, 1);
		assertTrue(Game.await(5, () -> shadowOf(nm).size() == 1));
		return shadowOf(nm).getAllNotifications().get(0);
	}

	private Intent openFrom(Notification n) {
		Intent it = shadowOf(n.contentIntent).getSavedIntent();
		EasyActivity a = Robolectric.buildActivity(EasyActivity.class, it).setup().get();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void notificationOpensTheAppAndTheLinkItCarries() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Notification n = push("News#Hi#http://news.example/a");
		TextView title = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.noti_title);
		assertEquals("News", title.getText().toString());
		Intent browser = openFrom(n);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/a", browser.getDataString());

		assertNull(openFrom(push("News#Hi")));
	}
}
