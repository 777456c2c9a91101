// Stand-in for the GCM client library (GCMRegistrar). The push service is played by this host:
// register() and unregister() answer at once with the registration intent GCM would send, started
// on the app's <package>.GCMIntentService. The registration id is kept in the SharedPreferences
// "com.google.android.gcm" (written by GCMBaseIntentService when it handles the answer).
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";

	static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	static final String EXTRA_SPECIAL_MESSAGE = "message_type";
	static final String VALUE_DELETED_MESSAGES = "deleted_messages";

	private GCMRegistrar() {
	}

	/** Every device of this host has the push service. */
	public static void checkDevice(Context context) {
	}

	/** Nothing to check: the answers go straight to the app's GCMIntentService. */
	public static void checkManifest(Context context) {
	}

	/** The current registration id, or "" when not registered. */
	public static String getRegistrationId(Context context) {
		// The library also returns "" when the app's version changed since registering; this stub
		// keeps no version.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0) {
			throw new IllegalArgumentException("No sender id");
		}
		// Made locally from a random UUID with no network call, whereas the library gets the id
		// from the GCM service.
		String regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		sendToApp(context, intent);
	}

	public static void unregister(Context context) {
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.putExtra(EXTRA_UNREGISTERED, context.getPackageName());
		sendToApp(context, intent);
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static void sendToApp(Context context, Intent intent) {
		String pkg = context.getPackageName();
		intent.setClassName(pkg, pkg + ".GCMIntentService");
		context.startService(intent);
	}
}
