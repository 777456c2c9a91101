package com.zenrevia.europeair.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A station's recent daily readings per pollutant, oldest first, as get_site_15 sends them.
 */
public class HistoricData implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Names by pollutant code: 0 O3, 1 PM10, 2 PM2.5, 3 NO2, 4 overall.
	 */
	public static final String[] POLLUTANTS = { "O3", "PM10", "PM2.5", "NO2", "Air quality index" };

	Measurement[] ozone;
	Measurement[] no2;
	Measurement[] pm10;
	Measurement[] pm25;
	Measurement[] overall;

	public Measurement[] getOzone() {
		return ozone;
	}

	public Measurement[] getNO2() {
		return no2;
	}

	public Measurement[] getPM10() {
		return pm10;
	}

	public Measurement[] getPM25() {
		return pm25;
	}

	public Measurement[] getOVERALL() {
		return overall;
	}

	/**
	 * The values of pollutant code type, in the arrays' order.
	 */
	public List<Double> getData(int type) {
		Measurement[][] byCode = { ozone, pm10, pm25, no2, overall };
		List<Double> data = new ArrayList<Double>();
		for (Measurement m : byCode[type])
			data.add(m.getMeasurementValue());
		return data;
	}

	@Override
	public HistoricData clone() {
		HistoricData h = new HistoricData();
		h.ozone = ozone.clone();
		h.no2 = no2.clone();
		h.pm10 = pm10.clone();
		h.pm25 = pm25.clone();
		h.overall = overall.clone();
		return h;
	}
}
