/*
 * Hosts the air-quality map and every screen opened over it. onCreate checks for Google Play
 * services, shows a loading dialog and fetches all stations on a worker thread. It groups the
 * stations into cities and adds the map fragment, whose first load dismisses the dialog. Each
 * other screen is a fragment added into the same frame and pushed on the back stack; a back-stack
 * listener hides the map's top controls while any entry exists and restores earlier titles from
 * titles, which setTitle fills unless doNotAdd is set. The filter fields are loaded from
 * preferences, edited by the filter dialog and read by drawStats and the map.
 */
package com.zenrevia.europeair;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.zenrevia.europeair.fragments.AboutAirFragment;
import com.zenrevia.europeair.fragments.AboutDataFragment;
import com.zenrevia.europeair.fragments.AlertListFragment;
import com.zenrevia.europeair.fragments.CityFragment;
import com.zenrevia.europeair.fragments.FavoriteListFragment;
import com.zenrevia.europeair.fragments.IAirMapFragment;
import com.zenrevia.europeair.fragments.LegendFragment;
import com.zenrevia.europeair.fragments.LoginFragment;
import com.zenrevia.europeair.fragments.MoreFragment;
import com.zenrevia.europeair.fragments.MultiFragment;
import com.zenrevia.europeair.fragments.StationFragment;
import com.zenrevia.europeair.fragments.StationNotifyFragment;
import com.zenrevia.europeair.fragments.StationRecentAirFragment;
import com.zenrevia.europeair.objects.Alert;
import com.zenrevia.europeair.objects.City;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.utils.Interact;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends FragmentActivity {
	public static final String TAG = "iAirWatch";

	private LoginFragment lf;
	private CityFragment cf;
	private StationFragment sf;
	private StationRecentAirFragment sraf;
	private StationNotifyFragment snf;
	private MoreFragment moref;
	private LegendFragment legendf;
	private AboutAirFragment aaf;
	private AboutDataFragment adf;
	private MultiFragment multi;
	/**
	 * Set in onCreate and onResume, so getInstance returns the instance created or resumed most
	 * recently; being static, it outlives that instance until another replaces it.
	 */
	private static MainActivity mActivity;
	/**
	 * Assigned only in addMapFragment, after the stations have loaded; the filter buttons, city
	 * opening, the camera listener and showHowToNavigate all use it.
	 */
	IAirMapFragment mf;

	// Map settings
	protected float maxZoom = 11f;
	/**
	 * The camera listener keeps the zoom within these bounds by animating one step back whenever a
	 * gesture leaves them.
	 */
	protected float minZoom = 3f;

	/**
	 * -1 means no station-type or pollutant filter. fIndex holds a value from
	 * pref_list_pollutant_values, while fIndexIndex holds the matching spinner position.
	 */
	public int fStationType = -1;
	public int fIndex = -1;
	public int fIndexIndex = 0;
	public boolean fCombine = false;

	/**
	 * Back-stack titles, indexed by depth: entry k-1 belongs to depth k. lastCount is the entry
	 * count the listener saw last, so it can tell a pop from a push.
	 */
	public ArrayList<String> titles = new ArrayList<String>();
	private int lastCount = 0;
	/**
	 * One-shot flag read and cleared by the next setTitle, so restoring an old title does not
	 * append it again.
	 */
	private boolean doNotAdd = false;

	/**
	 * Taken from the stationId extra of the launch intent or of a later intent delivered to this
	 * running instance.
	 */
	public String openStationId = null;

	Dialog initDialog;

	// Handle notifications
	@Override
	protected void onNewIntent(Intent intent) {
		// The activity is already running here, so onCreate will not run again; without this the
		// id from a later intent would be lost.
		if (intent.getExtras() != null
				&& intent.getExtras().containsKey("stationId")) {
			openStationId = intent.getExtras().getString("stationId");
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragment is restored after a recreation: each one gets its data from this activity
		// before it is added, and the activity starts again from the map.
		super.onCreate(null);

		// Handle open station from notification
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("stationId")) {
			openStationId = getIntent().getExtras().getString("stationId");
		}

		// The custom title must be requested before setContentView; setFeatureInt at the end of
		// onCreate and the text update in setTitle finish it on the same API levels.
		if (android.os.Build.VERSION.SDK_INT <= 11)
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		int isGPS = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// Show GP services needed
		if (isGPS != ConnectionResult.SUCCESS) {
			// Here the layout is never set and no stations are loaded; the library's error dialog
			// lets the user resolve the problem.
			GooglePlayServicesUtil.getErrorDialog(isGPS, this, 999).show();
		} else {
			setContentView(R.layout.activity_main);

			// The dialog covers the screen until the map reports its first load. Its progress bar
			// is handed to Interact.getStations during the load.
			initDialog = new Dialog(this, R.style.FondoTransparente);
			initDialog.setContentView(R.layout.init_popup);
			initDialog.show();

			ProgressBar progressBar = (ProgressBar) initDialog
					.findViewById(R.id.pb);

			progressBar.getProgressDrawable().setColorFilter(Color.YELLOW,
					PorterDuff.Mode.SRC_IN);
			progressBar.getIndeterminateDrawable().setColorFilter(Color.YELLOW,
					PorterDuff.Mode.SRC_IN);

			cargaEstaciones(progressBar);
		}
		// resetSettings reads preferences through mActivity, so this assignment must come before
		// it.
		mActivity = this;

		// Reset settings
		resetSettings();

		// Runs after every back-stack change. Example going from 2 entries to 1 with lastCount 2:
		// titles[1] is removed, the controls stay hidden, and since lastCount > count the title
		// becomes titles[0]. Going from 1 to 0, the controls fade back in, titles is cleared and
		// the app title returns. A push from 0 to 1 only hides the controls and updates lastCount.
		getSupportFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					public void onBackStackChanged() {
						try {
							ArrayList<String> titles = MainActivity.this.titles;
							int lastCount = MainActivity.this.lastCount;
							int count = MainActivity.this
									.getSupportFragmentManager()
									.getBackStackEntryCount();

							// Only the last title is removed, even if several entries were popped
							// at once; an out-of-range index is ignored.
							if (count < lastCount) {
								try {
									titles.remove(lastCount - 1);
								} catch (Exception e) {
								}
							}

							if (count == 0) {
								Animation anim = AnimationUtils.loadAnimation(
										mActivity, android.R.anim.fade_in);
								// show primary elements
								findViewById(R.id.ivLogo).setVisibility(
										View.VISIBLE);
								findViewById(R.id.ivLogo2).setVisibility(
										View.VISIBLE);
								findViewById(R.id.btnFiltre).setVisibility(
										View.VISIBLE);
								findViewById(R.id.linearBarras).setVisibility(
										View.VISIBLE);
								findViewById(R.id.topLayoutMain)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.ivLogo).startAnimation(anim);
								findViewById(R.id.ivLogo2)
										.startAnimation(anim);
								findViewById(R.id.btnFiltre).startAnimation(
										anim);
								findViewById(R.id.linearBarras)
										.startAnimation(anim);
								findViewById(R.id.topLayoutMain)
										.startAnimation(anim);
								titles.clear();
							} else {
								// hide primary elements
								findViewById(R.id.ivLogo).setVisibility(
										View.GONE);
								findViewById(R.id.ivLogo2).setVisibility(
										View.GONE);
								findViewById(R.id.btnFiltre).setVisibility(
										View.GONE);
								findViewById(R.id.linearBarras).setVisibility(
										View.GONE);
								findViewById(R.id.topLayoutMain).setVisibility(
										View.GONE);
							}
							// doNotAdd is raised before each setTitle here so a restored title is
							// not recorded a second time.
							if (titles.size() == 0) {
								doNotAdd = true;
								MainActivity.this
										.setTitle(R.string.app_title);
							} else {
								if (lastCount > count) {
									doNotAdd = true;
									MainActivity.this.setTitle(titles.get(count - 1)); //-1, because we're 1 ahead
								}
							}
							MainActivity.this.lastCount = count;
						} catch (Exception e) {
							Log.e(TAG, "Error: " + e.getLocalizedMessage());
							e.printStackTrace();
						}
					}
				});

		// Push registration is tied to the login state; logout unregisters.
		if (User.isLoggedIn(MainActivity.this))
			registerPush(this);

		try {
			// Show filter dialog
			findViewById(R.id.btnFiltre).setOnClickListener(
					new View.OnClickListener() {
						@SuppressLint("InflateParams")
						@Override
						public void onClick(
								View v) {
							// The dialog and its view are rebuilt on every tap, so the spinners
							// always start from the current field values.
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							builder.setTitle(R.string.filtre_rapid);
							
							final View view = View.inflate(MainActivity.this, R.layout.dialog_filtre, null);
							Spinner spinner = (Spinner) view.findViewById(R.id.spnIndex);
							
							// load spinner
							String[] pollutants = getResources().getStringArray(R.array.pref_list_pollutant_dialog);
							CharSequence[] cs_pollutants = new CharSequence[pollutants.length];
							for (int i = 0; i < pollutants.length; i++) {
								// Each pollutant label is an HTML string and is rendered as styled
								// text in the spinner.
								cs_pollutants[i] = Html.fromHtml(pollutants[i]);
							}
							
							// load list_item layout
							ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(MainActivity.this.getBaseContext(), android.R.layout.simple_spinner_item, cs_pollutants); 
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
							spinner.setAdapter(adapter); 

							// Must run after the adapter is set, because the selection positions
							// refer to adapter items.
							setupFilter(view);
							builder.setView(view);

							builder.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.dismiss();
										}
									});

							// Confirm stores the choices in the fields only, not in preferences,
							// then clears the map and reloads stations with the new filter.
							builder.setPositiveButton(R.string.confirm,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											readFilter(view);
											dialog.dismiss();
											mf.reset();
											mf.cargaEstaciones();
										}
									});

							// resetSettings reloads the stored preferences, so the fields return
							// to the saved settings and fall to -1/false only where nothing is
							// stored.
							builder.setNeutralButton(R.string.remove_filter,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.dismiss();
											resetSettings();
											mf.cargaEstaciones();
										}
									});

							builder.show();
						}
					});
						
			// Show EEA general legend
			findViewById(R.id.linearBarras).setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Tapping the colour bars opens the shared MultiFragment with the EEA legend
					// layout.
					openMulti(R.layout.legend_eea, getString(R.string.more_legend_aqi_title1));
				}
				
			});
			
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
		if (android.os.Build.VERSION.SDK_INT <= 11) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title);
		}
		// The map's own title is kept out of titles, so that list holds only titles of back-stack
		// screens.
		doNotAdd = true;
		setTitle(R.string.app_title);
	}

	/**
	 * Defaults are set first, then stored preferences override them. The spinner position is the
	 * stored value plus one: fIndex -1 gives position 0 and fIndex 2 gives position 3.
	 */
	private void resetSettings() {
		this.fCombine = false;
		this.fIndex = -1;
		this.fStationType = -1;

		fStationType = Prefs.getInt(mActivity,
				"station_type", fStationType);
		fIndex = Prefs.getInt(mActivity, "filter_pollutant",
				fIndex);
		fIndexIndex = fIndex+1;
		
		Log.i(TAG, "Read fIndex: "+fIndex);
		
		// Positions above 4 wrap to 0; for example fIndex 4 gives 5, which becomes 0.
		if (fIndexIndex > 4)
			fIndexIndex = 0;
		
		Log.i(TAG, "Spinner index: "+fIndexIndex);
		
		fCombine = Prefs.getBool(mActivity,
				"use_urban", fCombine);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The flag suppresses only this one call and is cleared whatever its value.
		if (!doNotAdd) {
			titles.add(title.toString());
		}
		doNotAdd = false;

		// On these API levels the title lives in the custom title view, which must be updated by
		// hand.
		if (android.os.Build.VERSION.SDK_INT <= 11) {
			TextView tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
			tvHeaderTitle.setText(title);
		}
	}

	/**
	 * A spinner is moved only when its filter is set; -1 leaves it at its first item. The
	 * pollutant spinner is guarded by fIndex but positioned with fIndexIndex.
	 */
	private void setupFilter(View v) {
		Spinner stationType = (Spinner) v.findViewById(R.id.spnStationType);
		Spinner index = (Spinner) v.findViewById(R.id.spnIndex);
		CheckBox combine = (CheckBox) v.findViewById(R.id.cbUrban);
		
		
		if (this.fStationType != -1)
			stationType.setSelection(this.fStationType);
		if (this.fIndex != -1)
			index.setSelection(this.fIndexIndex);
		combine.setChecked(this.fCombine);
	}

	/**
	 * The pollutant value is looked up in the values array at the chosen position and parsed as an
	 * int, so that array must stay aligned with the spinner labels and hold only integers.
	 */
	private void readFilter(View v) {
		Spinner stationType = (Spinner) v.findViewById(R.id.spnStationType);
		Spinner index = (Spinner) v.findViewById(R.id.spnIndex);
		CheckBox combine = (CheckBox) v.findViewById(R.id.cbUrban);

		fStationType = stationType.getSelectedItemPosition();
		String[] vals = getResources().getStringArray(R.array.pref_list_pollutant_values);
		fIndex = Integer.parseInt(vals[index.getSelectedItemPosition()]);
		fIndexIndex = index.getSelectedItemPosition();
		fCombine = combine.isChecked();
	}

	@SuppressLint("DefaultLocale")
	public void drawStats() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView filterType = (TextView) MainActivity.this
						.findViewById(R.id.tvFilterType);
				String[] nombres = MainActivity.this.getResources()
						.getStringArray(R.array.title_list_pollutants);
				String[] types = MainActivity.this.getResources()
						.getStringArray(R.array.title_list_station_types);
				String[] cityTypes = MainActivity.this.getResources()
						.getStringArray(R.array.title_list_city_types);

				String s = MainActivity.this
						.getString(R.string.latest_quality_at);

				// With no in-memory pollutant it falls back to the stored one, defaulting to index
				// 4 of the names array, which a stored -1 (no filter) also gets.
				if (fIndex > -1) {
					s = s.replace("__POLLUTANT__", nombres[fIndex]);
				} else {
					int filteredType = Prefs.getInt(MainActivity.this,
							"filter_pollutant",
							4);
					s = s.replace("__POLLUTANT__", nombres[filteredType > -1 ? filteredType : 4]);
				}
				// The combined (urban) mode the map shows switches the place label to the city-type
				// names.
				if (fCombine) {
					if (fStationType > -1) {
						s = s.replace("__WHERE__", cityTypes[fStationType]);
					} else {
						int filteredType = Prefs.getInt(MainActivity.this,
								"station_type", 0);
						// Math.max turns a stored -1 (no station type) into index 0.
						s = s.replace("__WHERE__", cityTypes[Math.max(filteredType, 0)]);
					}
				} else {
					if (fStationType > -1) {
						s = s.replace("__WHERE__", types[fStationType]);
					} else {
						int filteredType = Prefs.getInt(MainActivity.this,
								"station_type", 0);
						s = s.replace("__WHERE__", types[Math.max(filteredType, 0)]);
					}
				}
				filterType.setText(Html.fromHtml(s));
			}
		});
	}

	// Push notifications
	public static void registerPush(Context context) {
		try {
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			// if no existing registration, register now
			if (GCMRegistrar.getRegistrationId(context).equals("")) {
				GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	public static void unregisterPush(Context context) {
		try {
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			// if existing registration, unregister now
			if (!GCMRegistrar.getRegistrationId(context).equals("")) {
				GCMRegistrar.unregister(context);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * When no instance exists, a new MainActivity is started, the caller is finished and null is
	 * still returned to it.
	 */
	public static MainActivity getInstance(Activity any) {
		if (mActivity == null)
			reboot(any);
		return mActivity;
	}

	public static void reboot(Activity any) {
		any.startActivity(new Intent(any, MainActivity.class));
		any.finish();
	}

	@Override
	protected void onResume() {
		// Keeps mActivity on the instance now in the foreground when more than one has been
		// created.
		mActivity = this;
		super.onResume();
	}

	/**
	 * Runs on a plain thread because Interact.getStations works while onCreate returns. On an
	 * exception it only logs, so the map is not added and the loading dialog stays up.
	 */
	private void cargaEstaciones(final ProgressBar progressBar) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ArrayList<Station> estaciones = Interact.getStations(
							MainActivity.this, null, new LatLngBounds(
									new LatLng(-999, 999), new LatLng(999, -999)),
							99999, progressBar);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							addMapFragment(estaciones);
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "Error: " + e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	/**
	 * Groups stations by city name. Stations with a null or empty city name appear only in the
	 * station list, and the first station seen for a city supplies its coordinates. HashMap key
	 * order is unspecified, so the city order varies.
	 */
	private void addMapFragment(ArrayList<Station> estaciones) {
		ArrayList<City> ciudades = new ArrayList<City>();
		HashMap<String, City> cityMap = new HashMap<String, City>();

		for (Station station : estaciones) {
			if (station.getCity_name() != null
					&& station.getCity_name().length() > 0) {
				if (!cityMap.containsKey(station.getCity_name())) {
					City city = new City(station.getCity_name(),
							station.getCity_lat(), station.getCity_long());
					cityMap.put(station.getCity_name(), city);
				}
				cityMap.get(station.getCity_name()).addStation(station);
			}
		}

		for (String city : cityMap.keySet())
			ciudades.add(cityMap.get(city));

		FragmentTransaction ft = getTransaction();
		mf = new IAirMapFragment();
		mf.putConfig(estaciones, ciudades, new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker title carries the id, and a snippet of "1" marks a station; anything
				// else opens a city.
				String stationId = marker.getTitle();
				boolean isStation = marker.getSnippet().equals("1");
				openStation(stationId, isStation);
				return true;
			}
		}, new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				// Example: a pinch to zoom 12 exceeds maxZoom 11, so the camera animates one step
				// out, which fires this listener again. Stations reload only once the zoom is
				// within bounds.
				if (position.zoom > maxZoom)
					mf.getMap().animateCamera(CameraUpdateFactory.zoomOut());
				else if (position.zoom < minZoom)
					mf.getMap().animateCamera(CameraUpdateFactory.zoomIn());
				else
					mf.cargaEstaciones();
			}
		});
		mf.setOnFirstLoadListener(new IAirMapFragment.OnFirstLoadListener() {
			@Override
			public void onFirstLoad() {
				if (initDialog != null)
					initDialog.dismiss();
			}
		});
		ft.add(R.id.frame, mf, mf.getTag());
		// Stations may arrive after the state was saved (app in the background); the map is added
		// anyway. Any other commit failure is swallowed here.
		try {
			// This commit may run after the state was saved, so it must allow state loss.
			ft.commitAllowingStateLoss();
		} catch (Exception e) {

		}
		// Every method that changes the fragments calls this so the options menu matches the new
		// screen.
		invalidateOptionsMenu();
	}

	/**
	 * Login opens as a back-stack screen, so Back returns to the screen that called it.
	 */
	public void login() {
		FragmentTransaction ft = getTransaction();
		lf = new LoginFragment();
		ft.add(R.id.frame, lf, "Login");
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	/**
	 * Clears the login flag and the push registration, then replaces this instance with a fresh
	 * one.
	 */
	public void logout() {
		User.setLoggedIn(mActivity, false);
		unregisterPush(this);

		// restart the activity
		Intent i = new Intent(this, MainActivity.class);
		finish();
		startActivity(i);
	}

	/**
	 * The alert list is fetched off the UI thread. The fragment is committed with state loss
	 * allowed because the result may arrive after the activity was backgrounded.
	 */
	public void listAlerts() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final Alert[] alerts = Interact
						.listNotificationResults(mActivity);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FragmentTransaction ft = getTransaction();
						AlertListFragment alf = new AlertListFragment();
						alf.setAlerts(alerts);
						ft.add(R.id.frame, alf, "AlertList");
						ft.addToBackStack(TAG);
						ft.commitAllowingStateLoss();
						invalidateOptionsMenu();
					}
				});
			}
		});
		t.start();
	}

	public void listFavorites() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final Station[] stations = Interact.listFavorites(mActivity);
				// Favorites are shown with stations only; the city array passed is always empty.
				final City[] citiesA = new City[0];

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FragmentTransaction ft = getTransaction();
						FavoriteListFragment flf = new FavoriteListFragment();
						flf.setFavorites(stations, citiesA);
						ft.add(R.id.frame, flf, "FavoriteList");
						ft.addToBackStack(TAG);
						ft.commitAllowingStateLoss();
						invalidateOptionsMenu();
					}
				});
			}
		});
		t.start();
	}

	@Override
	public void invalidateOptionsMenu() {
		// On older API levels the menu is not invalidated at all.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			super.invalidateOptionsMenu();
		}
	}

	/**
	 * Every screen shares these animations: slide in from the left on enter and on pop-enter, fade
	 * out on exit and on pop-exit.
	 */
	private FragmentTransaction getTransaction() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		int animEntra = android.R.anim.slide_in_left;
		int animSale = android.R.anim.fade_out;
		ft.setCustomAnimations(animEntra, animSale, animEntra, animSale);
		return ft;
	}

	/**
	 * Cities are taken from the map's in-memory data and opened at once. Stations are fetched on a
	 * worker thread behind a progress dialog, and that dialog is dismissed whether or not a
	 * station came back. A null station adds no fragment.
	 */
	public void openStation(final String stationId, boolean isStation) {
		try {
			if (!isStation) {
				City c = mf.getCity(stationId);
				FragmentTransaction ft = getTransaction();
				cf = new CityFragment();
				cf.setCity(c);
				ft.add(R.id.frame, cf, c.getCity_name());
				ft.addToBackStack(TAG);
				ft.commit();
				invalidateOptionsMenu();
			} else {
				final ProgressDialog pd = new ProgressDialog(this);
				pd.setTitle(R.string.espere);
				pd.setMessage(getString(R.string.conectando));
				pd.show();

				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						final Station station = Interact.getStation(
								getApplicationContext(), stationId);
						if (station != null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									FragmentTransaction ft = getTransaction();
									sf = new StationFragment();
									sf.setStation(station);
									// The three callbacks open the recent-air screen, the notify
									// screen and login, in that order.
									sf.setOpenFragments(new Runnable() {
										@Override
										public void run() {
											openRecentAir(station);
										}
									}, new Runnable() {
										@Override
										public void run() {
											openNotify(station);
										}
									}, new Runnable() {
										@Override
										public void run() {
											login();
										}
									});
									ft.add(R.id.frame, sf, "Station");
									ft.addToBackStack(TAG);
									ft.commitAllowingStateLoss();
									invalidateOptionsMenu();
								}
							});
						}
						pd.dismiss();
					}
				});
				t.start();
			}
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Uses commit rather than commitAllowingStateLoss, so it must be called on the UI thread
	 * before the state is saved; the same holds for the open methods below.
	 */
	public void openRecentAir(Station station) {
		FragmentTransaction ft = getTransaction();
		sraf = new StationRecentAirFragment();
		sraf.setStation(station);
		ft.add(R.id.frame, sraf, station.getStationName());
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	public void openNotify(Station station) {
		FragmentTransaction ft = getTransaction();
		snf = new StationNotifyFragment();
		snf.setStation(station);
		ft.add(R.id.frame, snf, station.getStationName());
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	public void openMore() {
		FragmentTransaction ft = getTransaction();
		moref = new MoreFragment();
		ft.add(R.id.frame, moref, getString(R.string.more));
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	public void openLegend() {
		FragmentTransaction ft = getTransaction();
		legendf = new LegendFragment();
		ft.add(R.id.frame, legendf, getString(R.string.legend));
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	public void openAboutData() {
		FragmentTransaction ft = getTransaction();
		adf = new AboutDataFragment();
		ft.add(R.id.frame, adf, getString(R.string.about_data));
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	public void openAboutAir() {
		FragmentTransaction ft = getTransaction();
		aaf = new AboutAirFragment();
		ft.add(R.id.frame, aaf, getString(R.string.about_air));
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	/**
	 * One shared fragment shows any static layout with a title; the legend bar uses it.
	 */
	public void openMulti(int layout, String title) {
		FragmentTransaction ft = getTransaction();
		multi = new MultiFragment();
		multi.setLayout(layout, title);
		ft.add(R.id.frame, multi, "Multi");
		ft.addToBackStack(TAG);
		ft.commit();
		invalidateOptionsMenu();
	}

	/**
	 * Both settings screens are separate activities and do not use this back stack.
	 */
	public void settings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	public void notificationSettings() {
		Intent intent = new Intent(this, NotificationSettingsActivity.class);
		startActivity(intent);
	}

	/**
	 * Pops only the top back-stack entry (More), then shows the map's how-to overlay.
	 */
	public void showHowToNavigate() {
		getSupportFragmentManager().popBackStack();
		// popBackStack only queues the pop, so this runs before the More entry has actually been
		// removed.
		mf.showHowToNavigate();
	}

}
