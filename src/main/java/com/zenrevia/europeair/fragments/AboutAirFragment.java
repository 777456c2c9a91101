/*
 * Shows a fixed list of air-quality topics, each row pairing a string from a resource array with
 * an icon, and opens a detail page when a row is tapped. onCreateView inflates the list layout,
 * config attaches the inner adapter and makes this fragment the click listener, and onItemClick
 * maps the tapped position to a layout and a title for MainActivity's openMulti. The adapter reads
 * its strings when it is constructed, so the fragment must already be attached to an activity at
 * that point.
 */
package com.zenrevia.europeair.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Fragment containing the list of things to read about air quality and indexes.
 */
public class AboutAirFragment extends Fragment implements AdapterView.OnItemClickListener{

	public static final String TAG = "AboutAirList";
	View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declaring an options menu makes the framework call onCreateOptionsMenu for this
		// fragment. On Honeycomb and later, invalidateOptionsMenu asks the activity to rebuild its
		// menu now, so the clearing below takes effect at once.
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getActivity().invalidateOptionsMenu();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.list,null);
		config();
		getActivity().setTitle(R.string.about_air);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu removes items added by the activity or other screens, so this screen
		// shows no menu actions.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);	
	}

	private void config(){
		ListView lista = (ListView)v.findViewById(R.id.lista);		
		lista.setOnItemClickListener(this);		
		lista.setAdapter(new AboutAirAdapter());		
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is compared with Constants values, so the order of rows in the string array
		// must match those constants. A position with no matching case does nothing, and any
		// exception thrown by openMulti is ignored.
		switch(position){
		case Constants.ABOUT_AIR_AIR_QUALITY:
            try {
                MainActivity.getInstance(getActivity()).openMulti(R.layout.about_air_quality, getString(R.string.more_about_quality_title1));
            } catch (Exception ignored) {}
            break;
		case Constants.ABOUT_AIR_O3:
            try {
                MainActivity.getInstance(getActivity()).openMulti(R.layout.about_air_o3, getString(R.string.more_about_quality_title2));
            } catch (Exception ignored) {}
            break;
		case Constants.ABOUT_AIR_NO2:
            try {
                MainActivity.getInstance(getActivity()).openMulti(R.layout.about_air_no2, getString(R.string.more_about_quality_title3));
            } catch (Exception ignored) {}
            break;
		case Constants.ABOUT_AIR_PM:
            try {
                MainActivity.getInstance(getActivity()).openMulti(R.layout.about_air_pm, getString(R.string.more_about_quality_title4));
            } catch (Exception ignored) {}
            break;
		}
	}


	private class AboutAirAdapter extends BaseAdapter{
		
		/**
		 * images is indexed by the same position as s, so the two must stay in the same order, and
		 * images needs an entry for every string in the array.
		 */
		String[] s = getActivity().getResources().getStringArray(R.array.about_air_indexes);
		int[] images = {R.drawable.chimenea,R.drawable.o3,R.drawable.no2,R.drawable.pm};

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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Row views are recycled, so a new row is inflated only when there is no convertView
			// to reuse; text and image are then set on every bind.
			if (v==null){
				v=View.inflate(AboutAirFragment.this.getActivity(), R.layout.row_settings, null);				
			}
			
			TextView set = (TextView)v.findViewById(R.id.tvSetting);
			String pos = getItem(position);	
			set.setText(pos);
			
			ImageView img = (ImageView)v.findViewById(R.id.imageView1);
			img.setImageResource(images[position]);					
							
			return v;
		}
		
	}
	
	
	
}
