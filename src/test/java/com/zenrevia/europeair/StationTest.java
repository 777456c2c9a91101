/*
 * Robolectric tests of the screen a map marker opens: index backgrounds and texts, links, the
 * options menu, favourites, alerts, recent readings with their chart, and the marker icon rules of
 * Station. open clicks a marker and waits for the "Station" fragment, and most later steps find
 * their screens by fragment tag. Login and server data come from Host, and Host.slowServer holds
 * answers back so a screen can be left before its request ends.
 */
package com.zenrevia.europeair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrevia.europeair.objects.Alert;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.utils.Interact;

import java.time.LocalDate;
import java.util.Arrays;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View open(final MainActivity a, String id) {
		for (View m : Host.markers(a.getWindow().getDecorView()))
			if (id.equals(m.getContentDescription()))
				m.performClick();
		Host.waitFor(() -> frag(a, "Station") != null);
		return frag(a, "Station");
	}

	static View frag(MainActivity a, String tag) {
		android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
		return f == null ? null : f.getView();
	}

	static int bg(View v, int id) {
		// Gives the resource id the background drawable was created from, so colours are compared
		// as drawable ids.
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static String texts(View v, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			b.append(b.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
		return b.toString();
	}

	static MenuItem item(MainActivity a, int id) {
		return shadowOf(a).getOptionsMenu().findItem(id);
	}

	@Test
	public void stationScreen() {
		MainActivity a = Host.start();
		View v = open(a, "ES0118A");
		assertEquals("Escuelas Aguirre", a.getTitle().toString());
		assertEquals(Arrays.asList(R.drawable.reixa_m_i, R.drawable.reixa_vg, R.drawable.reixa_m, R.drawable.reixa_g, R.drawable.reixa_g),
				Arrays.asList(bg(v, R.id.lOverall), bg(v, R.id.lO), bg(v, R.id.lNO), bg(v, R.id.lPM), bg(v, R.id.lPM25)));
		assertEquals("MODERATE|VERY GOOD|MODERATE|GOOD|GOOD|45|130|30|14|Traffic|ES0118A", texts(v, R.id.tvOverall, R.id.tvO,
				R.id.tvNO, R.id.tvPM, R.id.tvPM25, R.id.tvValO, R.id.tvValNO, R.id.tvValPM, R.id.tvValPM25, R.id.tvType, R.id.tvId));
		assertTrue(texts(v, R.id.tvLastUpdate).matches("Last update: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		TextView links = (TextView) v.findViewById(R.id.linkedText);
		Spanned sp = (Spanned) links.getText();
		assertEquals("More at EEA\nMore at www.mambiente.madrid.es", sp.toString());
		URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
		assertEquals(2, spans.length);
		assertEquals("http://www.eea.europa.eu/themes/air/air-quality", spans[0].getURL());
		// Clicking the second link must start a view intent for its address.
		spans[1].onClick(links);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.mambiente.madrid.es/opencms/opencms/calaire", i.getDataString());
	}

	@Test
	public void stationMenu() {
		MainActivity a = Host.start();
		FragmentManager fm = a.getSupportFragmentManager();
		open(a, "ES0118A");
		// While logged out, items 6, 10 and 7 each open the Login fragment, which is popped again
		// before the next item.
		for (int id : new int[] { 6, 10, 7 }) {
			shadowOf(a).clickMenuItem(id);
			idle();
			assertNotNull(frag(a, "Login"));
			fm.popBackStack();
			idle();
			assertNull(frag(a, "Login"));
		}
		shadowOf(a).clickMenuItem(8);
		Intent c = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, s.getAction());
		// The share text names the station and gives its overall index as the word and the number
		// out of 5.
		assertEquals("Air quality at Escuelas Aguirre: MODERATE (3/5)", s.getStringExtra(Intent.EXTRA_TEXT));

		Host.login(a, "station-menu@test.example");
		// Each step pairs the dialog's text with the menu title expected after confirming: add
		// first, then remove.
		String[][] steps = { { "Add to favourites", "Remove from favourites" }, { "Remove from your favourites?", "Add to favourites" } };
		for (final String[] st : steps) {
			shadowOf(a).clickMenuItem(7);
			idle();
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(st[0], ((TextView) d.findViewById(R.id.tvFav)).getText().toString());
			d.findViewById(R.id.btnConfirm).performClick();
			Host.waitFor(() -> st[1].equals(item(a, 7).getTitle().toString()));
			boolean on = st[1].startsWith("Remove");
			// A title starting with "Remove" means the station is now a favourite, so exactly one
			// favourite is stored.
			assertEquals(on ? 1 : 0, Interact.listFavorites(a).length);
			assertEquals(on ? R.drawable.ic_action_rem_favourite : R.drawable.ic_action_favorites,
					shadowOf(item(a, 7).getIcon()).getCreatedFromResId());
		}

		// An alert is made first, so item 10 has something to remove.
		assertTrue(Interact.createNotification(a, "ES0118A", "4", "2"));
		shadowOf(a).clickMenuItem(10);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Alerts removed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Interact.listNotifications(a).length);
	}

	@Test
	public void addAlert() {
		final MainActivity a = Host.start();
		Host.login(a, "station-alert@test.example");
		open(a, "PT03071");
		assertEquals("Entrecampos", a.getTitle().toString());
		shadowOf(a).clickMenuItem(6);
		idle();
		frag(a, "Entrecampos").findViewById(R.id.btnConfirm).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[Air quality index, O3, PM10, NO2]", Arrays.toString(shadowOf(d).getItems()));
		// Item 3 of the indicator list is NO2, and item 1 of the level list is Moderate.
		shadowOf(d).clickOnItem(3);
		AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[Good, Moderate, Bad, Very bad]", Arrays.toString(shadowOf(levels).getItems()));
		shadowOf(levels).clickOnItem(1);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Alert created", ShadowToast.getTextOfLatestToast());
		assertNull(frag(a, "Entrecampos"));
		Alert[] al = Interact.listNotifications(a);
		assertEquals(1, al.length);
		// Those picks are stored as indicator 3 and index 3, so level position 1 becomes 3.
		assertEquals("PT03071 3 3", al[0].getStation_id() + " " + al[0].getIndicador() + " " + al[0].getAq_index());

		// readings below one still count as data
		a.openNotify(new Gson().fromJson("{StationID:LOW1,StationName:Low,Historic:{ozone:[],pm10:[],no2:[],overall:[],"
				+ "pm25:[{MeasurementValue:0.3},{MeasurementValue:0.4}]}}", Station.class));
		idle();
		frag(a, "Low").findViewById(R.id.btnConfirm).performClick();
		// The only pollutant with data has values below 1, and it is still offered next to the
		// overall index.
		assertEquals("[Air quality index, PM2.5]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
	}

	@Test
	public void requestsFinishAfterTheScreenIsLeft() {
		final MainActivity a = Host.start();
		final FragmentManager fm = a.getSupportFragmentManager();
		Host.login(a, "station-leave@test.example");
		assertTrue(Interact.createNotification(a, "ES0118A", "4", "2"));
		open(a, "ES0118A");
		// The request is made and the station screen left while the server is held, so the answer
		// arrives after the fragment is gone.
		Host.slowServer(() -> {
			shadowOf(a).clickMenuItem(10);
			idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			fm.popBackStack();
			idle();
		});
		Host.waitFor(() -> "Alerts removed".equals(ShadowToast.getTextOfLatestToast()));

		open(a, "ES0118A");
		final Dialog[] pd = new Dialog[1];
		Host.slowServer(() -> {
			shadowOf(a).clickMenuItem(7);
			idle();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
			pd[0] = ShadowDialog.getLatestDialog();
			fm.popBackStack();
			idle();
		});
		// The progress dialog must still close, and the favourite must be saved.
		Host.waitFor(() -> !pd[0].isShowing());
		assertEquals(1, Interact.listFavorites(a).length);

		open(a, "PT03071");
		shadowOf(a).clickMenuItem(6);
		idle();
		frag(a, "Entrecampos").findViewById(R.id.btnConfirm).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.slowServer(() -> {
			// The level is picked and its fragment popped while the server is held; the station
			// screen must remain afterwards.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			fm.popBackStack();
			idle();
		});
		Host.waitFor(() -> "Alert created".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(frag(a, "Station"));
	}

	@Test
	public void recreatedActivityStartsAtTheMap() {
		MainActivity a = Host.start();
		Host.login(a, "station-recreate@test.example");
		open(a, "PT03071");
		shadowOf(a).clickMenuItem(6);
		idle();
		assertNotNull(frag(a, "Entrecampos"));
		// After recreation the alert fragment is gone and the back stack empty, so the activity
		// starts at the map.
		final MainActivity b = Host.controller.recreate().get();
		Host.waitFor(() -> !Host.markers(b.getWindow().getDecorView()).isEmpty());
		assertNull(frag(b, "Entrecampos"));
		assertEquals(0, b.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void recentAir() throws Exception {
		MainActivity a = Host.start();
		open(a, "PT03071").findViewById(R.id.btnRecent).performClick();
		idle();
		View r = frag(a, "Entrecampos");
		// PT03071 has no PM2.5 data, so that toggle is disabled while NO2 is enabled.
		assertFalse(r.findViewById(R.id.tbPM25).isEnabled());
		assertTrue(r.findViewById(R.id.tbNO).isEnabled());
		r.findViewById(R.id.tbNO).performClick();
		idle();
		ListView lv = (ListView) r.findViewById(R.id.listView1);
		final ListAdapter ad = lv.getAdapter();
		assertEquals(14, ad.getCount());
		ViewGroup chart = (ViewGroup) r.findViewById(R.id.linearChart);
		// The chart's dataset is a private field of GraphicalView, read by reflection.
		java.lang.reflect.Field f = GraphicalView.class.getDeclaredField("dataset");
		f.setAccessible(true);
		XYSeries bars = ((XYMultipleSeriesDataset) f.get(chart.getChildAt(0))).getSeriesAt(0);
		assertEquals(13, bars.getItemCount());
		for (int i = 0; i < 13; i++)
			assertEquals(Measurement.getIndex(3, ((Measurement) ad.getItem(13 - i)).getMeasurementValue()), bars.getY(i), 0);
		Measurement m = (Measurement) ad.getItem(0);
		String[] ymd = m.getMeasurementDate().split("-");
		// Row 0 shows the date as day/month/year, the index string for NO2 and the value rounded.
		assertEquals(ymd[2] + "/" + ymd[1] + "/" + ymd[0] + "|" + m.getIndexString(3) + "|" + Math.round(m.getMeasurementValue()),
				texts(ad.getView(0, null, lv), R.id.tvFecha, R.id.tvNivel, R.id.tvLectura));
		lv.setSelection(13);
		// Scrolling to row 13 loads the next page, 15 more rows, and row 14 is the day before row
		// 13, so no day is skipped.
		Host.waitFor(() -> ad.getCount() == 29);
		assertEquals(LocalDate.parse(((Measurement) ad.getItem(13)).getMeasurementDate()).minusDays(1).toString(),
				((Measurement) ad.getItem(14)).getMeasurementDate());
		chart.performClick();
		idle();
		// Clicking the chart opens the "Multi" fragment.
		assertNotNull(frag(a, "Multi"));
	}

	@Test
	public void markerBitmap() throws Exception {
		Station s = new Station("n", "ID", null, null, null, null, null, 0, 0, 0, null, 1, 2, 3, 4, 5);
		int[][] sets = { { R.drawable.verygood_s, R.drawable.good_s, R.drawable.normal_s, R.drawable.bad_s, R.drawable.verybad_s },
				{ R.drawable.verygood, R.drawable.good, R.drawable.normal, R.drawable.bad, R.drawable.verybad },
				{ R.drawable.verygood_b, R.drawable.good_b, R.drawable.normal_b, R.drawable.bad_b, R.drawable.verybad_b } };
		// With the trailing values 1 to 5, type byIndex[k] gets the k-th icon: type 4 the best,
		// then 0, 3, 1 and 2.
		int[] byIndex = { 4, 0, 3, 1, 2 };
		for (int size = 0; size <= 3; size++)
			for (int k = 0; k < 5; k++)
				assertEquals(sets[Math.max(size - 1, 0)][k], s.getMarkerBitmap(size, byIndex[k]));
		// Type -1 gives the same icon as type 4.
		assertEquals(R.drawable.verygood_s, s.getMarkerBitmap(1, -1));
		s.setLatest_Euro_Index(0);
		s.setLatest_Euro_Index_NO(6);
		// An index of 0 for type 4, or 6 for type 3, has no icon, and the call throws.
		for (int t : new int[] { 4, 3 })
			try {
				s.getMarkerBitmap(2, t);
				fail();
			} catch (Exception e) {
			}
	}

	@Test
	public void latestUpdateFormats() {
		Station s = new Station();
		s.setLatest_Update("2024-03-07 13:05:00");
		// Format 7 is not one of the constants, so the stored text is returned unchanged.
		assertEquals("2024/03/07 13:05:00|07/03/2024 13:05:00|07/03|2024-03-07 13:05:00", s.getLatest_Update(Station.YMD) + "|"
				+ s.getLatest_Update(Station.DMY) + "|" + s.getLatest_Update(Station.DM) + "|" + s.getLatest_Update(7));
	}
}
