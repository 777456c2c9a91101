/*
 * Shows a station's type and ID and lets the user create an alert for it. Confirm opens a dialog
 * of pollutants: the first entry is always offered, and each of the next four is offered only if
 * its historic series 0 to 3 sums above zero. Picking one opens a dialog of index levels. The
 * chosen level goes with the station ID and pollutant value to Interact.createNotification on a
 * background thread. The progress dialog then closes, a toast reports the result, and on success
 * the fragment leaves the back stack. setStation must be called before the view is created,
 * because config and the request both read the station.
 */
package com.zenrevia.europeair.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.utils.Interact;

import java.util.ArrayList;
import java.util.List;

public class StationNotifyFragment extends Fragment {

	public static final String TAG = "StationNotify";

	View v;
	Station s;

	public void setStation(Station s) {
		this.s = s;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// invalidateOptionsMenu exists from Honeycomb on; it makes the activity rebuild its menu,
		// so onCreateOptionsMenu below runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.station_alert, null);
		config(s);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing drops the items already in the menu, so this screen shows none of them.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * A null element throws on unboxing. An empty list gives false; 0.3 then 0.4 gives true.
	 */
	private boolean has_data(List<Double> historicData) {
		double total = 0;
		for (Double d : historicData)
			total += d;
		return total > 0;
	}

	/**
	 * Fills the header from the station and wires the confirm button; any failure is logged and
	 * can leave the view partly set.
	 */
	private void config(final Station s) {
		try {
			TextView tvType = (TextView) v.findViewById(R.id.tvType);
			TextView tvId = (TextView) v.findViewById(R.id.tvId);
			try {
				// IDs starting with ES, in any case, take the title from the last dash-separated
				// part of the name, so "A-B-C" gives "C". An ID shorter than two characters throws
				// here and falls back to the app name.
				if (s.getStationID().substring(0, 2).equalsIgnoreCase("ES")) {
					String[] tmp = s.getStationName().split("-");
					String tit = tmp[tmp.length - 1];
					getActivity().setTitle(tit);
				} else
					getActivity().setTitle(s.getStationName());
			} catch (Exception e) {
				Log.e(TAG, "Error: " + e.getLocalizedMessage());
				e.printStackTrace();
				getActivity().setTitle(R.string.app_name);
			}
			tvType.setText(s.getType_of_station());
			tvId.setText(s.getStationID());

			v.findViewById(R.id.btnConfirm).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Built on each tap, so the offered pollutants follow the station's
							// historic data at that moment.
							AlertDialog.Builder elem = new AlertDialog.Builder(
									getActivity());
							elem.setTitle(R.string.choose_pollutant);

							String[] allPollutants = getResources()
									.getStringArray(R.array.pref_list_pollutant);

							List<Spanned> availablePollutants = new ArrayList<Spanned>();
							availablePollutants
									.add(Html.fromHtml(allPollutants[0]));
							// The row of each offered entry, so the tapped one keeps its value.
							final List<Integer> rows = new ArrayList<Integer>();
							rows.add(0);

							// Historic series 0 to 3 map to pollutant rows 1 to 4.
							if (has_data(s.getHistoricData(0))) {
								availablePollutants.add(Html
										.fromHtml(allPollutants[1]));
								rows.add(1);
							}

							if (has_data(s.getHistoricData(1))) {
								availablePollutants.add(Html
										.fromHtml(allPollutants[2]));
								rows.add(2);
							}

							if (has_data(s.getHistoricData(2))) {
								availablePollutants.add(Html
										.fromHtml(allPollutants[3]));
								rows.add(3);
							}

							if (has_data(s.getHistoricData(3))) {
								availablePollutants.add(Html
										.fromHtml(allPollutants[4]));
								rows.add(4);
							}

							CharSequence[] cs = availablePollutants
									.toArray(new CharSequence[availablePollutants
											.size()]);

							elem.setItems(cs,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// The value is looked up in pref_list_pollutant_values
											// by the tapped entry's row.
											showIndexes(getPollutant(rows.get(which)));
										}
									});
							elem.show();
						}

					});
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * index is a row of pref_list_pollutant, and the code needs pref_list_pollutant_values to list
	 * its values in the same order.
	 */
	private String getPollutant(int index) {
		return getResources().getStringArray(R.array.pref_list_pollutant_values)[index];
	}

	private void showIndexes(final String pollutant) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle(R.string.choose_index);
		b.setItems(R.array.alert_indexes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Index levels start at 2: the first entry (which 0) sends "2" and the third sends
				// "4".
				final String index = "" + (which + 2);

				// The activity is captured now because the callback can run after the fragment is
				// detached, when getActivity returns null.
				final Activity act = getActivity();
				final ProgressDialog pd = new ProgressDialog(getActivity());
				pd.setTitle(R.string.espere);
				pd.setMessage(getString(R.string.conectando));
				pd.show();
				// The request runs off the UI thread. Dismissing, toasting and popping (unless
				// this screen was left meanwhile) are posted back with runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final boolean ok = Interact.createNotification(act,
								s.getStationID(), pollutant, index);
						act.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								pd.dismiss();
								if (ok) {
									if (isAdded())
										StationNotifyFragment.this
												.getFragmentManager().popBackStack();
									Toast.makeText(act,
											act.getString(R.string.alerta_creada),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(act,
											act.getString(R.string.alerta_no_creada),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}).start();
			}
		});
		b.show();
	}
}
