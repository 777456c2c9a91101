/*
 * Plain JUnit tests of the rules in the data classes, with no Android runtime. They cover the
 * index bands per pollutant, date formats, response success, selection of stations within map
 * bounds, and the country and region zones. The expected values give worked examples of each rule.
 */
package com.zenrevia.europeair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Response;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.Zona;
import com.zenrevia.europeair.utils.Interact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {

	static Measurement m(String json) {
		return new Gson().fromJson(json, Measurement.class);
	}

	@Test
	public void measurementIndexes() {
		// One row per pollutant type: each number is the first value that falls into the next
		// band.
		int[][] limits = { { 61, 121, 181, 240 }, { 21, 36, 51, 75 }, { 11, 21, 36, 50 }, { 51, 101, 201, 400 } };
		for (int t = 0; t < 4; t++)
			for (int i = 0; i < 4; i++) {
				// For example, type 0 puts 60 in band 1 and 61 in band 2.
				assertEquals("type " + t, i + 1, Measurement.getIndex(t, limits[t][i] - 1));
				assertEquals("type " + t, i + 2, Measurement.getIndex(t, limits[t][i]));
			}
		// 60.5 already counts as band 2 for type 0, and 0.4 for type 1 gives 0, below the first
		// band.
		assertEquals(2, Measurement.getIndex(0, 60.5));
		assertEquals(0, Measurement.getIndex(1, 0.4));
		assertEquals(3, Measurement.getIndex(4, 3.9));
		// Type 4 gives 3 for 3.9, while the unknown type 5 gives 0.
		assertEquals(0, Measurement.getIndex(5, 300));
		assertEquals("GOOD", m("{\"MeasurementValue\":60.5}").getIndexString(0));
		// For type 4 the string lookup fails, and the method returns an error text naming the type
		// and value instead of throwing.
		assertEquals("Error getting index string for 4 [VAL:7.0]", m("{\"MeasurementValue\":7}").getIndexString(4));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> Measurement.getAbsIndexString(6));
		int[] colors = new int[7], overall = new int[7];
		for (int i = 0; i < 7; i++) {
			colors[i] = Measurement.getIndexColor(i);
			overall[i] = Measurement.getIndexColorOverall(i);
		}
		// Indexes 0 and 6 map to the transparent drawable in both sets; only 1 to 5 have a colour.
		assertArrayEquals(new int[] { R.drawable.trans, R.drawable.reixa_vg, R.drawable.reixa_g, R.drawable.reixa_m,
				R.drawable.reixa_b, R.drawable.reixa_vb, R.drawable.trans }, colors);
		assertArrayEquals(new int[] { R.drawable.trans, R.drawable.reixa_vg_i, R.drawable.reixa_g_i, R.drawable.reixa_m_i,
				R.drawable.reixa_b_i, R.drawable.reixa_vb_i, R.drawable.trans }, overall);
	}

	@Test
	public void measurementDates() {
		Measurement d = m("{\"MeasurementDate\":\"2013-05-07\"}");
		assertEquals("2013/05/07", d.getMeasurementDate(Measurement.YMD));
		assertEquals("07/05/2013", d.getMeasurementDate(Measurement.DMY));
		assertEquals("07/05", d.getMeasurementDate(Measurement.DM));
		// A format code that is not one of the constants returns the date as stored.
		assertEquals("2013-05-07", d.getMeasurementDate(9));
	}

	@Test
	public void noReplyIsAFailedResponse() {
		// An empty or null reply is a failure, not an exception.
		assertFalse(new Response("").isSuccess());
		assertFalse(new Response(null).isSuccess());
		assertTrue(new Response("{success:true}").isSuccess());
	}

	static String ids(List<Station> l) {
		String s = "";
		for (Station st : l)
			s += st.getStationID();
		return s;
	}

	@Test
	public void stationsInBounds() {
		Station[] ss = new Gson().fromJson("[{StationID:A,Latitude:40,Longitude:-3,Latest_Euro_Index:3},"
				+ "{StationID:B,Latitude:41,Longitude:2,Latest_Euro_Index:1},"
				+ "{StationID:C,Latitude:50,Longitude:100,Latest_Euro_Index:2},"
				+ "{StationID:D,Latitude:38,Longitude:-9,Latest_Euro_Index:5},"
				+ "{StationID:E,Latitude:41.1,Longitude:0,Latest_Euro_Index:1}]", Station[].class);
		ArrayList<Station> all = new ArrayList<Station>(Arrays.asList(ss));
		LatLngBounds world = new LatLngBounds(new LatLng(-999, 999), new LatLng(999, -999));
		// With bounds larger than the world, all five are returned, ordered by Latest_Euro_Index
		// from low to high; B and E tie at 1 and keep their input order.
		assertEquals("BECAD", ids(Interact.getStations(null, all, world, 99999, null)));
		LatLngBounds box = new LatLngBounds(new LatLng(38, -9), new LatLng(41, 2));
		// The box includes its edges: B lies on the top-right corner and D on the bottom-left one,
		// while E at 41.1 and C fall outside.
		assertEquals("BAD", ids(Interact.getStations(null, all, box, 99999, null)));
		// The limit of 2 keeps the first two of the ordered result.
		assertEquals("BA", ids(Interact.getStations(null, all, box, 2, null)));
		// The input list keeps all five stations after filtering.
		assertEquals(5, all.size());
	}

	@Test
	public void zonas() {
		ArrayList<Zona> paises = Zona.getPaises();
		CharSequence[] labels = Zona.getArray(paises);
		assertEquals(paises.size(), labels.length);
		assertEquals("AD Andorra", labels[0]);
		for (int i = 1; i < paises.size(); i++)
			assertTrue(paises.get(i - 1).getCod().compareTo(paises.get(i).getCod()) < 0);
		List<CharSequence> regiones = Arrays.asList(Zona.getArray(Zona.getRegiones()));
		for (int i = 1; i < regiones.size(); i++)
			assertTrue(regiones.get(i - 1).toString().compareTo(regiones.get(i).toString()) <= 0);
		assertEquals(regiones.indexOf("PT Norte") + 1, regiones.indexOf("PT Portugal"));
		// Plain String order puts the accented Î after R, so regions are not sorted by locale
		// rules.
		assertTrue(regiones.indexOf("FR Île de France") > regiones.indexOf("FR Rhône-Alpes"));
		ArrayList<Zona> two = new ArrayList<Zona>(Arrays.asList(paises.get(1), paises.get(0)));
		// getArray keeps the order of the list it is given and does not sort.
		assertArrayEquals(new CharSequence[] { "AL Albania", "AD Andorra" }, Zona.getArray(two));
		assertEquals(new LatLng(42.42879908, 1.41377775), paises.get(0).getBottom());
		assertEquals(new LatLng(42.65578809, 1.786592751), paises.get(0).getTop());
		// a country's box is the hull of its regions' boxes (Spain's leaves out the Canaries)
		ArrayList<Zona> all = Zona.getRegiones();
		for (Zona p : paises) {
			double[] hull = { 999, 999, -999, -999 };
			for (Zona r : all)
				if (r.getPnom().equals(p.getCod())) {
					hull[0] = Math.min(hull[0], r.getLatBottom());
					hull[1] = Math.min(hull[1], r.getLonBottom());
					hull[2] = Math.max(hull[2], r.getLatTop());
					hull[3] = Math.max(hull[3], r.getLonTop());
				}
			if (hull[0] < 999 && !p.getCod().equals("ES"))
				assertArrayEquals(p.getCod(), hull, new double[] { p.getLatBottom(), p.getLonBottom(), p.getLatTop(), p.getLonTop() }, 1e-9);
		}
		// Corner coordinates that are empty, null or not numbers come out as 0, so only 1.5
		// survives.
		Zona bad = new Zona("X", "x", "X", "abc", "1.5", "", null, "", "", "");
		assertEquals(new LatLng(1.5, 0), bad.getBottom());
		assertEquals(new LatLng(0, 0), bad.getTop());
	}
}
