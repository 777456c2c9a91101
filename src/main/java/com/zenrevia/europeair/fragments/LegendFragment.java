/*
 * Shows a short list of legend topics and, when a row is tapped, asks MainActivity to open a
 * screen built from the matching legend layout and title. onCreateView inflates the list layout,
 * and config installs the inner LegendAdapter and this fragment as click listener. The click is
 * decided by row position alone, so the adapter's row order and the Constants.LEGEND_* values in
 * onItemClick have to agree.
 */
package com.zenrevia.europeair.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.Constants;

public class LegendFragment extends Fragment implements AdapterView.OnItemClickListener{

	public static final String TAG = "LegendList";

	View v;

	/**
	 * Joins the options menu; on API 11 and later the menu is invalidated so onCreateOptionsMenu
	 * below runs again for this screen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= 11) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.list, null);
		config();
		getActivity().setTitle(R.string.legend);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing removes items already in the menu when this callback runs, so the legend screen
		// shows no menu items.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void config() {
		ListView lista = (ListView) v.findViewById(R.id.lista);
		lista.setOnItemClickListener(this);
		lista.setAdapter(new LegendAdapter());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			switch (position) {
			case Constants.LEGEND_AIR_QUALITY:
				MainActivity.getInstance(getActivity()).openMulti(R.layout.legend, getString(R.string.more_air_quality_info));
				break;
			case Constants.LEGEND_EEA:
				MainActivity.getInstance(getActivity()).openMulti(R.layout.legend_eea, getString(R.string.more_legend_aqi_title1));
				break;
			case Constants.LEGEND_UV_INDEX:
				MainActivity.getInstance(getActivity()).openMulti(R.layout.legend_uv, getString(R.string.more_legend_uvi_title));
				break;
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error: " + ex.getLocalizedMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Rows come from the legend_indexes string array, and entry i is paired with images[i].
	 */
	private class LegendAdapter extends BaseAdapter {

		String[] s;
		int images[];

		public LegendAdapter() {
			s = getActivity().getResources().getStringArray(R.array.legend_indexes);

			images = new int[] { R.drawable.chimenea,
					R.drawable.chimenea, R.drawable.uvindex, R.drawable.termometro };
		}

		@Override
		public int getCount() {
			// Only two rows are reported, so only s[0], s[1], images[0] and images[1] are ever
			// read, whatever the array lengths.
			return 2;
		}

		@Override
		public String getItem(int position) {
			return s[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row still holds the previous text and icon, so both are set again on
			// every call.
			View v = convertView;

			if (v == null) {
				v = View.inflate(getActivity(), R.layout.row_settings, null);
			}

			ImageView img = (ImageView) v.findViewById(R.id.imageView1);
			TextView set = (TextView) v.findViewById(R.id.tvSetting);

			String pos = getItem(position);

			set.setText(pos);
			img.setImageResource(images[position]);

			return v;
		}

	}

}
