/*
 * Shows a list of topics about the displayed data, each row pairing a string from a resource array
 * with an icon, and opens a detail page when a row is tapped. onCreateView inflates the list
 * layout, config attaches the inner adapter and makes this fragment the click listener, and
 * onItemClick maps the position to a layout and a title for MainActivity's openMulti. The adapter
 * reads its strings when it is constructed, which needs an attached activity.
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
 * Fragment containing the list of things to read about the shown data.
 */
public class AboutDataFragment extends Fragment implements AdapterView.OnItemClickListener{

	public static final String TAG = "AboutDataList";
	View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declaring a menu makes onCreateOptionsMenu run for this fragment. On Honeycomb and
		// later, invalidateOptionsMenu asks the activity to rebuild its menu immediately.
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getActivity().invalidateOptionsMenu();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.list,null);
		config();
		getActivity().setTitle(R.string.about_data);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu leaves this screen with no menu actions.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);	
	}

	private void config(){
		ListView lista = (ListView)v.findViewById(R.id.lista);		
		lista.setOnItemClickListener(this);		
		lista.setAdapter(new AboutDataAdapter());		
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are compared with Constants values, so the row order in the array must match
		// them. An unmatched position does nothing, and exceptions from openMulti are ignored.
		switch(position){
		case Constants.ABOUT_DATA_AIR_QUALITY:
            try {
                MainActivity.getInstance(getActivity()).openMulti(R.layout.about_data_quality, getString(R.string.more_air_quality_info));
            } catch (Exception ignored) {}
            break;
		case Constants.ABOUT_DATA_UV_INDEX:
            try {
                MainActivity.getInstance(getActivity()).openMulti(R.layout.about_data_uv, getString(R.string.more_legend_uvi_title));
            } catch (Exception ignored) {}
            break;
		}
	}


	private class AboutDataAdapter extends BaseAdapter{
		
		String[] s = getActivity().getResources().getStringArray(R.array.about_data_indexes);
		/**
		 * images is indexed by the same position as s, so both arrays must stay in the same order.
		 */
		int[] images = {R.drawable.chimenea,R.drawable.uv,R.drawable.termometro};

		@Override
		public int getCount() {
			// The count is a fixed one, so only position 0 is listed, whatever the length of the
			// string array.
			return 1;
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
			if (v==null){
				v=View.inflate(AboutDataFragment.this.getActivity(), R.layout.row_settings, null);				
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
