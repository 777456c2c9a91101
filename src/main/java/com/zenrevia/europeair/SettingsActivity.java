package com.zenrevia.europeair;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.gson.Gson;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Zona;

import java.util.ArrayList;

/**
 * The map's start area (a country or a region, kept as that Zona's JSON under zone_zoom) and the
 * default filters.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);
		addPreferencesFromResource(R.xml.pref_filters);
		bindZone((ListPreference) findPreference("map_country"), Zona.getPaises());
		bindZone((ListPreference) findPreference("map_region"), Zona.getRegiones());
	}

	private void bindZone(ListPreference pref, final ArrayList<Zona> zonas) {
		CharSequence[] values = new CharSequence[zonas.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = String.valueOf(i);
		pref.setEntries(Zona.getArray(zonas));
		pref.setEntryValues(values);
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Zona z = zonas.get(Integer.parseInt(newValue.toString()));
				Prefs.put(SettingsActivity.this, "zone_zoom", new Gson().toJson(z));
				return true;
			}
		});
	}
}
