/*
 * Posts a fixed notification whose title is the app name and whose content is the notify_login
 * string. Tapping it opens EasyActivity; the notification uses the same custom layout as the push
 * notifications.
 */
package com.pelnero.util;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.pelnero.kiemtien.EasyActivity;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.util.Random;

public class ServiceNotify extends IntentService {

	public ServiceNotify() {
		super("ServiceNotify");
	}

	@Override
	@SuppressLint("NewApi")
	protected void onHandleIntent(Intent intent) {
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = getApplicationContext().getResources().getString(R.string.app_name);

		// Intent tới EasyActivity
		Intent it = new Intent(this, EasyActivity.class);
		// This carries no link bundle.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

		Context ctx = getApplicationContext();
		int iconID = R.drawable.ic_launcher;
		int tickerID = R.string.app_name;
		int layoutID = R.layout.layout_custome_notify;
		int noti_iv_ID = R.id.noti_iv;
		int noti_title_ID = R.id.noti_title;
		int noti_content_ID = R.id.noti_content;

		// The shown timestamp is half a second after the current time, added when it is assigned
		// below.
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = iconID;
		notification.tickerText = ctx.getResources().getString(tickerID);
		notification.when = when + 500;

		RemoteViews view = new RemoteViews(getPackageName(), layoutID);

		view.setImageViewResource(noti_iv_ID, iconID);
		view.setTextViewText(noti_title_ID, title);
		view.setTextViewText(noti_content_ID, ctx.getResources().getString(R.string.notify_login));

		notification.contentView = view;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = view;
		}

		notification.contentIntent = contentIntent;
		Random rand = new Random();
		// A random notification id makes each run add a new notification instead of replacing the
		// last one. All of them share request code 0 and so one pending intent.
		int id = rand.nextInt();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Unlike the push notification, this one also uses the default vibration.
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		mNotificationManager.notify(id, notification);

	}
}
