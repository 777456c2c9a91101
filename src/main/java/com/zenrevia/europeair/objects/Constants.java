/*
 * Gathers app-wide constants: two backend endpoint addresses built from one base, the five
 * air-quality states, integer codes that tell apart the options on the More, menu, legend and
 * about screens, and two string keys.
 */
package com.zenrevia.europeair.objects;

public class Constants {
	
	private static final String API = "http://backend.example/";
	/**
	 * Both endpoints are formed by appending a script name to the shared base, so changing API
	 * moves both.
	 */
	public static final String API_STATIONS = API + "api.php";
	public static final String API_USER = API + "usuari.php";
	

    // Values for across types
	public static final int STATE_VERY_GOOD = 1;
	public static final int STATE_GOOD = 2;
	public static final int STATE_NORMAL = 3;
	public static final int STATE_BAD = 4;
	public static final int STATE_VERY_BAD = 5;
	
	//Values for options --> MORE
	public static final int MORE_DISPLAY_SETTINGS = 0;
	public static final int MORE_NOTIFICATIONS = 1;
	public static final int MORE_AUTHENTIFICATION = 2;
	public static final int MORE_LEGEND = 3;
	public static final int MORE_HOW_TO_NAVIGATE = 4;
	public static final int MORE_ABOUT_THE_DATA = 5;
	public static final int MORE_ABOUT_AIR_QUALITY = 6;
	public static final int MORE_ABOUT_THE_APP = 7;
	public static final int MORE_LEGAL_DISCLAIMER = 8;

	/**
	 * Menu codes start at 1, not 0, and the two remove entries take 10 and 11; every menu value
	 * here is distinct.
	 */
	public static final int MENU_LIST_FAVORITES = 1;
	public static final int MENU_LIST_NOTIFICATIONS = 2;
	public static final int MENU_MAP = 3;
	public static final int MENU_MY_LOCATION = 4;
	public static final int MENU_MORE = 5;
	public static final int MENU_ADD_NOTIFICATION = 6;
	public static final int MENU_ADD_FAVORITE = 7;
	public static final int MENU_SHARE = 8;
	public static final int MENU_LOGOUT = 9;
	public static final int MENU_REM_FAVORITE = 11;
	public static final int MENU_REM_NOTIFICATION = 10;

	public static final int LEGEND_AIR_QUALITY = 0;
	public static final int LEGEND_EEA = 1;
	public static final int LEGEND_UV_INDEX = 2;
	public static final int LEGEND_TEMPERATURE = 3;

	public static final int ABOUT_DATA_AIR_QUALITY = 0;
	public static final int ABOUT_DATA_UV_INDEX = 1;
	public static final int ABOUT_DATA_TEMPERATURE= 2;

	public static final int ABOUT_AIR_AIR_QUALITY = 0;
	public static final int ABOUT_AIR_O3 = 1;
	public static final int ABOUT_AIR_NO2 = 2;
	public static final int ABOUT_AIR_PM = 3;

	public static final String KEY_REGID = "regid";
	public static final String KEY_ACTION = "action";

}
