/*
 * Checks two behaviours of EasyActivity under Robolectric, with the Game shadows standing in for
 * the activity and ads. The first test calls createNotifyLogin and reads back the alarm it
 * scheduled. It then starts ServiceNotify from that alarm's saved intent and checks the single
 * notification it shows. The second test lays the content frame out so its bottom reaches past the
 * visible display frame by several amounts. It then checks which showHideKeyboard calls Game
 * recorded, in order.
 */
package com.pelnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pelnero.kiemtien.EasyActivity;
import com.pelnero.util.ServiceNotify;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Jobs 10 and 12: the daily reminder and the keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.Activity.class, Game.Ads.class })
public class ReminderAndKeyboardTest {

	@Test
	public void dailyReminderAtEight() throws Exception {
		EasyActivity a = Robolectric.buildActivity(EasyActivity.class).setup().get();
		// Taken before scheduling so the trigger-time bound below cannot miss an alarm set a few
		// milliseconds later.
		long before = Calendar.getInstance().getTimeInMillis();
		EasyActivity.createNotifyLogin();
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// A daily repeat: 24 × 60 × 60 × 1000 = 86,400,000 ms.
		assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(Arrays.asList(8, 0, 0), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
		// The trigger must be the next 8:00:00 and no later than one day ahead. At 07:30 that
		// means 08:00 the same day; at 09:00 it means 08:00 the next day.
		assertTrue(alarm.getTriggerAtMs() > before && alarm.getTriggerAtMs() <= before + 24 * 60 * 60 * 1000L);

		// The alarm's PendingIntent keeps the Intent it was built from, so the test can replay
		// exactly what the alarm would deliver.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(ServiceNotify.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(ServiceNotify.class, intent).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits up to the given limit rather than asserting at once, and requires exactly one
		// notification.
		assertTrue(Game.await(5, () -> shadowOf(nm).size() == 1));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's title and content are read from the views with these ids, not from
		// its standard title and text fields.
		assertEquals(a.getString(R.string.app_name), Game.text(n, R.id.noti_title));
		assertEquals(a.getString(R.string.notify_login), Game.text(n, R.id.noti_content));
	}

	@Test
	public void keyboardShownAndHiddenReachTheGame() throws Exception {
		Game.reset();
		EasyActivity a = Robolectric.buildActivity(EasyActivity.class).setup().get();
		// The content view's first child is the activity's root layout, whose global-layout
		// listener does the keyboard detection.
		View frame = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		Rect visible = new Rect();
		frame.getWindowVisibleDisplayFrame(visible);
		int h = a.getResources().getDisplayMetrics().heightPixels;
		// Truncated to an int, so a density of 1.5 gives a step of 1 px per dp.
		int dp = (int) a.getResources().getDisplayMetrics().density;
		// The keyboard covers the frame's bottom: first by less than 128dp, then by 200dp, then not.
		for (int covered : new int[] { 100 * dp, 200 * dp, 0 }) {
			// Making the frame taller than the visible frame's bottom by covered px mimics a
			// keyboard hiding that many pixels.
			frame.layout(0, 0, frame.getWidth(), visible.bottom + covered);
			// A manual layout does not fire global-layout listeners here, so the event is
			// dispatched by hand for each step.
			frame.getViewTreeObserver().dispatchOnGlobalLayout();
		}
		// The 100dp step gives no call, and neither does a repeat of the same state. The reported
		// height is the covered pixels scaled to a 1200-high screen, multiplied before dividing.
		// With dp 2 and h 1920, this is 400 × 1200 / 1920 = 250.
		assertEquals(Arrays.asList("showHideKeyboard(true," + 200 * dp * 1200 / h + ")", "showHideKeyboard(false,0)"), Game.calls);
	}
}
