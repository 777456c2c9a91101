package com.zenrevia.europeair;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Notify, ringtone and vibrate for pushed alerts, read by NotificationHelper.
 */
public class NotificationSettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_notification);
	}
}
