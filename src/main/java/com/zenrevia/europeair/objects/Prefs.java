package com.zenrevia.europeair.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences, which the settings screens write too. List preferences
 * store strings, so every value is read through its text.
 */
public class Prefs {

	private static Object get(Context c, String key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		return sp.getAll().get(key);
	}

	public static int getInt(Context c, String key, int defValue) {
		Object o = get(c, key);
		try {
			return o == null ? defValue : Integer.parseInt(o.toString());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public static boolean getBool(Context c, String key, boolean defValue) {
		Object o = get(c, key);
		return o == null ? defValue : Boolean.parseBoolean(o.toString());
	}

	public static String getString(Context c, String key, String defValue) {
		Object o = get(c, key);
		return o == null ? defValue : o.toString();
	}

	public static void put(Context c, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(c).edit()
				.putString(key, value).commit();
	}
}
