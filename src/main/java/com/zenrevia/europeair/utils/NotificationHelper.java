/*
 * Builds and posts status-bar notifications that open MainActivity for a given station.
 * initializeNotification reads the vibrate and ringtone preferences and assembles the
 * Notification. notifica then posts it under an id, but only if notifications are enabled, and
 * cancelNotification removes it by the same id.
 */
package com.zenrevia.europeair.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.Prefs;

public class NotificationHelper {
	public static final String TAG="NotificationHelper";

	/**
	 * The ringtone preference falls back to the system notification sound when no value has been
	 * saved.
	 */
	public static Notification initializeNotification(Context c, String ticker, String title, String body, String stationId) {
		boolean doVibrate=Prefs.getBool(c, "notifications_new_message_vibrate", true);
		String ringTone=Prefs.getString(c, "notifications_new_message_ringtone", "content://settings/system/notification_sound");
		// Prepare notification
		int drawable=R.drawable.ic_launcher;
		Notification noti = new Notification(drawable, ticker, System.currentTimeMillis());
		Intent notiIntent=new Intent(c, MainActivity.class);
		// A time-based action makes each Intent distinct. PendingIntent matching ignores extras,
		// so without it a reused PendingIntent could open the app with an older stationId.
		notiIntent.setAction("actionstring"+System.currentTimeMillis());
		notiIntent.putExtra("stationId", stationId);
		PendingIntent contentIntent = PendingIntent.getActivity(c, 0, notiIntent, 0);

		noti.setLatestEventInfo(c, title, body, contentIntent);
		// The notification clears itself when tapped, alerts only the first time a given id is
		// posted, and flashes the LED. The LED blinks one second on and one second off.
		noti.flags = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE|Notification.FLAG_SHOW_LIGHTS;
		if (doVibrate) {
		    Log.i(TAG, "Vibrate!");
			noti.defaults = Notification.DEFAULT_VIBRATE;
		}
		noti.sound = Uri.parse(ringTone);
		noti.ledOnMS = 1000;
		noti.ledOffMS = 1000;
		noti.ledARGB = 0xff00ffff;
		return noti;
	}

	/**
	 * Posts on a new thread. The enabled preference is checked at posting time, and posting again
	 * with the same id replaces the earlier notification.
	 */
	public static void notifica(final int id, final Notification notificacion, final Context mContext) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean doNotify=Prefs.getBool(mContext, "notifications_new_message", true);
				if (doNotify){
					NotificationManager mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.notify(id, notificacion);
				}
			}
		}).start();
	}

	public static void cancelNotification(int id, Context mContext) {
	    NotificationManager mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    mNotificationManager.cancel(id);
	}
}
