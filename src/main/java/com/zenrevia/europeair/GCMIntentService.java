/*
 * Handles push messaging callbacks: an incoming message becomes a posted notification, and
 * registration changes are stored and reported to a server. onMessage builds a PushInfo from the
 * intent extras and fills the title and text templates with its station, pollutant and index
 * values. onRegistered and onUnregistered save the id in Prefs under "regid", then post the stored
 * user's email and password with an action name through Downloader.
 */
package com.zenrevia.europeair;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.zenrevia.europeair.objects.Downloader;
import com.zenrevia.europeair.objects.HistoricData;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.PushInfo;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	protected GCMIntentService(String senderId) {
		super(senderId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind to this service.
		return null;
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCMBaseIntentService", "Error GCM: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String title;
		String text;
		Notification noti;
		try {
			Bundle extres = intent.getExtras();
			PushInfo pi = new PushInfo(extres);
			// The indicator value indexes HistoricData.POLLUTANTS, so a value outside that array
			// throws and lands in the catch below.
			title = getString(R.string.noti_title)
			.replace( "__STATIONID__", pi.getStation_id()).replace(
					"__POLLUTANT__", HistoricData.POLLUTANTS[pi.getIndicador()]);
			text = getString(R.string.noti_text)
			.replace( "__PREVIOUS__", Measurement.getAbsIndexString(pi.getPrevious_index()) )
			.replace( "__CURRENT__", Measurement.getAbsIndexString(pi.getAq_index()));
			noti = NotificationHelper.initializeNotification(context, title, title, text, pi.getStation_id());
			// The current time cast to int is the notification id, so messages arriving in
			// different milliseconds get distinct ids and do not replace each other.
			NotificationHelper.notifica((int) System.currentTimeMillis(), noti, context);
		} catch (Exception e) {
			// Any failure while reading extras or building the notification is logged, and nothing
			// is shown.
			Log.e("GCMBaseIntentService", "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onRegistered(Context ctx, String regId) {
		Log.i("GCMBaseIntentService", "OnRegistered: " + regId);
		Prefs.put(ctx, "regid", regId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "create_push_android"));
		User u = new User(ctx);
		String email = u.getEmail();
		String password = u.getPassword();
		params.add(new BasicNameValuePair("email",email));
		// The registration id is sent twice, as id_phone and as regid.
		params.add(new BasicNameValuePair("id_phone",regId));
		params.add(new BasicNameValuePair("password",password));
		params.add(new BasicNameValuePair("regid",regId));
		Downloader dwn = new Downloader();
		dwn.sp("https://api.example/usuari.php", params, null);
	}

	@Override
	protected void onUnregistered(Context ctx, String regId) {
		Log.i("GCMBaseIntentService", "OnUnRegistered: " + regId);
		// Writes the given id under the same "regid" key that registration uses.
		Prefs.put(ctx, "regid", regId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "remove_push_android"));
		User u = new User(ctx);
		String email = u.getEmail();
		String password = u.getPassword();
		params.add(new BasicNameValuePair("email",email));
		// Unlike registration, no id_phone field is sent here.
		params.add(new BasicNameValuePair("password",password));
		params.add(new BasicNameValuePair("regid",regId));
		Downloader dwn = new Downloader();
		dwn.sp("https://api.example/usuari.php", params, null);
	}
}
