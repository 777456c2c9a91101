/*
 * Lists alerts supplied through setAlerts and shows each with its station, pollutant, direction of
 * change, index value and colour; tapping a row opens that station. A toggle button switches
 * between startRemove and endRemove, which flip removeMode and redraw the list so that each row
 * shows or hides its delete button. Deleting one alert or all of them first asks for confirmation,
 * then calls Interact on a background thread behind a progress dialog, and afterwards goes back to
 * the UI thread to shrink the array or pop this screen. The listeners share alerts, adapter and v,
 * so all three must be set before any listener runs.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.Alert;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.utils.Interact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment containing the list of alerts.
 */
public class AlertListFragment extends Fragment{

	public static final String TAG = "AlertList";
	/**
	 * Set by setAlerts and replaced by removeAlert. The adapter reads this field directly, so it
	 * must be non-null before the list is shown, because getCount reads its length.
	 */
	Alert[] alerts;
	AlertAdapter adapter;
	View v;
	
	/**
	 * Enters remove mode: shows the remove-all button, relabels the toggle, points the toggle at
	 * endRemove, and redraws the list so getView adds a delete button to each row.
	 */
	View.OnClickListener startRemove = new View.OnClickListener() {		
		@Override
		public void onClick(View viewClicked) {
			v.findViewById(R.id.btnRemoveAllNotifications).setVisibility(View.VISIBLE);
			((Button)v.findViewById(R.id.btnRemoveNotifications)).setText(R.string.stop_removing);
			v.findViewById(R.id.btnRemoveNotifications).setOnClickListener(endRemove);
			removeMode = true;
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Reverses startRemove: hides remove-all, restores the label, points the toggle back at
	 * startRemove, and redraws the list without delete buttons.
	 */
	View.OnClickListener endRemove = new View.OnClickListener() {		
		@Override
		public void onClick(View viewClicked) {
			v.findViewById(R.id.btnRemoveAllNotifications).setVisibility(View.GONE);
			((Button)v.findViewById(R.id.btnRemoveNotifications)).setText(R.string.remove_notis);
			v.findViewById(R.id.btnRemoveNotifications).setOnClickListener(startRemove);
			removeMode = false;
			adapter.notifyDataSetChanged();
		}
	};
	
	
	/**
	 * getView reads this flag each time it binds a row, so a change takes effect only after
	 * notifyDataSetChanged.
	 */
	boolean removeMode = false;
	
	/**
	 * Builds a new array holding every element except index i. For example, three alerts with i=1
	 * give [a0, a2]. If i is out of range, all elements are kept, and the list is redrawn either
	 * way.
	 */
	private void removeAlert(int i){
		ArrayList<Alert> tmp = new ArrayList<Alert>();
		int j =0;
		for(Alert a:alerts){
			if (j!=i)
				tmp.add(a);
			j++;
		}
		alerts = new Alert[tmp.size()];
		for (int i1 =0;i1<tmp.size();i1++){			
			alerts[i1] = tmp.get(i1);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Stores the given array reference without copying it. It must be called before the view is
	 * created, because the adapter reads alerts as soon as the list is shown.
	 */
	public void setAlerts(Alert[] arr){
		alerts = arr;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getActivity().invalidateOptionsMenu();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.list,null);
		config();
		getActivity().setTitle(R.string.notifications);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);	
	}

	private void config(){
		ListView lista = (ListView)v.findViewById(R.id.lista);		
		adapter = new AlertAdapter();
		lista.setAdapter(adapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					MainActivity.getInstance(getActivity()).openStation(alerts[position].getStation_id(), true);
				}catch(Exception e){
					Log.e(TAG, "Error: "+e.getLocalizedMessage());
				}
			}
		});
		
		// The toggle starts in the not-removing state, bound to startRemove.
		v.findViewById(R.id.btnRemoveNotifications).setVisibility(View.VISIBLE);
		v.findViewById(R.id.btnRemoveNotifications).setOnClickListener(startRemove);
		v.findViewById(R.id.btnRemoveAllNotifications).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
				b.setTitle(R.string.confirm);
				b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The activity is captured before the thread starts, so the worker and the
						// UI callback still have it if getActivity would later return null after
						// the fragment detaches.
						final Activity act = getActivity();
						final ProgressDialog pd = new ProgressDialog(getActivity());
						pd.setTitle(R.string.espere);
						pd.setMessage(getString(R.string.conectando));
						pd.show();
						Thread t = new Thread(new Runnable() {							
							@Override
							public void run() {
								// Runs off the UI thread. Once it returns, the dialog is closed
								// and this screen, unless already left, is popped on the UI thread.
								Interact.deleteNotifications(act);
								act.runOnUiThread(new Runnable() {										
									@Override
									public void run() {
										if (pd!=null)
											pd.dismiss();
										if (isAdded())
											getFragmentManager().popBackStack();
									}
								});									
							}
						});
						t.start();
					}
				});
				b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				b.show();				
			}
		});
	}	
	

	private class AlertAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count comes from the current alerts array, so the list changes length once
			// removeAlert replaces that array.
			return alerts.length;
		}

		@Override
		public Alert getItem(int position) {
			return alerts[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v==null){
				v=View.inflate(AlertListFragment.this.getActivity(), R.layout.row_alert, null);				
			}			
			
			TextView sid = (TextView)v.findViewById(R.id.tvStationId);
			TextView level = (TextView)v.findViewById(R.id.tvLevel);
			TextView valor = (TextView)v.findViewById(R.id.tvValue);
			TextView date = (TextView)v.findViewById(R.id.tvDate);
			LinearLayout b = (LinearLayout)v.findViewById(R.id.lValue);
			
			final Alert a = getItem(position);
			
			sid.setText(a.getStationName());
			// The pollutant name is chosen by using the alert's indicator value as an index into
			// this array.
			String[] pols = getResources().getStringArray(R.array.pref_list_pollutant_normal_order);
			String what;
			// The increased text is used when the current index is below the starting index; any
			// other case, equality included, gets the decreased text.
			if (a.getCurrent_index()<a.getFrom_index())
				what = getString(R.string.increased);
			else
				what = getString(R.string.decreased);
			
			String template = getString(R.string.alert_desc2_aqi);
			String indicator = pols[a.getIndicador()];
			if (indicator.equalsIgnoreCase("Air quality index"))
				indicator = "AQI";			
			// The template's __POLLUTANT__ and __WHAT__ placeholders are replaced first, and the
			// result is then rendered as HTML.
			level.setText(Html.fromHtml(template.replace("__POLLUTANT__", indicator).replace("__WHAT__", what)));
			valor.setText(Measurement.getAbsIndexString(a.getCurrent_index()));
			
			int overall = a.getCurrent_index();
			// The row's background colour comes from the current index through
			// Measurement.getIndexColor.
			int overallColor = Measurement.getIndexColor(overall);
			b.setBackgroundResource(overallColor);			
			
			try{
				// getHora(DMY) is expected as "dd/MM/yyyy HH:mm…". The English locale keeps
				// today's date in the same digit form for the comparison.
				String todayDate = new SimpleDateFormat("dd/MM/yyyy",	Locale.ENGLISH).format(new Date());
				String dateValue = a.getHora(Alert.DMY).split(" ")[0];

				// An alert dated today shows only its hour and minute, padded with twelve leading
				// spaces; for example, a time part of 14:30:00 shows as "14:30". An alert from
				// another day shows only its date part.
				if (dateValue.equals(todayDate)){
		    		String timeValue = a.getHora(Alert.DMY).split(" ")[1];
		    		String d1 = timeValue.split(":")[0];
		    		String d2 = timeValue.split(":")[1];
		    		String finalDate =    "            "+d1+":"+d2+"";
		    		date.setText(finalDate);
		    	}else{
		    		date.setText(dateValue);
		    	}
			}catch(Exception e){
				date.setText(a.getHora(Alert.DMY));
			}				
			
			// Rows are recycled, so the delete button's visibility must be set in both branches,
			// or a reused row could keep a stale button.
			if (removeMode){
				v.findViewById(R.id.btnRemove).setVisibility(View.VISIBLE);
				// The listener captures the position and the alert a from this bind;
				// notifyDataSetChanged rebinds the rows, so later clicks get updated positions.
				v.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {										
					@Override
					public void onClick(final View v) {
						AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
						b.setTitle(R.string.confirm);
						b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								final ProgressDialog pd = new ProgressDialog(getActivity());
								pd.setTitle(R.string.espere);
								pd.setMessage(getString(R.string.conectando));
								pd.show();
								Thread t = new Thread(new Runnable() {									
									@Override
									public void run() {
										// Runs on the worker thread and uses the alert's station
										// id, indicator and time to identify the notification to
										// delete.
										final boolean ok = Interact.deleteNotificationMessage(getActivity(),a.getStation_id(),a.getIndicador(),a.getHora());
										getActivity().runOnUiThread(new Runnable() {											
											@Override
											public void run() {
												if (pd!=null)
													pd.dismiss(); 
												// On success, the entry at the captured position is
												// removed locally; on failure, a toast reports the
												// error and the list is left unchanged.
												if (ok){
													removeAlert(position);
												}
												else 
													Toast.makeText(getActivity(), getString(R.string.rem_notify_ko),Toast.LENGTH_LONG).show();
											}
										});										
									}
								});
								t.start();
							}
						});
						b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						b.show();
					}
				});
			}
			else{
				v.findViewById(R.id.btnRemove).setVisibility(View.GONE);
			}
			
			return v;
		}
		
	}
	
	
}
