/*
 * Shows one measuring station: its European air-quality index overall and for O3, NO2, PM10 and
 * PM2.5 as coloured labels with latest values, plus its type, id, last update and links. Its menu
 * adds or removes notifications, toggles the favourite and shares. setStation must be called
 * before the view or menu is built, and setOpenFragments before the recent button or menu items
 * are used, because config, onCreateOptionsMenu and the handlers read those fields directly.
 * Notification and favourite changes run on plain threads through Interact. A favourite change
 * flips the Station flag and rebuilds the menu.
 */
package com.zenrevia.europeair.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.Constants;
import com.zenrevia.europeair.objects.LinkedTextView;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.Interact;

public class StationFragment extends Fragment{

	public static final String TAG = "Station";

	/**
	 * Root view from onCreateView; config looks up every child through it.
	 */
	View v;
	/**
	 * The station shown. config, the menu, share and the favourite actions all read it, and its
	 * favourite flag is changed in place after a successful toggle.
	 */
	Station s;

	public void setStation(Station s) {
		this.s = s;
	}

	/**
	 * Joins the options menu and, on API 11 and later, invalidates it so the station items are
	 * built straight away.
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
		// config fills the view before it is returned; if it fails, the layout is returned as far
		// as it was filled.
		v = inflater.inflate(R.layout.station, null);
		config(s);
		return v;
	}

	private void config(Station s) {
		try {
			TextView tvType = (TextView) v.findViewById(R.id.tvType);
			TextView tvId = (TextView) v.findViewById(R.id.tvId);

			//Overall
			TextView tvOverall = (TextView) v.findViewById(R.id.tvOverall);

			//O3
			TextView tvO = (TextView) v.findViewById(R.id.tvO);

			//NO2
			TextView tvNO = (TextView) v.findViewById(R.id.tvNO);

			//PM10
			TextView tvPM = (TextView) v.findViewById(R.id.tvPM);
			
			//PM2.5
			TextView tvPM25 = (TextView) v.findViewById(R.id.tvPM25);

		
			//O3
			TextView tvVO = (TextView) v.findViewById(R.id.tvValO);

			//NO2
			TextView tvVNO = (TextView) v.findViewById(R.id.tvValNO);

			//PM10
			TextView tvVPM = (TextView) v.findViewById(R.id.tvValPM);
			
			//PM2.5
			TextView tvVPM25 = (TextView) v.findViewById(R.id.tvValPM25);
		
			
		
			//Overall
			LinearLayout lOverall = (LinearLayout) v.findViewById(R.id.lOverall);

			//O3
			LinearLayout lO = (LinearLayout) v.findViewById(R.id.lO);

			//NO2
			LinearLayout lNO = (LinearLayout) v.findViewById(R.id.lNO);

			//PM10
			LinearLayout lPM = (LinearLayout) v.findViewById(R.id.lPM);
			
			//PM2.5
			LinearLayout lPM25 = (LinearLayout) v.findViewById(R.id.lPM25);
			
			// Each index does two jobs: Measurement maps it to a background resource for its row
			// (the overall index through its own mapping) and to the label text from
			// getAbsIndexString.
			int overall = s.getLatest_Euro_Index();
			int o = s.getLatest_Euro_Index_O();
			int no = s.getLatest_Euro_Index_NO();
			int pm = s.getLatest_Euro_Index_PM();
			int pm25 = s.getLatest_Euro_Index_PM25();
			
			int overallColor = Measurement.getIndexColorOverall(overall);
			int oColor = Measurement.getIndexColor(o);
			int noColor = Measurement.getIndexColor(no);
			int pmColor = Measurement.getIndexColor(pm);
			int pm25Color = Measurement.getIndexColor(pm25);

			lOverall.setBackgroundResource(overallColor);
			tvOverall.setText(Measurement.getAbsIndexString(overall));

			lO.setBackgroundResource(oColor);
			tvO.setText(Measurement.getAbsIndexString(o));

			lNO.setBackgroundResource(noColor);
			tvNO.setText(Measurement.getAbsIndexString(no));

			lPM.setBackgroundResource(pmColor);
			tvPM.setText(Measurement.getAbsIndexString(pm));
			
			lPM25.setBackgroundResource(pm25Color);
			tvPM25.setText(Measurement.getAbsIndexString(pm25));

			tvVO.setText(s.getLatest_Value_O(true));
			tvVNO.setText(s.getLatest_Value_NO(true));
			tvVPM.setText(s.getLatest_Value_PM(true));
			tvVPM25.setText(s.getLatest_Value_PM25(true));
			
			((TextView) v.findViewById(R.id.tvLastUpdate)).setText(getString(R.string.last_update_at).replace("__TIME__", s.getLatest_Update(Station.DMY)));


			// For ids starting with "ES" in any case, the title is the text after the last "-" in
			// the name, so "Town-Centre" gives "Centre", and a name without "-" is used whole. An
			// id shorter than two characters makes substring throw, and the catch then shows the
			// app name. share later reads this title as the station name.
			try {
				// Spanish station names: use the last part after "-"
				String start = s.getStationID().substring(0, 2);
				if (start.equalsIgnoreCase("ES")) {
					String tmp[] = s.getStationName().split("-");
					String tit = tmp[tmp.length-1];
					getActivity().setTitle(tit);
				} else {
					getActivity().setTitle(s.getStationName());
				}
			} catch (Exception ex) { Log.e(TAG, "Error: " + ex.getLocalizedMessage()); ex.printStackTrace(); getActivity().setTitle(R.string.app_name);}

			tvType.setText(s.getType_of_station());
			tvId.setText(s.getStationID());

			// The listener's parameter hides the field v; the button only runs the openAirQuality
			// callback given to setOpenFragments.
			v.findViewById(R.id.btnRecent).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openAirQuality.run();
				}
			});

			try {
				LinkedTextView ltv = (LinkedTextView) v.findViewById(R.id.linkedText);
				String external = getString(R.string.external_link);
				
				Uri uri = Uri.parse(s.getProviderURL());
				ltv.config(external + " EEA", "http://www.eea.europa.eu/themes/air/air-quality", external + " " + uri.getHost(), s.getProviderURL());

			} catch (Exception ex) {  Log.e(TAG, "Error: " + ex.getLocalizedMessage());ex.printStackTrace();}

		} catch (Exception ex) {
			// Any other failure, such as a station that was never set, is logged, and the screen
			// keeps whatever was filled before it.
			Log.e(TAG, "Error: " + ex.getLocalizedMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Navigation callbacks supplied by the owner; notifyStation, remNotifyStation and showFavorite
	 * run openLogin when no user is logged in.
	 */
	private Runnable openAirQuality;
	private Runnable openNotify;
	private Runnable openLogin;

	public void setOpenFragments(Runnable airQuality, Runnable notify, Runnable login) {
		this.openAirQuality = airQuality;
		this.openNotify = notify;
		this.openLogin = login;
	}

	@Override
	public void onResume() {
		// Rebuilding the menu on return makes the favourite item follow the current isFavorite
		// value.
		super.onResume();
		if (Build.VERSION.SDK_INT >= 11) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@SuppressLint({ "NewApi", "AlwaysShowAction" })
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Items already added when this callback runs are dropped, so the menu holds only the four
		// station actions.
		menu.clear();

		// Below API 11 the same items are added without setShowAsAction, which those versions do
		// not offer.
		if (Build.VERSION.SDK_INT >= 11) {
			// The ids must match the cases in onOptionsItemSelected.
			menu.add(Menu.NONE, Constants.MENU_ADD_NOTIFICATION, Menu.NONE, R.string.add_notify).setIcon(R.drawable.ic_action_notification).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(Menu.NONE, Constants.MENU_REM_NOTIFICATION, Menu.NONE, R.string.rem_notify).setIcon(R.drawable.ic_action_notification).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			// The favourite item keeps the same id in both states; only its title and icon follow
			// isFavorite, so the menu has to be rebuilt after a change.
			if (!s.isFavorite())
				menu.add(Menu.NONE, Constants.MENU_ADD_FAVORITE, Menu.NONE, R.string.add_favourite).setIcon(R.drawable.ic_action_favorites).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			else 
				menu.add(Menu.NONE, Constants.MENU_ADD_FAVORITE, Menu.NONE, R.string.rem_favourite).setIcon(R.drawable.ic_action_rem_favourite).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

			menu.add(Menu.NONE, Constants.MENU_SHARE, Menu.NONE, R.string.share).setIcon(android.R.drawable.ic_menu_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			menu.add(Menu.NONE, Constants.MENU_ADD_NOTIFICATION, Menu.NONE, R.string.add_notify).setIcon(R.drawable.ic_action_notification);
			menu.add(Menu.NONE, Constants.MENU_REM_NOTIFICATION, Menu.NONE, R.string.rem_notify).setIcon(R.drawable.ic_action_notification);


			if (!s.isFavorite())
				menu.add(Menu.NONE, Constants.MENU_ADD_FAVORITE, Menu.NONE, R.string.add_favourite).setIcon(R.drawable.ic_action_favorites);
			else 
				menu.add(Menu.NONE, Constants.MENU_ADD_FAVORITE, Menu.NONE, R.string.rem_favourite).setIcon(R.drawable.ic_action_rem_favourite);

			menu.add(Menu.NONE, Constants.MENU_SHARE, Menu.NONE, R.string.share).setIcon(android.R.drawable.ic_menu_share);

		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled ids return true; any other id goes to the superclass.
		boolean out = true;

		switch (item.getItemId()) {
		case Constants.MENU_ADD_NOTIFICATION:
			notifyStation();
			break;
		case Constants.MENU_REM_NOTIFICATION:
			remNotifyStation();
			break;
		case Constants.MENU_ADD_FAVORITE:
			showFavorite();
			break;
		case Constants.MENU_SHARE:
			share();
			break;
		default:
			out = super.onOptionsItemSelected(item);
			break;
		}

		return out;
	}

	/**
	 * Adding a notification needs a logged-in user; otherwise the login callback runs instead.
	 */
	private void notifyStation() {
		if (User.isLoggedIn(getActivity())) {
			openNotify.run();
		} else openLogin.run();
	}
	
	private void remNotifyStation() {
		if (User.isLoggedIn(getActivity())) {
			// Removal asks for confirmation first, and only the Yes button starts the network
			// call.
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
			
			b.setTitle(R.string.rem_notify_dialog_title);
			b.setMessage(R.string.rem_notify_dialog_message);
			
			b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The activity is captured before the thread starts because getActivity()
					// returns null once the fragment is detached, while the worker and its result
					// callback still need it.
					final Activity act = getActivity();
					final ProgressDialog pd = new ProgressDialog(getActivity());
					pd.setTitle(R.string.espere);
					pd.setMessage(getActivity().getString(R.string.conectando));
					pd.show();
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The network call runs off the UI thread; the result is posted back
							// to dismiss the progress dialog and show the toast, on the activity
							// even when this screen was left meanwhile.
							final boolean ok = Interact.deleteNotificationsStation(act, s);
							
							act.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The toast text follows the boolean returned by
									// Interact.deleteNotificationsStation.
									if (pd != null) pd.dismiss();
									if (ok) Toast.makeText(act, act.getString(R.string.rem_notify_ok), Toast.LENGTH_LONG).show();
									else Toast.makeText(act, act.getString(R.string.rem_notify_ko), Toast.LENGTH_LONG).show();
								}
							});
						}
					}).start();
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
		else openLogin.run();
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");
		
		// If the index is 3, __AQ__ becomes the index label followed by " (3/5)".
		int index = s.getLatest_Euro_Index();

		String body = getString(R.string.share_station).replace("__STATION_NAME__", getActivity().getTitle()).replace("__AQ__", Measurement.getAbsIndexString(index) + " (" + index + "/5)");		
		String subject = "Subject del missatge";

		intent.putExtra(Intent.EXTRA_SUBJECT, subject);  
		intent.putExtra(Intent.EXTRA_TEXT, body);  
		startActivity(Intent.createChooser(intent, getString(R.string.share_on)));
	}

	private void showFavorite() {
		// Needs a logged-in user; the dialog text follows the current isFavorite value, and only
		// Confirm calls doFavorite.
		if (User.isLoggedIn(getActivity())) {
			final Dialog d = new Dialog(getActivity(), R.style.FondoTransparente);
			d.setContentView(R.layout.dialog_favorite);
			
			Log.i(TAG, "Fav: " + s.isFavorite());

			if (s.isFavorite()) 
				((TextView) d.findViewById(R.id.tvFav)).setText(R.string.remove_favourite);
			else 
				((TextView) d.findViewById(R.id.tvFav)).setText(R.string.add_favourite);

			d.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
				}
			});

			d.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doFavorite();
					d.dismiss();
				}
			});

			d.show();
		} else openLogin.run();
	}

	/**
	 * Called from worker threads in doFavorite; the menu rebuild is posted to the UI thread. Once
	 * this screen was left there is no menu of its own to rebuild.
	 */
	private void invalOptions() {
		final Activity act = getActivity();
		if (act == null)
			return;
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= 11) {
					act.invalidateOptionsMenu();
				} 
			}
		});
	}

	private void doFavorite() {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle(R.string.espere);
		pd.setMessage(getString(R.string.conectando));
		pd.show();

		// The branch is chosen from isFavorite at the moment of the call: a favourite is deleted,
		// otherwise one is created, each on its own thread.
		if (s.isFavorite()) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean ok = Interact.deleteFavorite(getActivity(), s.getStationID());
					// Only on success is the local flag flipped and the menu rebuilt; on failure
					// the state and menu stay as they were and the progress dialog just closes
					// without a message.
					if (ok) {
						s.setFavorite(false);
						invalOptions();
					}
					pd.dismiss();
				}
			}).start();

		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean ok = Interact.createFavorite(getActivity(), s.getStationID());
					// Mirrors the delete branch: success marks the station as favourite, so the
					// rebuilt menu offers removal.
					if (ok) {
						s.setFavorite(true);
						invalOptions();
					}
					pd.dismiss();
				}
			}).start();
		} 
	}

	public void onDetach() {
		super.onDetach();
	}
}
