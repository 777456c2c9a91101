/*
 * Shows one city's overall air-quality index and a list of its stations, where five toggle buttons
 * choose which pollutant's index each station row shows. setCity must be called before the view is
 * created, because onCreateView runs config on the stored city at once. The shared toggle listener
 * keeps exactly one button checked and passes its pollutant code to CityAdapter, and share() later
 * reads that same code. The first selection comes from the activity's fIndex, or from a stored
 * preference when fIndex is -1. The favourite action needs a logged-in user and runs the add or
 * remove call on a worker thread.
 */
package com.zenrevia.europeair.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.City;
import com.zenrevia.europeair.objects.Constants;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.Interact;

public class CityFragment extends Fragment {
	public static final String TAG = "City";
	View v;
	ListView list;
	City city;
	CityAdapter adapter;
	private Runnable openLogin;
	ToggleButton tbOverall;
	ToggleButton tbNO;
	ToggleButton tbO;
	ToggleButton tbPM10;
	ToggleButton tbPM25;

	public void setCity(City city) {
		this.city = city;
	}

	/**
	 * Only the login runnable is kept. It must be set before a logged-out user picks the favourite
	 * item, or showFavorite has nothing to run.
	 */
	public void setOpenFragments(Runnable notifications, Runnable login) {
		this.openLogin = login;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= 11) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.city, null);
		config(city);
		return v;
	}

	private void config(City city) {
		try {
			TextView tvType = (TextView) v.findViewById(R.id.tvType);
			TextView tvId = (TextView) v.findViewById(R.id.tvId);
			TextView tvOverall = (TextView) v.findViewById(R.id.tvOverall);
			LinearLayout lOverall = (LinearLayout) v.findViewById(R.id.lOverall);

			list = (ListView) v.findViewById(R.id.list);
			adapter = new CityAdapter();
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int index, long arg3) {
					// List positions match adapter positions because CityAdapter reads the same
					// stations list, so the index selects the clicked station directly.
					Station s = CityFragment.this.city.getStations().get(index);
					MainActivity.getInstance(getActivity()).openStation(s.getStationID(), true);
				};
			});
			int overall = city.getLatest_Euro_Index();
			int overallColor = Measurement.getIndexColorOverall(overall);
			lOverall.setBackgroundResource(overallColor);
			tvOverall.setText(Measurement.getAbsIndexString(overall));
			// Any failure here, such as a null city name, falls back to the app name as the title
			// instead of aborting the rest of config.
			try {
				String[] tmp = city.getCity_name().split("-");
				// The title is the text after the last hyphen: "ES-Madrid" becomes "Madrid", and a
				// name without hyphens is used whole.
				String tit = tmp[tmp.length - 1];
				getActivity().setTitle(tit);
			} catch (Exception e) {
				Log.e(TAG, "Error: " + e.getLocalizedMessage());
				e.printStackTrace();
				getActivity().setTitle(R.string.app_name);
			}

			tvType.setVisibility(View.GONE);
			tvId.setVisibility(View.GONE);
			v.findViewById(R.id.linearTopTop).setVisibility(View.GONE);

			// TOGGLEBUTTONS
			tbOverall = (ToggleButton) v.findViewById(R.id.tbOverall);
			tbO = (ToggleButton) v.findViewById(R.id.tbO);
			tbNO = (ToggleButton) v.findViewById(R.id.tbNO);
			tbPM10 = (ToggleButton) v.findViewById(R.id.tbPM10);
			tbPM25 = (ToggleButton) v.findViewById(R.id.tbPM25);

			// The listener field is initialised when the fragment is constructed, so it exists
			// here. It must be attached before the setChecked calls below, so that the initial
			// selection reaches the adapter.
			tbOverall.setOnCheckedChangeListener(listener);
			tbO.setOnCheckedChangeListener(listener);
			tbNO.setOnCheckedChangeListener(listener);
			tbPM10.setOnCheckedChangeListener(listener);
			tbPM25.setOnCheckedChangeListener(listener);

			// comprobar si hay algo seleccionado
			MainActivity ma = MainActivity.getInstance(getActivity());
			// The stored preference defaults to 4, the overall index. A non-negative fIndex from
			// the activity overrides it: for example, fIndex 2 checks tbPM25, whose listener calls
			// adapter.use(2).
			int filteredType = Prefs.getInt(getActivity(), "filter_pollutant", 4);
			if (ma.fIndex != -1) {
				filteredType = ma.fIndex;
			}
			switch (filteredType) {
				case 0:
					tbO.setChecked(true);
					break;
				case 1:
					tbPM10.setChecked(true);
					break;
				case 2:
					tbPM25.setChecked(true);
					break;
				case 3:
					tbNO.setChecked(true);
					break;
				case 4:
					tbOverall.setChecked(true);
					break;
				// A value outside 0–4 checks no button, so the adapter keeps its default code 4
				// while no toggle is highlighted.
				default:
					break;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 11) {
			getActivity().invalidateOptionsMenu();
		}
	};

	@SuppressLint({ "NewApi", "AlwaysShowAction" })
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		// setShowAsAction also needs API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			// The item ids must match the cases in onOptionsItemSelected.
			menu.add(0, Constants.MENU_ADD_NOTIFICATION, 0, R.string.add_notify)
					.setIcon(R.drawable.ic_action_notification)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(0, Constants.MENU_ADD_FAVORITE, 0, R.string.add_favourite)
					.setIcon(R.drawable.ic_action_favorites)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(0, Constants.MENU_SHARE, 0, R.string.share)
					.setIcon(android.R.drawable.ic_menu_share)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			menu.add(0, Constants.MENU_ADD_NOTIFICATION, 0, R.string.add_notify)
					.setIcon(R.drawable.ic_action_notification);
			menu.add(0, Constants.MENU_ADD_FAVORITE, 0, R.string.add_favourite)
					.setIcon(R.drawable.ic_action_favorites);
			menu.add(0, Constants.MENU_SHARE, 0, R.string.share)
					.setIcon(android.R.drawable.ic_menu_share);
		}
		super.onCreateOptionsMenu(menu, inflater);
	};

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Index 1 is the favourite item, given the order in which onCreateOptionsMenu adds the
		// items.
		menu.getItem(1).setEnabled(false);
	}

	/**
	 * Builds the share text by filling placeholders in the share_city template, then lets the user
	 * pick a sending app.
	 */
	private void share() {
		MainActivity mainActivity = MainActivity.getInstance(getActivity());
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		// Formateaem el text.
		int index = city.getLatest_Euro_Index();
		String body = getString(R.string.share_city)
				.replace("__CITY_NAME__", city.getCity_name())
				.replace("__AQ__", Measurement.getAbsIndexString(index));

		String[] nombres = getResources().getStringArray(R.array.title_list_pollutants);
		// The pollutant is the one toggled on this screen, 4 being the overall index. An
		// fStationType of -1 (no filter) names all stations, as type 0 does.
		if (adapter.ind == 4) {
			body = body
					.replace("__POLLUTANT__", getResources().getString(R.string.share_city_aq_index));
		} else {
			// adapter.ind is 0–3 on this branch, used directly as an index into the pollutant
			// titles array.
			body = body
					.replace("__POLLUTANT__", nombres[adapter.ind]);
		}

		String[] types = getResources().getStringArray(R.array.title_list_station_types);

		// Math.max turns the -1 "no filter" value into 0 so that the array index stays valid.
		body = body.replace("__STATION_TYPE__", types[Math.max(mainActivity.fStationType, 0)]);

		String subject = "Subject del missatge";
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);

		startActivity(Intent.createChooser(intent, getString(R.string.share_on)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Constants.MENU_ADD_NOTIFICATION: // notify
				break;
			case Constants.MENU_ADD_FAVORITE:
				showFavorite();
				break;
			case Constants.MENU_SHARE:
				share();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Logged-in users get a confirm dialog whose label reflects the city's current favourite
	 * state, and only Confirm calls doFavorite. Logged-out users are sent to login instead.
	 */
	private void showFavorite() {
		if (User.isLoggedIn(getActivity())) {
			final Dialog dialog = new Dialog(getActivity(), R.style.FondoTransparente);
			dialog.setContentView(R.layout.dialog_favorite);
			Log.i(TAG, "Fav: " + city.isFavorite());
			if (city.isFavorite())
				((TextView) dialog.findViewById(R.id.tvFav)).setText(R.string.remove_favourite);
			else
				((TextView) dialog.findViewById(R.id.tvFav)).setText(R.string.add_favourite);
			dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doFavorite();
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			openLogin.run();
		}
	}

	/**
	 * Called from the worker threads in doFavorite, so the menu refresh is posted to the UI
	 * thread.
	 */
	private void invalOptions() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= 11) {
					getActivity().invalidateOptionsMenu();
				}
			}
		});
	}

	/**
	 * The progress dialog is shown on the UI thread before the network call starts. The city's
	 * favourite flag is flipped and the menu refreshed only when the server call reports success,
	 * so a failed call leaves the state unchanged.
	 */
	private void doFavorite() {
		ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle(R.string.espere);
		pd.setMessage(getString(R.string.conectando));
		pd.show();
		if (city.isFavorite()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean ok = Interact.deleteFavoriteCity(getActivity(), city.getCity_name());
					if (ok) {
						city.setFavorite(false);
						invalOptions();
					}
					pd.dismiss();
				}
			}).start();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean ok = Interact.createFavoriteCity(getActivity(), city.getCity_name());
					if (ok) {
						city.setFavorite(true);
						invalOptions();
					}
					pd.dismiss();
				}
			}).start();
		}
	}

	@Override
	public void onDetach() {
		// Undoes the city-name title set in config.
		getActivity().setTitle(R.string.app_name);
		super.onDetach();
	}

	// FILTROS
	private final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
			// Unchecking a button fires this listener again with checked false, which does
			// nothing, so the unselect calls cannot loop.
			if (checked) {
				unselect(tbNO, compoundButton);
				unselect(tbO, compoundButton);
				unselect(tbOverall, compoundButton);
				unselect(tbPM10, compoundButton);
				unselect(tbPM25, compoundButton);
				select(compoundButton);
			}
		}
	};

	private void unselect(CompoundButton button, CompoundButton selected) {
		// The tapped button is skipped, so it stays checked while every other toggle is reset to
		// the normal style and made clickable again.
		if (button != selected) {
			button.setTextColor(getResources().getColor(R.color.toggle_text_normal));
			button.setShadowLayer(1f, 0, 1f, getResources().getColor(R.color.toggle_shadow_normal));
			button.setChecked(false);
			button.setClickable(true);
		}
	}

	private void select(CompoundButton button) {
		button.setTextColor(getResources().getColor(R.color.toggle_text_selected));
		button.setShadowLayer(1f, 0, 1f, getResources().getColor(R.color.toggle_shadow_selected));
		// Maps each toggle to the pollutant codes used by CityAdapter and by the switch in config.
		// Any button not listed, meaning tbOverall, maps to 4.
		if (button == tbNO) {
			adapter.use(3);
		} else if (button == tbO) {
			adapter.use(0);
		} else if (button == tbPM10) {
			adapter.use(1);
		} else if (button == tbPM25) {
			adapter.use(2);
		} else {
			adapter.use(4);
		}
		// Making the checked button unclickable stops a second tap from unchecking it, so one
		// filter is always active.
		button.setClickable(false);
	}

	/**
	 * Rows come straight from the city's stations list. ind picks which per-station index getView
	 * shows, and share() reads it as well.
	 */
	private class CityAdapter extends BaseAdapter {
		// 0 = O, 1 = PM10, 2 = PM2.5, 3 = NO, 4 = overall
		int ind = 4;

		public void use(int pollutant) {
			ind = pollutant;
			// Redraws the visible rows so they show the new pollutant at once.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return city.getStations().size();
		}

		@Override
		public Station getItem(int position) {
			return city.getStations().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder;
			View v = convertView;
			// Recycled rows already carry their holder as a tag, set in the CityViewHolder
			// constructor, so the child views are looked up only once per row.
			if (v == null) {
				v = View.inflate(getActivity(), R.layout.row_station, null);
				holder = new CityViewHolder(v);
			} else {
				holder = (CityViewHolder) v.getTag();
			}
			Station station = getItem(position);
			holder.name.setText(station.getStationName());
			int index = 0;
			// An ind outside 0–4 leaves index at 0, and that value is still coloured and
			// displayed.
			switch (ind) {
				case 0:
					index = station.getLatest_Euro_Index_O();
					break;
				case 1:
					index = station.getLatest_Euro_Index_PM();
					break;
				case 2:
					index = station.getLatest_Euro_Index_PM25();
					break;
				case 3:
					index = station.getLatest_Euro_Index_NO();
					break;
				case 4:
					index = station.getLatest_Euro_Index();
					break;
			}
			holder.valueLayout.setBackgroundResource(Measurement.getIndexColor(index));
			holder.val.setText(Measurement.getAbsIndexString(index));
			return v;
		}
	}

	private class CityViewHolder {
		TextView name;
		TextView val;
		LinearLayout valueLayout;

		public CityViewHolder(View v) {
			name = (TextView) v.findViewById(R.id.tvStationId);
			val = (TextView) v.findViewById(R.id.tvValue);
			valueLayout = (LinearLayout) v.findViewById(R.id.lValue);
			v.setTag(this);
		}
	}
}
