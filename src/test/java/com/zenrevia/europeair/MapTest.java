/*
 * End-to-end Robolectric tests of the map screen against BackendServer: filter dialog and header
 * text, marker ids and icons, camera moves from the menu, the More list and its back stack, and
 * the settings screens whose stored values the map reads. Each test stores its activity in the
 * field a, and every helper below reads through it, so a must be set before a helper is called.
 * Preferences a test needs at start are committed before Host.start, since the activity reads them
 * as it comes up. The helpers idle the main looper after each click, and waits go through
 * Host.waitFor.
 */
package com.zenrevia.europeair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.zenrevia.europeair.fragments.IAirMapFragment;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.objects.Zona;
import com.zenrevia.europeair.utils.NotificationHelper;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	MainActivity a;

	@Test
	public void startShowsStationsByIndex() {
		a = Host.start();
		// The first shown dialog is the start-up dialog with the progress bar; the test waits for
		// it to close before reading the map.
		Dialog d = ShadowDialog.getShownDialogs().get(0);
		assertNotNull(d.findViewById(R.id.pb));
		Host.waitFor(() -> !d.isShowing());
		assertEquals("EuropeAir", a.getTitle().toString());
		assertEquals("Latest air quality index at all stations", header());
		// ids() sorts the content descriptions, so the expected list is given in sorted order, not
		// in map order.
		assertEquals(List.of("ES0118A", "ES1422A", "ES1438A", "ES1580A", "ES1754A", "PT03071"), ids());
		assertIcons("PT03071", R.drawable.verygood_s, "ES1422A", R.drawable.good_s, "ES0118A", R.drawable.normal_s,
				"ES1580A", R.drawable.bad_s, "ES1754A", R.drawable.verybad_s);
	}

	@Test
	public void quickFilterAndRemove() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("station_type", "3").putString("filter_pollutant", "1").commit();
		a = Host.start();
		assertEquals("Latest PM10 at traffic stations", header());
		assertEquals(List.of("ES0118A", "ES1438A", "PT03071"), ids());
		assertIcons("ES0118A", R.drawable.good_s, "ES1438A", R.drawable.normal_s, "PT03071", R.drawable.verygood_s);
		AlertDialog d = filter();
		Spinner p = (Spinner) d.findViewById(R.id.spnIndex), t = (Spinner) d.findViewById(R.id.spnStationType);
		// The stored pollutant "1" appears as spinner position 2, while station type "3" appears
		// as position 3.
		assertEquals(2, p.getSelectedItemPosition());
		assertEquals(3, t.getSelectedItemPosition());
		// Position 4 and station type 2 produce the NO2 and industrial header checked below.
		p.setSelection(4);
		t.setSelection(2);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitIds("ES1580A", "ES1754A");
		assertEquals("Latest NO2 at industrial stations", header());
		assertIcons("ES1580A", R.drawable.bad_s, "ES1754A", R.drawable.good_s);
		d = filter();
		((CheckBox) d.findViewById(R.id.cbUrban)).setChecked(true);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitIds("Madrid", "Tarragona");
		assertEquals("Latest NO2 at cities (industrial stations)", header());
		assertIcons("Madrid", R.drawable.citybad_s, "Tarragona", R.drawable.citygood_s);
		// The neutral button brings back the filter held in preferences, so header and markers
		// return to what was committed before start.
		filter().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitIds("ES0118A", "ES1438A", "PT03071");
		assertEquals("Latest PM10 at traffic stations", header());
	}

	@Test
	public void storedNoFilterShowsAll() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("station_type", "-1").putString("filter_pollutant", "-1").putBoolean("use_urban", true).commit();
		a = Host.start();
		assertEquals("Latest air quality index at all cities", header());
		waitIds("Barcelona", "Lisboa", "Madrid", "Tarragona");
	}

	@Test
	public void stationsArrivingInTheBackgroundStillShowTheMap() {
		BackendServer.start();
		final List<ActivityController<MainActivity>> c = new ArrayList<ActivityController<MainActivity>>();
		// Inside the lock the activity is set up, paused, saved and stopped before the server can
		// answer, so the stations reach a stopped activity.
		Host.slowServer(() -> c.add(Robolectric.buildActivity(MainActivity.class).setup().pause()
				.saveInstanceState(new Bundle()).stop()));
		a = c.get(0).get();
		// The map fragment has to be attached to R.id.frame while the activity is still stopped
		// before the test resumes it.
		Host.waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
		c.get(0).start().resume();
		waitIds("ES0118A", "ES1422A", "ES1438A", "ES1580A", "ES1754A", "PT03071");
		// The start-up dialog must also be gone once the late stations are shown.
		assertFalse(a.initDialog.isShowing());
	}

	@Test
	public void legendBarOpensEeaLegend() {
		a = Host.start();
		a.findViewById(R.id.linearBarras).performClick();
		page(R.layout.legend_eea, "EEA air quality index");
	}

	@Test
	public void mapMenu() {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(38.7223);
		l.setLongitude(-9.1393);
		l.setTime(System.currentTimeMillis());
		// A last known network location is in place before start, so the map can centre on it at
		// once.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
		a = Host.start();
		GoogleMap m = a.mf.getMap();
		// With a known location the camera settles at zoom 9 on that point.
		Host.waitFor(() -> m.getCameraPosition().zoom == 9);
		m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5, 13.4), 5));
		// Item 4 brings the camera back to the known location at zoom 9; there only PT03071
		// remains, drawn from the medium icon set.
		menu(4);
		assertCamera(38.7223, -9.1393, 9);
		waitIds("PT03071");
		assertIcons("PT03071", R.drawable.verygood);
		m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5, 13.4), 5));
		// Before zone_zoom is stored, item 3 also ends at the location at zoom 9; once the Spanish
		// zone is stored, it lands inside that zone's box.
		menu(3);
		Host.waitFor(() -> m.getCameraPosition().zoom == 9);
		assertCamera(38.7223, -9.1393, 9);
		// Finds Spain's Zona by the position of its label, since getArray keeps the order of
		// getPaises.
		Zona es = Zona.getPaises().get(Arrays.asList(Zona.getArray(Zona.getPaises())).indexOf("ES Spain"));
		Prefs.put(a, "zone_zoom", new Gson().toJson(es));
		menu(3);
		assertInBox(es);
		// Item 9 is absent while logged out and only appears after the login flag is set and the
		// menu rebuilt.
		assertNull(shadowOf(a).getOptionsMenu().findItem(9));
		User.setLoggedIn(a, true);
		a.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(a).getOptionsMenu().findItem(9));
		menu(9);
		assertFalse(User.isLoggedIn(a));
		// Item 9 clears the login, finishes the activity and starts a new MainActivity.
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Threads running the map fragment's code, other than those in old. */
	static int mapThreads(Set<Thread> old) {
		// A thread is counted at most once, thanks to the break; startsWith also matches nested
		// and anonymous classes of IAirMapFragment.
		int n = 0;
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : t.getValue())
				if (!old.contains(t.getKey()) && f.getClassName().startsWith(IAirMapFragment.class.getName())) {
					n++;
					break;
				}
		return n;
	}

	@Test
	public void withoutLocationOneWaitThatEndsWithTheMap() {
		// Threads alive before this test, including those left by earlier tests, are excluded from
		// every count.
		final Set<Thread> old = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		a = Host.start();
		menu(3);
		menu(3);
		menu(4);
		// Two zone requests and one location request, with no location known, must leave exactly
		// one map fragment thread waiting.
		Host.waitFor(() -> mapThreads(old) == 1);
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions from the ending thread are collected rather than lost; the previous handler
		// is restored in finally, so later tests see the usual handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			Host.controller.pause().stop().destroy();
			Host.waitFor(() -> mapThreads(old) == 0);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(h);
		}
		// Comparing with "[]" puts any collected exceptions into the failure message.
		assertEquals("[]", crashes.toString());
	}

	@Test
	public void backRestoresTitlesAndHeader() {
		a = Host.start();
		menu(5);
		// Opening More hides the top bar of the map.
		assertEquals(View.GONE, a.findViewById(R.id.topLayoutMain).getVisibility());
		row("More", 3);
		back();
		assertEquals("More", a.getTitle().toString());
		row("More", 5);
		row("About the data", 0);
		assertEquals("Air quality information", a.getTitle().toString());
		back();
		assertEquals("About the data", a.getTitle().toString());
		back();
		assertEquals("More", a.getTitle().toString());
		back();
		assertEquals("EuropeAir", a.getTitle().toString());
		// Once back on the map, the top bar, the filter button and the legend bar are shown again.
		for (int id : new int[] { R.id.topLayoutMain, R.id.btnFiltre, R.id.linearBarras })
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
	}

	@Test
	public void moreListRows() {
		a = Host.start();
		menu(5);
		assertEquals(9, list("More").getCount());
		row("More", 0);
		assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row("More", 1);
		assertEquals(NotificationSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		String[] titles = { "Log in", "Legend", "", "About the data", "About air quality" };
		// The entry for row 4 is never read: that row leaves More altogether and is tested after
		// the loop.
		for (int i = 2; i < 7; i++) {
			if (i == 4)
				continue;
			row("More", i);
			assertEquals(titles[i - 2], a.getTitle().toString());
			back();
		}
		row("More", 7);
		page(R.layout.about_app, "About the app");
		back();
		row("More", 8);
		page(R.layout.disclaimer, "Legal disclaimer");
		back();
		row("More", 4);
		// Row 4 removes the More fragment, returns to the map title and shows a dialog with the
		// img_splash background.
		assertNull(a.getSupportFragmentManager().findFragmentByTag("More"));
		assertEquals("EuropeAir", a.getTitle().toString());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Drawables are compared through their constant state, because each getDrawable call
		// returns a new object.
		assertEquals(a.getResources().getDrawable(R.drawable.img_splash).getConstantState(),
				d.findViewById(R.id.content_layout).getBackground().getConstantState());
	}

	@Test
	public void settingsReadBackByMap() {
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// pick drives each preference through its own dialog, so the values are stored just as a
		// user would store them.
		pick(s, "map_country", "IT Italy");
		pick(s, "station_type", "Traffic");
		pick(s, "filter_pollutant", "NO2");
		pick(s, "use_urban", null);
		// Picking a country stores its whole Zona as JSON under zone_zoom, which the map later
		// reads.
		Zona it = new Gson().fromJson(Prefs.getString(s, "zone_zoom", null), Zona.class);
		assertEquals("IT", it.getCod());
		a = Host.start();
		assertInBox(it);
		waitIds("Milano");
		assertEquals("Latest NO2 at cities (traffic stations)", header());
		AlertDialog d = filter();
		// The stored NO2, traffic and urban choices come back as positions 4 and 3 and a ticked
		// box.
		assertEquals(4, ((Spinner) d.findViewById(R.id.spnIndex)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) d.findViewById(R.id.spnStationType)).getSelectedItemPosition());
		assertTrue(((CheckBox) d.findViewById(R.id.cbUrban)).isChecked());
		((CheckBox) d.findViewById(R.id.cbUrban)).setChecked(false);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitIds("IT1016A");
		assertEquals("Latest NO2 at traffic stations", header());
	}

	@Test
	public void notificationSettingsReadByHelper() {
		NotificationSettingsActivity n = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
		Notification no = NotificationHelper.initializeNotification(n, "t", "t", "b", "ES0118A");
		// Before any change, notifications vibrate by default and use the system notification
		// sound.
		assertEquals(Notification.DEFAULT_VIBRATE, no.defaults);
		assertEquals("content://settings/system/notification_sound", no.sound.toString());
		pick(n, "notifications_new_message_vibrate", null);
		// The ringtone preference starts a picker for a result; the test feeds that intent back
		// with its own URI.
		pick(n, "notifications_new_message_ringtone", null);
		Uri u = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(n).receiveResult(shadowOf(n).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, u));
		no = NotificationHelper.initializeNotification(n, "t", "t", "b", "ES0118A");
		// Turning vibration off leaves defaults at 0, and the picked URI becomes the sound.
		assertEquals(0, no.defaults);
		assertEquals(u, no.sound);
	}

	@Test
	public void zoomLimitsSizesAndMissingData() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("filter_pollutant", "2").commit();
		a = Host.start();
		waitIds("ES0118A", "ES1422A", "ES1438A", "ES1580A", "ES1754A");
		GoogleMap m = a.mf.getMap();
		m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.4, -3.7), 14));
		// The map limits zoom to 11, so the request for 14 ends at 11, where only three stations
		// are in view and the large icons are used.
		Host.waitFor(() -> m.getCameraPosition().zoom == 11);
		waitIds("ES0118A", "ES1422A", "ES1580A");
		assertIcons("ES0118A", R.drawable.good_b, "ES1422A", R.drawable.verygood_b, "ES1580A", R.drawable.normal_b);
		m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.4, -3.7), 0));
		// The request for zoom 0 ends at the lower limit of 3.
		Host.waitFor(() -> m.getCameraPosition().zoom == 3);
	}

	@Test
	public void infoLists() {
		a = Host.start();
		menu(5);
		row("More", 3);
		// Each row pairs a layout with the string resource used as its page title.
		int[][] legend = { { R.layout.legend, R.string.more_air_quality_info }, { R.layout.legend_eea, R.string.more_legend_aqi_title1 } };
		for (int i = 0; i < 2; i++) {
			row("Legend", i);
			page(legend[i][0], a.getString(legend[i][1]));
			back();
		}
		back();
		row("More", 5);
		row("About the data", 0);
		page(R.layout.about_data_quality, "Air quality information");
		back();
		back();
		row("More", 6);
		int[] air = { R.layout.about_air_quality, R.layout.about_air_o3, R.layout.about_air_no2, R.layout.about_air_pm };
		String[] airT = { "Air quality", "Ozone (O3)", "Nitrogen dioxide (NO2)", "Particulate matter (PM)" };
		assertEquals(4, list("About air quality").getCount());
		for (int i = 0; i < 4; i++) {
			row("About air quality", i);
			page(air[i], airT[i]);
			back();
		}
	}

	// helpers

	String header() {
		// Reads the filter description shown above the map.
		return ((TextView) a.findViewById(R.id.tvFilterType)).getText().toString();
	}

	List<String> ids() {
		List<String> out = new ArrayList<String>();
		for (View v : Host.markers(a.getWindow().getDecorView()))
			out.add(v.getContentDescription().toString());
		Collections.sort(out);
		return out;
	}

	void waitIds(String... ids) {
		// Waits rather than asserting, so a list that never matches ends in Host.waitFor's
		// timeout.
		Host.waitFor(() -> ids().equals(Arrays.asList(ids)));
	}

	/**
	 * idIcon alternates marker id and drawable id; markers not listed are ignored, and a listed id
	 * with no marker passes.
	 */
	void assertIcons(Object... idIcon) {
		Host.waitFor(() -> {
			for (View v : Host.markers(a.getWindow().getDecorView()))
				for (int i = 0; i < idIcon.length; i += 2)
					if (idIcon[i].equals(v.getContentDescription()) && !idIcon[i + 1].equals(((Marker) v.getTag()).getIcon().getResourceId()))
						return false;
			return true;
		});
	}

	void assertCamera(double lat, double lon, float zoom) {
		CameraPosition c = a.mf.getMap().getCameraPosition();
		assertEquals(lat, c.target.latitude, 1e-6);
		assertEquals(lon, c.target.longitude, 1e-6);
		// A delta of 0 demands the exact zoom level.
		assertEquals(zoom, c.zoom, 0f);
	}

	void assertInBox(Zona z) {
		LatLng t = a.mf.getMap().getCameraPosition().target;
		// The bounds are strict, so a target lying on the zone's edge fails; the message is the
		// target itself.
		assertTrue(t.toString(), t.latitude > z.getLatBottom() && t.latitude < z.getLatTop()
				&& t.longitude > z.getLonBottom() && t.longitude < z.getLonTop());
	}

	void menu(int id) {
		// Idling before the click applies pending menu rebuilds; idling after runs the work the
		// click posted.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(a).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog filter() {
		a.findViewById(R.id.btnFiltre).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	ListView list(String tag) {
		// Throws if no fragment has that tag, so callers must open the list first.
		return (ListView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lista);
	}

	void row(String tag, int pos) {
		// A null view and id 0 are enough, because the list reacts to the position alone.
		list(tag).performItemClick(null, pos, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void page(int layout, String title) {
		Host.waitFor(() -> a.getTitle().toString().equals(title));
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("Multi");
		// The page must show exactly the texts of a freshly inflated copy of the layout, in the
		// same order, inside the "Multi" fragment.
		assertEquals(texts(View.inflate(a, layout, null)), texts(f.getView()));
	}

	static String texts(View v) {
		// Any TextView, buttons included, adds its text and a "|", so neighbouring texts cannot
		// run together.
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static void pick(PreferenceActivity s, String key, String entry) {
		ListView lv = s.getListView();
		int pos = 0;
		// Finds the preference's row by identity in the list adapter, since the rows hold the
		// Preference objects themselves.
		while (lv.getAdapter().getItem(pos) != s.findPreference(key))
			pos++;
		lv.performItemClick(null, pos, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A null entry only clicks the row, which toggles a checkbox preference; otherwise the
		// matching item of the list dialog is chosen.
		if (entry != null) {
			ListPreference p = (ListPreference) s.findPreference(key);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(p.getEntries()).indexOf(entry));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
