/*
 * Turns a GCM push message into a notification with a custom layout. GcmSmsReceiver hands each
 * push intent to onHandleIntent while holding a wake lock. Only the plain message type that
 * carries a "message" string extra goes on to sendNotification. That method splits the text on "#"
 * into a title, a content line and an optional link. Tapping the notification opens EasyActivity
 * with the link in a bundle, and the wake lock is released once the type checks are done.
 */
package com.pelnero.gcm;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelnero.kiemtien.EasyActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.skymoney.kiemxu.kiemtien.online.R;

import java.util.Random;

public class GCMSMSNotificationIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	/**
	 * Extras key under which the push payload text is read; a payload without it posts nothing.
	 */
	public static String MESSAGE_KEY = "message";

	public GCMSMSNotificationIntentService() {
		super("GcmIntentService");
	}

	public static final String TAG = "GCMNotificationIntentService";

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle

			// Send-error and deleted messages are accepted but ignored, so only the normal message
			// type can produce a notification.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				if (extras.getString(MESSAGE_KEY) != null) {
					sendNotification(extras.getString(MESSAGE_KEY));
				}
			}
		}

		// Releases the wake lock that GcmSmsReceiver took through startWakefulService. It runs
		// after the type checks whatever the message type, so ignored pushes also let the device
		// sleep.
		GcmSmsReceiver.completeWakefulIntent(intent);
	}

	@SuppressLint("NewApi")
	private void sendNotification(String msg) {
		Log.d(TAG, "Preparing to send notification...: " + msg);

		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// Example: "Hi#Body#page" gives title Hi, content Body and link page. "Hi#Body" leaves the
		// link empty. "Body" uses the app name as title. String.split drops trailing empty parts,
		// so "Hi#Body#" counts as two parts. Four or more parts match no branch, leaving title,
		// content and link all empty.
		String arr[] = msg.split("#");
		String link = "";
		String content = "";
		String title = "";
		if (arr.length == 1) {
			content = arr[0];
			title = getApplicationContext().getResources().getString(R.string.app_name);
		} else if (arr.length == 2) {
			title = arr[0];
			content = arr[1];
		} else if (arr.length == 3) {
			title = arr[0];
			content = arr[1];
			link = arr[2];
		}

		// Intent to EasyActivity
		Intent it = new Intent(this, EasyActivity.class);
		// EasyActivity reads the link from a nested bundle stored under "bundle". The link is the
		// empty string unless the payload had three parts.
		Bundle b = new Bundle();
		b.putString("link", link);
		it.putExtra("bundle", b);

		// The notification's id is also the PendingIntent's request code, so each notification
		// shown keeps its own link.
		Random rand = new Random();
		int id = rand.nextInt();
		// With FLAG_UPDATE_CURRENT, a pending intent already registered under the same request
		// code keeps its identity but takes this intent's extras, that is, the new link.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), id, it, PendingIntent.FLAG_UPDATE_CURRENT);

		Context ctx = getApplicationContext();
		int iconID = R.drawable.ic_launcher;
		int tickerID = R.string.app_name;
		int layoutID = R.layout.layout_custome_notify;
		int noti_iv_ID = R.id.noti_iv;
		int noti_title_ID = R.id.noti_title;
		int noti_content_ID = R.id.noti_content;

		// The timestamp shown is set half a second after the current time.
		long when = System.currentTimeMillis() + 500;
		Notification notification = new Notification();
		notification.icon = iconID;
		notification.tickerText = ctx.getResources().getString(tickerID);
		notification.when = when;

		// The custom layout supplies the icon, title and content views that the three setters
		// below fill by id.
		RemoteViews view = new RemoteViews(getPackageName(), layoutID);

		view.setImageViewResource(noti_iv_ID, iconID);
		view.setTextViewText(noti_title_ID, title);
		view.setTextViewText(noti_content_ID, content);

		notification.contentView = view;

		// bigContentView exists only from Jelly Bean on; the NewApi suppression above covers this
		// access. The same view is reused as the expanded form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = view;
		}

		notification.contentIntent = contentIntent;
		// Auto-cancel removes the notification when it is tapped; the defaults add the device's
		// standard light and sound.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;

		mNotificationManager.notify(id, notification);

		Log.d(TAG, "Notification sent successfully.");
	}
}
