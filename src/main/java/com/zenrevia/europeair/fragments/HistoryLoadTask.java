/*
 * Fetches the next page of a station's history on a worker thread and passes it to the list
 * adapter, using the station, pollutant key and page that the adapter holds.
 */
package com.zenrevia.europeair.fragments;

import android.util.Log;

import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.utils.Interact;

class HistoryLoadTask implements Runnable {
	final StationRecentAirFragment fragment;
	final StationRecentAirFragment.MeasurementAdapter adapter;

	HistoryLoadTask(StationRecentAirFragment fragment,
			StationRecentAirFragment.MeasurementAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		try {
			long myTimestamp = System.currentTimeMillis();
			// addData keeps the page only while timestamp still matches, and switching pollutant
			// resets it to 0.
			adapter.timestamp = myTimestamp;
			Measurement[] d = Interact.getPagedHistory(
					fragment.getActivity(),
					fragment.s.getStationID(), adapter.what,
					adapter.page);
			adapter.addData(d, myTimestamp);
		} catch (Exception e) {
			Log.e(StationRecentAirFragment.TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
}
