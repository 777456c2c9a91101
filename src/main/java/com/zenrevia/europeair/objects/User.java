package com.zenrevia.europeair.objects;

import android.content.Context;

/**
 * The account kept in Prefs. Gson also builds it from the server's update_user answer.
 */
public class User {
	String email;
	String name;
	String password;

	public User() {
	}

	/**
	 * The stored user.
	 */
	public User(Context c) {
		email = Prefs.getString(c, "user_email", "");
		name = Prefs.getString(c, "user_name", "");
		password = Prefs.getString(c, "user_password", "");
	}

	public User(String email, String name, String password) {
		this.email = email;
		this.name = name;
		this.password = password;
	}

	public void save(Context c) {
		Prefs.put(c, "user_email", email);
		Prefs.put(c, "user_name", name);
		Prefs.put(c, "user_password", password);
	}

	public static boolean isLoggedIn(Context c) {
		return Prefs.getBool(c, "logged_in", false);
	}

	public static void setLoggedIn(Context c, boolean loggedIn) {
		Prefs.put(c, "logged_in", String.valueOf(loggedIn));
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}
}
