/*
 * Lists further screens and sends a tap on each row to the MainActivity method for that row. The
 * inner MoreAdapter builds one row per entry of the setting_indexes array, with the icon at the
 * same index. onItemClick chooses the action from the row position alone, so the array order, the
 * images order and the Constants.MORE_* values must stay aligned.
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

public class MoreFragment extends Fragment implements AdapterView.OnItemClickListener{

	public static final String TAG = "MoreList";

	View v;

	/**
	 * Opts into the options menu and, on API 11 and later, forces a rebuild so onCreateOptionsMenu
	 * below replaces what the previous screen showed.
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

		getActivity().setTitle(R.string.more);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops items already present when this callback runs, leaving this screen without menu
		// items.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void config() {
		ListView lista = (ListView) v.findViewById(R.id.lista);
		lista.setOnItemClickListener(this);
		lista.setAdapter(new MoreAdapter());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An exception from the MainActivity call is logged and the list stays as it is.
		try {
			// A position that matches none of the Constants.MORE_* cases does nothing.
			switch (position) {
			case Constants.MORE_DISPLAY_SETTINGS:
				MainActivity.getInstance(getActivity()).settings();
				break;
			case Constants.MORE_NOTIFICATIONS:
				MainActivity.getInstance(getActivity()).notificationSettings();
				break;
			case Constants.MORE_AUTHENTIFICATION:
				MainActivity.getInstance(getActivity()).login();
				break;
			case Constants.MORE_LEGEND:
				MainActivity.getInstance(getActivity()).openLegend();
				break;
			case Constants.MORE_HOW_TO_NAVIGATE:
				MainActivity.getInstance(getActivity()).showHowToNavigate();
				break;
			case Constants.MORE_ABOUT_THE_DATA:
				MainActivity.getInstance(getActivity()).openAboutData();
				break;
			case Constants.MORE_ABOUT_AIR_QUALITY:
				MainActivity.getInstance(getActivity()).openAboutAir();
				break;
			case Constants.MORE_ABOUT_THE_APP:
				// The two static pages go through openMulti with a layout id and a title string.
				MainActivity.getInstance(getActivity()).openMulti(R.layout.about_app, getString(R.string.more_about_title));
				break;
			case Constants.MORE_LEGAL_DISCLAIMER:
				MainActivity.getInstance(getActivity()).openMulti(R.layout.disclaimer, getString(R.string.disclaimer));
				break;
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error: " + ex.getLocalizedMessage());
			ex.printStackTrace();
		}
	}

	private class MoreAdapter extends BaseAdapter {

		String[] s;
		int images[];

		public MoreAdapter() {
			// One row is built per array entry, and getView reads images[position], so the array
			// must not have more entries than the nine icons below.
			s = getActivity().getResources().getStringArray(R.array.setting_indexes);

			images = new int[] { R.drawable.settings,
					R.drawable.reloj, R.drawable.candado, R.drawable.info2, R.drawable.direccion, 
					R.drawable.libreta,  R.drawable.chimenea, R.drawable.mobil, R.drawable.interrogante };
		}

		@Override
		public int getCount() {
			return s.length;
		}

		@Override
		public String getItem(int position) {
			return s[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; clicks are resolved by position, not by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when given, so text and icon are rebound on each call.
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
