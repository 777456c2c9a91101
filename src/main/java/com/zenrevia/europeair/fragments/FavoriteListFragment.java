/*
 * Shows the user's favourite stations in a drag-sortable list and keeps their order in
 * preferences, as station IDs joined by "___SEP___". setFavorites merges any incoming array with
 * that saved order. onCreate loads the order and re-applies it when stations were handed in
 * earlier. Dropping a row moves it by adjacent swaps, saves the new order and redraws the list.
 * The reload item fetches the list again on a worker thread and merges it the same way.
 */
package com.zenrevia.europeair.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.City;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.utils.Interact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FavoriteListFragment extends Fragment {
	public static final String TAG = "FavoriteList";
	View v;
	Station[] stations;
	City[] cities;
	FavoriteAdapter adapter;
	ArrayList<String> sortedFavorites = new ArrayList<String>();

	/**
	 * Saved IDs come first in their saved order, skipping IDs no longer present, and stations not
	 * yet saved follow in incoming order. For example, saved [B, A] with incoming [A, C, B] gives
	 * [B, A, C].
	 */
	public void setFavorites(Station[] stations, City[] cities) {
		// ordenación de las estaciones
		// si esta en sortedFavorites pues se pone, sinó se pone al final.
		Station[] tmp = new Station[stations.length];
		int i = 0;
		for (String s : sortedFavorites) {
			Station station = get(stations, s);
			if (station != null) {
				tmp[i] = station;
				i++;
			}
		}
		// si quedan nuevos
		for (Station s : stations) {
			if (!sortedFavorites.contains(s.getStationID())) {
				tmp[i] = s;
				i++;
			}
		}
		this.stations = tmp;
		for (String s : sortedFavorites) {
			Log.i(TAG, s);
		}
		for (Station s : this.stations) {
			Log.i(TAG, s.getStationID() + "[" + s.getLatest_Euro_Index() + "]");
		}
	}

	/**
	 * Linear search by station ID, returning null when no station matches.
	 */
	private Station get(Station[] stations, String id) {
		for (int i = 0, max = stations.length; i < max; i++) {
			if (stations[i].getStationID().equals(id))
				return stations[i];
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		loadSortedFavorites();
		// If setFavorites ran before onCreate, the saved order was not loaded yet and the stations
		// kept their incoming order. Calling it again applies the saved order.
		if (stations != null)
			setFavorites(stations, cities);
		if (Build.VERSION.SDK_INT >= 11) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.sortlist, null);
		config();
		getActivity().setTitle(R.string.favourites);
		return v;
	}

	@SuppressLint({ "NewApi" })
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		if (Build.VERSION.SDK_INT >= 11) {
			menu.add(0, 0, 0, getString(R.string.reload)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			menu.add(0, 0, 0, getString(R.string.reload));
		}
		super.onCreateOptionsMenu(menu, inflater);
	};

	/**
	 * Every item triggers a reload, since the reload item is the only one added.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final Activity act = getActivity();
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle(R.string.espere);
		pd.setMessage(getString(R.string.conectando));
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				// The fetch runs on a worker thread, and the list and toasts are updated back on
				// the UI thread, on the activity even when this screen was left meanwhile.
				final Station[] stations = Interact.listFavorites(act);
				act.runOnUiThread(new Runnable() {
					public void run() {
						setFavorites(stations, cities);
						adapter.notifyDataSetChanged();
						if (pd != null)
							pd.dismiss();
						Toast.makeText(act, R.string.favourites_reloaded, Toast.LENGTH_LONG).show();
					}
				});
			};
		}).start();
		return super.onOptionsItemSelected(item);
	};

	/**
	 * Swaps two entries in place. drop() chains these swaps to move one row.
	 */
	private void cambia(int i, int j) {
		Log.i(TAG, "Moviendo " + stations[i].getStationID() + " a " + stations[j].getStationID());
		Station tmp = stations[j];
		stations[j] = stations[i];
		stations[i] = tmp;
	}

	private class FavoriteAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return stations.length;
		}

		@Override
		public Station getItem(int arg0) {
			return stations[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FavoriteViewHolder holder;
			View v = convertView;
			if (v == null) {
				v = View.inflate(getActivity(), R.layout.row_favorite, null);
				holder = new FavoriteViewHolder(v);
			} else {
				holder = (FavoriteViewHolder) v.getTag();
			}
			Station station = getItem(position);
			holder.id.setText(station.getStationID());
			String stationName = station.getStationName();
			// Names starting with "ES" in any case lose their first hyphen-separated part, and the
			// remaining parts are joined without hyphens: "ES-Madrid-Centro" becomes
			// "MadridCentro".
			String start = stationName.substring(0, 2);
			if (start.equalsIgnoreCase("ES")) {
				String[] tmp = stationName.split("-");
				String tit = "";
				for (int i = 1; i < tmp.length; i++)
					tit += tmp[i];
				stationName = tit;
			}
			holder.name.setText(stationName);
			// formato de la fecha
			try {
				// "Today" uses the device's current date. An update from today shows only its hour
				// and minute, and any other day is reordered from year-month-day into
				// day/month/year.
				String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
				String date = station.getLatest_Update().split(" ")[0];
				if (date.equals(todayDate)) {
					String data = station.getLatest_Update().split(" ")[1];
					String d1 = data.split(":")[0];
					String d2 = data.split(":")[1];
					String datafinal = d1 + ":" + d2;
					holder.hour.setText(datafinal);
				} else {
					String[] splitDate = date.split("-");
					String formattedDate = splitDate[2] + "/" + splitDate[1] + "/" + splitDate[0];
					holder.hour.setText(formattedDate);
				}
			} catch (Exception e) {
				holder.hour.setText(station.getLatest_Update());
			}
			holder.poll.setText(R.string.overall);
			int overall = station.getLatest_Euro_Index();
			int overallColor = Measurement.getIndexColor(overall);
			holder.valueLayout.setBackgroundResource(overallColor);
			holder.val.setText(Measurement.getAbsIndexString(overall));
			return v;
		}
	}

	private class FavoriteViewHolder {
		TextView id;
		TextView name;
		TextView poll;
		TextView val;
		TextView hour;
		LinearLayout valueLayout;

		public FavoriteViewHolder(View v) {
			id = (TextView) v.findViewById(R.id.tvId);
			name = (TextView) v.findViewById(R.id.tvStationId);
			poll = (TextView) v.findViewById(R.id.tvPollutant);
			val = (TextView) v.findViewById(R.id.tvValue);
			hour = (TextView) v.findViewById(R.id.tvHour);
			valueLayout = (LinearLayout) v.findViewById(R.id.lValue);
			v.setTag(this);
		}
	}

	private void loadSortedFavorites() {
		// A missing preference gives an empty order, so setFavorites keeps the incoming order.
		String tmp = Prefs.getString(getActivity(), "sorted_favorites", null);
		if (tmp != null) {
			String[] tmp2 = tmp.split("___SEP___");
			sortedFavorites = new ArrayList<String>();
			for (String s : tmp2) {
				sortedFavorites.add(s);
			}
		} else {
			sortedFavorites = new ArrayList<String>();
		}
		Log.i(TAG, "Sort loaded");
		int index = 0;
		for (String s : sortedFavorites) {
			Log.i(TAG, index + " - " + s);
			index++;
		}
		Log.i(TAG, "------");
	}

	/**
	 * Rebuilds the saved order from the current array, so it must run after the swaps in drop()
	 * have finished.
	 */
	private void saveSortedFavorites() {
		sortedFavorites.clear();
		for (Station s : stations) {
			sortedFavorites.add(s.getStationID());
		}
		Log.i(TAG, "Sort saved");
		int index = 0;
		for (String s : sortedFavorites) {
			Log.i(TAG, index + " - " + s);
			index++;
		}
		Log.i(TAG, "------");
		String tmp = "";
		for (String s : sortedFavorites) {
			if (tmp.length() > 0)
				tmp += "___SEP___";
			tmp += s;
		}
		Prefs.put(getActivity(), "sorted_favorites", tmp);
	}

	private void config() {
		final DragSortListView lista = (DragSortListView) v.findViewById(R.id.lista);
		this.adapter = new FavoriteAdapter();

		DragSortController controller = new DragSortController(lista);
		controller.setDragHandleId(R.id.ivDrag);

		lista.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// Moving down walks the row forward one step at a time: from 1 to 3 on [A, B, C,
				// D] gives [A, C, B, D], then [A, C, D, B]. Moving up walks it backward the same
				// way.
				if (from < to) {
					for (int i = from; i < to; i++)
						cambia(i, i + 1);
				} else {
					for (int i = from; i > to; i--)
						cambia(i, i - 1);
				}
				saveSortedFavorites();
				adapter.notifyDataSetChanged();
			}
		});

		lista.setAdapter(this.adapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int index, long arg3) {
				try {
					// Reads the item through the adapter so the click follows the current,
					// possibly reordered, array.
					Station s = (Station) adapter.getAdapter().getItem(index);
					MainActivity.getInstance(getActivity()).openStation(s.getStationID(), true);
				} catch (Exception e) {
					Log.e(TAG, "Error: " + e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		});
	}
}
