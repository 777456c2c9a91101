package com.zenrevia.europeair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrevia.europeair.objects.City;
import com.zenrevia.europeair.objects.Station;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

	@Test
	public void cityScreen() {
		// urban mode on, no pollutant or station type stored
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("use_urban", true).commit();
		final MainActivity a = Host.start();
		for (View m : Host.markers(a.getWindow().getDecorView()))
			if ("Madrid".equals(m.getContentDescription()))
				m.performClick();
		StationTest.idle();
		View v = StationTest.frag(a, "Madrid");
		assertEquals("Madrid", a.getTitle().toString());
		assertEquals(R.drawable.reixa_b_i, StationTest.bg(v, R.id.lOverall));
		assertEquals("BAD", StationTest.texts(v, R.id.tvOverall));
		v.findViewById(R.id.tbNO).performClick();
		StationTest.idle();
		ListView list = (ListView) v.findViewById(R.id.list);
		ListAdapter ad = list.getAdapter();
		assertEquals(3, ad.getCount());
		TreeSet<String> rows = new TreeSet<String>();
		int villaverde = -1;
		for (int i = 0; i < 3; i++) {
			View r = ad.getView(i, null, list);
			rows.add(StationTest.texts(r, R.id.tvStationId, R.id.tvValue) + "|" + StationTest.bg(r, R.id.lValue));
			if (StationTest.texts(r, R.id.tvStationId).endsWith("Villaverde"))
				villaverde = i;
		}
		assertEquals("[ES0118A-Escuelas Aguirre|MODERATE|" + R.drawable.reixa_m + ", ES1422A-Casa de Campo|VERY GOOD|"
				+ R.drawable.reixa_vg + ", ES1580A-Villaverde|BAD|" + R.drawable.reixa_b + "]", rows.toString());

		shadowOf(a).clickMenuItem(8);
		Intent c = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		assertEquals("Air quality in Madrid (NO2, all stations): BAD",
				((Intent) c.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		list.performItemClick(ad.getView(villaverde, null, list), villaverde, 0);
		Host.waitFor(() -> StationTest.frag(a, "Station") != null);
		assertEquals("Villaverde", a.getTitle().toString());
	}

	static Station st(String type, int overall, int o, int no, int pm, int pm25) {
		Station s = new Station(type, type, null, null, null, null, null, 0, 0, 0, null, overall, o, no, pm, pm25);
		s.setType_of_station(type);
		return s;
	}

	@Test
	public void cityRules() throws Exception {
		City c = new City("X", 0, 0);
		c.setLatest_Euro_Index_PM(5);
		c.addStation(st("Traffic", 2, 1, 4, 3, 1));
		c.addStation(st("Background", 4, 3, 1, 2, 2));
		c.addStation(st("Industrial", 5, 0, 0, 0, 0));
		assertEquals("5 3 4 5 2", c.getLatest_Euro_Index() + " " + c.getLatest_Euro_Index_O() + " " + c.getLatest_Euro_Index_NO() + " "
				+ c.getLatest_Euro_Index_PM() + " " + c.getLatest_Euro_Index_PM25());
		try {
			c.getMarkerBitmap(1, 4, "All");
			fail();
		} catch (Exception e) {
		}
		c.filter(4, "Traffic");
		assertEquals(1, c.getShownStations().size());
		assertEquals(R.drawable.citygood_s, c.getMarkerBitmap(1, 4, "Traffic"));
		assertEquals(R.drawable.citybad, c.getMarkerBitmap(2, 3, "Traffic"));
		assertEquals(R.drawable.cityverygood_b, c.getMarkerBitmap(3, 0, "Traffic"));
		assertEquals(R.drawable.citynormal_s, c.getMarkerBitmap(0, 1, "Traffic"));
		c.filter(4, "All");
		assertEquals(3, c.getShownStations().size());
		assertEquals(R.drawable.cityverybad_b, c.getMarkerBitmap(3, -1, "All"));
		assertEquals(R.drawable.citygood, c.getMarkerBitmap(2, 2, "All"));
		c.filter(4, "Urban");
		try {
			c.getMarkerBitmap(1, 4, "Urban");
			fail();
		} catch (Exception e) {
		}
	}
}
