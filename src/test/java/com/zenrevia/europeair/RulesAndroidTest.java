/*
 * Tests two data classes that need Android types or Robolectric. HistoricData is parsed by Gson
 * from a lenient JSON object with one list per pollutant. PushInfo is built from a Bundle of
 * strings, as a push message would carry them.
 */
package com.zenrevia.europeair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.zenrevia.europeair.objects.HistoricData;
import com.zenrevia.europeair.objects.PushInfo;
import com.zenrevia.europeair.objects.Station;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesAndroidTest {

	@Test
	public void historicData() {
		String h = "{ozone:[{MeasurementValue:1}],pm10:[{MeasurementValue:2}],pm25:[],"
				+ "no2:[{MeasurementValue:4}],overall:[{MeasurementValue:5},{MeasurementValue:6}]}";
		HistoricData d = new Gson().fromJson(h, HistoricData.class);
		// The asserts fix the getData order: 0 ozone, 1 pm10, 2 pm25, 3 no2 and 4 overall; an
		// empty list stays empty.
		assertEquals(Arrays.asList(1d), d.getData(0));
		assertEquals(Arrays.asList(2d), d.getData(1));
		assertTrue(d.getData(2).isEmpty());
		assertEquals(Arrays.asList(4d), d.getData(3));
		assertEquals(Arrays.asList(5d, 6d), d.getData(4));
		// A Station parsed with a Historic object passes the same lists on through
		// getHistoricData.
		assertEquals(Arrays.asList(4d), new Gson().fromJson("{Historic:" + h + "}", Station.class).getHistoricData(3));
		// A Station with no historic data gives an empty list, not an exception.
		assertTrue(new Station().getHistoricData(0).isEmpty());
	}

	@Test
	public void pushInfo() {
		Bundle b = new Bundle();
		b.putString("station_id", "ES1754A");
		b.putString("indicador", "4");
		b.putString("aq_index", "5");
		b.putString("previous_index", "3");
		b.putString("hora", "2024-01-01 10:00");
		PushInfo p = new PushInfo(b);
		assertEquals("ES1754A 4 5 3 2024-01-01 10:00", p.getStation_id() + " " + p.getIndicador() + " "
				+ p.getAq_index() + " " + p.getPrevious_index() + " " + p.getHora());
		b.remove("aq_index");
		// Without aq_index the constructor throws NumberFormatException, so the fields are parsed
		// from strings as numbers.
		assertThrows(NumberFormatException.class, () -> new PushInfo(b));
	}
}
