/*
 * Draws stations, or cities when the activity's combine flag is set, as markers on a Google map,
 * picking a small, normal or big icon from the camera zoom and filtering by a pollutant index and
 * station type taken from preferences or from the activity. putConfig supplies the data lists and
 * map listeners, which config attaches on the first resume; that resume also sets up the camera,
 * and later resumes only reload. Each load reads the visible bounds on the UI thread, queries
 * stations on a worker thread, then posts marker work back to the UI thread. Markers are cached
 * per kind and size in six maps, shown or hidden on each draw, and dropped when the filters change
 * or the other kind is drawn.
 */
package com.zenrevia.europeair.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.City;
import com.zenrevia.europeair.objects.Constants;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.User;
import com.zenrevia.europeair.objects.Zona;
import com.zenrevia.europeair.utils.Interact;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The map is reached through getMap(), and every marker or camera call here is made on the UI
 * thread, either directly from lifecycle and menu callbacks or posted with runOnUiThread.
 */
@SuppressLint("AlwaysShowAction")
public class IAirMapFragment extends SupportMapFragment {
	
	//Log
	public static final String TAG = "iAirMap";
	
	//Listeners
	OnBordesCargadosListener mOnBordesListener;
	/**
	 * Both map listeners are set on the map in config only if they are non-null when it runs, so
	 * they must be given before the first resume.
	 */
	GoogleMap.OnMarkerClickListener mClickListener;
	GoogleMap.OnCameraChangeListener mCameraListener;
	/**
	 * Called at most once: each place that fires it sets it to null right after.
	 */
	OnFirstLoadListener mFirstLoad;
	
	//Toda la información necesaria
	HashMap<Station, Marker> markers = new HashMap<Station, Marker>();
	/**
	 * One cache per icon size: markers holds normal, markersS small and markersB big station
	 * markers, and the cmarkers maps do the same for cities. Lookups rely on the equals and
	 * hashCode of Station and City.
	 */
	HashMap<Station, Marker> markersS = new HashMap<Station, Marker>();
	HashMap<Station, Marker> markersB = new HashMap<Station, Marker>();
	HashMap<City, Marker> cmarkers = new HashMap<City, Marker>();
	HashMap<City, Marker> cmarkersS = new HashMap<City, Marker>();
	HashMap<City, Marker> cmarkersB = new HashMap<City, Marker>();
	/**
	 * putConfig replaces these lists by reference; stations are filtered to the visible bounds on
	 * each load, while cities are drawn in full.
	 */
	ArrayList<Station> mEstaciones = new ArrayList<Station>();
	ArrayList<City> mCities = new ArrayList<City>();
	
	private boolean isFirstLoad = true;
	/**
	 * Filter values of the last draw, shared by station and city drawing. A change in either one
	 * makes the next draw drop its cached markers and clear the map, since the icons depend on
	 * both.
	 */
	private int lastType = 0;
	private int lastStationType = 0;
	/**
	 * Station type names indexed by the station type filter; it stays empty if the resource lookup
	 * in onCreate fails.
	 */
	String[] types = new String[]{};
	
	// =================================================================
	// ASYNC INTERFACES Y RUNNABLES
	// =================================================================

	public abstract static class OnBordesCargadosListener {
		/**
		 * Receives the visible bounds once per load request.
		 */
		public abstract void onBordesCargados(LatLngBounds bordes);
	}
	
	public abstract static class OnFirstLoadListener {
		public abstract void onFirstLoad();
	}

	// =================================================================
	// MAIN FLOW
	// =================================================================

	public void putConfig(ArrayList<Station> estaciones, ArrayList<City> ciudades, GoogleMap.OnMarkerClickListener click, GoogleMap.OnCameraChangeListener camera) {
		// Listeners set here after the first resume are not attached, as config runs only once.
		mClickListener = click;
		mCameraListener = camera;
		mEstaciones = estaciones;
		mCities = ciudades;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment builds its own action items; invalidating asks the activity to rebuild the
		// menu so they appear.
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActivity().invalidateOptionsMenu();
		}
		try{
			types = MainActivity.getInstance(getActivity()).getResources().getStringArray(R.array.pref_list_station_type);
		}catch(Exception e){
			// If the string array can't be read, the activity is restarted instead of running
			// without types.
			MainActivity.reboot(getActivity());
		}
	}
	
	public void reset()
	{
    	// Each removal takes markers off the map and empties its cache, so the next draw rebuilds
    	// them; the map clear then drops anything else drawn on it.
    	removeAll(markers);
    	removeAll(markersB);
    	removeAll(markersS);
		removeAllCities(cmarkers);
		removeAllCities(cmarkersB);
		removeAllCities(cmarkersS);
		getMap().clear();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// First resume: config sets up the map and loads markers, then the camera is set again,
		// animating to a saved zone or else to the default box.
		if (isFirstLoad) {
			config();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			if (mapZoom() == false) {
				getMap().animateCamera(getInitialCamera(dm.widthPixels, dm.heightPixels));
			}
			isFirstLoad = false;
		} else {
			// Later resumes keep the camera and only reload markers for the current view.
			cargaEstaciones();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActivity().invalidateOptionsMenu();
		}
	}

	/**
	 * Returns true only when a saved zone was found and applied. Otherwise it may start a location
	 * wait and returns false, so callers apply their default camera in the meantime, which the
	 * wait overrides once a fix arrives.
	 */
	public boolean mapZoom()
	{
		try{
			String zoneZoom = Prefs.getString(getActivity(), "zone_zoom", null);
			if (zoneZoom != null) {
				
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				
				Gson gson = new Gson();
				// The saved preference is Zona JSON; bottom is passed as the southwest corner and
				// top as the northeast one, with 25 px of padding.
				Zona zo = gson.fromJson(zoneZoom, Zona.class);

				LatLng top = zo.getTop();
				LatLng bottom = zo.getBottom();

				CameraUpdate upd = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(bottom,top), dm.widthPixels, dm.heightPixels, 25);
				getMap().animateCamera(upd);
				return true;
			} else if (locationWait == null || !locationWait.isAlive()) {
				// Read once on the UI thread; if a fix is already known the loop below ends at
				// once and the camera moves immediately.
				tmpLocation = getMap().getMyLocation();
				final Activity act = getActivity();
				// Wait for the first location fix, then center the map on it. One wait at a time.
				locationWait = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Polls every 100 ms, reading the location on the UI thread, until a fix
						// exists. It then zooms to level 9 on that fix. The wait ends with the
						// fragment.
						while (tmpLocation == null && isAdded()) {
							try {
								Thread.sleep(100L);
							} catch (Exception e) {}
							// Map reads are posted to the UI thread; the volatile field carries
							// the result back to this loop.
							act.runOnUiThread(new Runnable() {
								public void run() {
									if (isAdded())
										tmpLocation = getMap().getMyLocation();
								}
							});
						}
						act.runOnUiThread(new Runnable() {
							public void run() {
								if (isAdded())
									getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getMap().getMyLocation().getLatitude(), getMap().getMyLocation().getLongitude()), 9));
							}
						});
					}
				});
				locationWait.start();
			}
		}catch(Exception e){
			Log.e(TAG, "Error: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		// Reached by every path except a saved zone, including any caught error.
		return false;
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	private CameraUpdate getInitialCamera(int dmWidth, int dmHeight)
	{
		// Fixed southwest and northeast corners with 25 px of padding; passing the screen size
		// lets the bounds camera work before the map is laid out.
		return CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(35.75, -10.56), new LatLng(43.41, 4.51)), dmWidth, dmHeight, 25);
	}
	
	/**
	 * Location display is turned on before mapZoom, which reads the location; the built-in buttons
	 * are turned off, as the action items cover those actions. The listeners are then attached and
	 * the first load starts.
	 */
	private void config()
	{
		GoogleMap map = getMap();
		try{
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			map.setMyLocationEnabled(true);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			if (mapZoom() == false) {
				map.moveCamera(getInitialCamera(dm.widthPixels, dm.heightPixels));
			}
			map.getUiSettings().setMyLocationButtonEnabled(false);
			map.getUiSettings().setZoomControlsEnabled(false);
		}catch(Exception e){
			Log.e(TAG, "Error: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		if (mCameraListener != null) {
			map.setOnCameraChangeListener(mCameraListener);
		}
		if (mClickListener != null) {
			map.setOnMarkerClickListener(mClickListener);			
		}
		cargaEstaciones();
	}
	
	/**
	 * Runs on the UI thread, where the projection is read. Nulling the listener after use means
	 * each load request triggers at most one query, even if this runnable runs again.
	 */
	Runnable mCargaBorders = new Runnable() {
		
		@Override
		public void run() {
			LatLngBounds bordes = getMap().getProjection().getVisibleRegion().latLngBounds;
			if (mOnBordesListener != null) {
				mOnBordesListener.onBordesCargados(bordes);
				mOnBordesListener = null;
			}
		}
	};
	/**
	 * Written on the UI thread and read by the location wait thread, hence volatile.
	 */
	volatile Location tmpLocation = null;
	Thread locationWait;
	/**
	 * Set at the start of a load and cleared when its worker finishes, including after errors.
	 */
	boolean cargando = false;
	
	public void cargaEstaciones() {
		// Public entry point; starts the retry count at zero.
		cargaEstaciones(0);
	}
	private void cargaEstaciones(final int intentos) {
		// Retries happen only when the station query returns nothing. With an always empty result,
		// calls run with 0 through 5, and the call with 6 gives up and still fires the first-load
		// callback so waiters are released.
		if (intentos > 5) {
			if (mFirstLoad != null) {
				mFirstLoad.onFirstLoad();
				mFirstLoad = null;
			}
			return;
		}
		
		// If the stats can't be drawn, the load stops here without firing the first-load callback.
		try{
			MainActivity.getInstance(getActivity()).drawStats();
		}catch(Exception e){
			return;
		}
		cargando = true;
		
		// Installed before the bounds runnable is posted, which is what lets that runnable hand
		// the bounds to this load.
		mOnBordesListener = new OnBordesCargadosListener() {
			
			@Override
			public void onBordesCargados(final LatLngBounds bordes) {
				
				Thread t = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							Thread.sleep(10L);
						
							// In combine mode cities are drawn instead of stations and no query or
							// retry is made.
							if (MainActivity.getInstance(getActivity()).fCombine) {
								addCityOverlays();
								if (mFirstLoad != null) {
									mFirstLoad.onFirstLoad();
									mFirstLoad = null;
								}
							} else {
								// Stations from mEstaciones inside the visible bounds; the query
								// and marker posting run off the UI thread.
								ArrayList<Station> data = Interact.getStations(getActivity(), mEstaciones, bordes, 99999, null);
								addOverlays(data);
								// An empty result sleeps 250 ms and loads again with the count
								// raised, reading fresh bounds.
								if (data.size() == 0) {
									try {
										Thread.sleep(250);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									cargaEstaciones(intentos+1);
								} else if (mFirstLoad != null) {
									mFirstLoad.onFirstLoad();
									mFirstLoad = null;
								}
							}
						}catch(Exception e){
							Log.e(TAG, "Error: "+e.getLocalizedMessage());
							e.printStackTrace();
						}
						
						cargando = false;
					}
				});
				t.start();
			}
		};
		
		getActivity().runOnUiThread(mCargaBorders);
	}
	
	
	/**
	 * Maps the camera zoom to an icon size: above 9 gives 3 (big), above 6 gives 2 (normal), else
	 * 1 (small). For example a zoom of 7.5 passes only the second test, giving 2.
	 */
	private void addOverlays(final ArrayList<Station> estaciones) {
		getActivity().runOnUiThread(new Runnable() {
	    	public void run() {
		    	int zoom = 1;
		    	float z = getMap().getCameraPosition().zoom;
		    	if (z > 9) {
		    		zoom += 1;
		    	}
		    	if (z > 6) {
		    		zoom += 1;
		    	}
	    		showSelected(estaciones, zoom);
	    	}
	    });
	}
	
	/**
	 * Same zoom to size mapping as for stations, but draws every city in mCities.
	 */
	private void addCityOverlays() {
		getActivity().runOnUiThread(new Runnable() {
	    	public void run() {
		    	int zoom = 1;
		    	float z = getMap().getCameraPosition().zoom;
		    	if (z > 9) {
		    		zoom += 1;
		    	}
		    	if (z > 6) {
		    		zoom += 1;
		    	}
	    		showSelectedCities(mCities, zoom);
	    	}
	    });
	}
	
	/**
	 * Takes every marker off the map, then empties the cache so later lookups create new markers.
	 */
	private void removeAll(HashMap<Station, Marker> hm) {
		for (Station s : hm.keySet()) {
			Marker m = hm.get(s);
			m.remove();
		}
		hm.clear();
	}
	private void removeAllCities(HashMap<City, Marker> hm) {
		for (City s : hm.keySet()) {
			Marker m = hm.get(s);
			m.remove();
		}
		hm.clear();
	}
	private void hideAll(HashMap<Station, Marker> hm) {
		hideAll(hm, null);
	}
	private void hideAllCities(HashMap<City, Marker> hm) {
		hideAllCities(hm, null);
	}
	/**
	 * Hides each cached marker whose key is not in mostrar; a null list hides every one. Markers
	 * are kept, so showing them again costs no rebuild.
	 */
	private void hideAll(HashMap<Station, Marker> hm, ArrayList<Station> mostrar) {
		if (mostrar == null) {
			mostrar = new ArrayList<Station>();
		}
		for (Station s : hm.keySet()) {
			if (mostrar.contains(s) == false) {
				Marker m = hm.get(s);
				m.setVisible(false);
			}
		}
	}
	private void hideAllCities(HashMap<City, Marker> hm, ArrayList<City> mostrar) {
		if (mostrar == null) {
			mostrar = new ArrayList<City>();
		}
		for (City s : hm.keySet()) {
			if (mostrar.contains(s) == false) {
				Marker m = hm.get(s);
				m.setVisible(false);
			}
		}
	}
	
	/**
	 * bitmap picks the cache: 1 small, 2 normal, any other value big. Only markers of that size
	 * found in data end up visible.
	 */
	private void showSelected(ArrayList<Station> data, int bitmap) {
		GoogleMap map = getMap();
		MainActivity ma = MainActivity.getInstance(getActivity());
		
		// Pollutant index defaults to 4; a value other than -1 on the activity overrides the
		// preference, and the station type is chosen the same way.
		int t = Prefs.getInt(getActivity(), "filter_pollutant", 4);
		if (ma.fIndex != -1) {
			t = ma.fIndex;
		}
		int st = Prefs.getInt(getActivity(), "station_type", 0);
		if (ma.fStationType != -1) {
			st = ma.fStationType;
		}
		
		// Icons depend on both filters, so a change discards every station marker rather than
		// reusing stale icons.
		if (lastType != t || lastStationType != st) {
			lastType = t;
			lastStationType = st;
			removeAll(markers);
	    	removeAll(markersB);
	    	removeAll(markersS);
			markersS.clear();
			markersB.clear();
			markers.clear();
			map.clear();
		}
    	// City markers are removed so only stations are shown in this mode.
    	removeAllCities(cmarkers);
    	removeAllCities(cmarkersB);
    	removeAllCities(cmarkersS);
		hideAllCities(cmarkers);
		hideAllCities(cmarkersB);
		hideAllCities(cmarkersS);
		if (bitmap == 2) {
			hideAll(markersS);
			hideAll(markersB);
			hideAll(markers, data);
		} else if (bitmap == 1) {
			hideAll(markers);
			hideAll(markersB);
			hideAll(markersS, data);
		} else {
			hideAll(markersS);
			hideAll(markers);
			hideAll(markersB, data);
		}
		
		for (Station s : data) {
			// A type of 0 shows all stations; from 1 up, only stations whose type equals that
			// entry of types are drawn.
			if (st >= 1 && s.getType_of_station().equals(types[st]) == false) {
				continue;
			}
			
			Marker m;
			
			if (bitmap == 1) {
				m = markersS.get(s);
			} else if (bitmap == 2) {
				m = markers.get(s);
			} else {
				m = markersB.get(s);
			}
			
			// A failure for one station is swallowed so the rest are still drawn.
			try{
				// On a cache miss the marker is created hidden and stored, then read back from the
				// same cache.
				if (m == null) {
					if (bitmap == 2) {
						getNormalMarker(map, s, t);
						m = markers.get(s);
					} else if (bitmap == 1) {
						getSmallMarker(map, s, t);
						m = markersS.get(s);
					} else {
						getBigMarker(map, s, t);
						m = markersB.get(s);
					}
				}
				m.setVisible(true);
			}catch(Exception e){}
		}
		
		// A station waiting to be opened is opened once, after the markers exist, then cleared.
		String stationId = MainActivity.getInstance(getActivity()).openStationId;
		if (stationId != null) {
			MainActivity.getInstance(getActivity()).openStation(stationId, true);
			MainActivity.getInstance(getActivity()).openStationId = null;
		}
	}
	
	/**
	 * Mirrors showSelected for cities: same filter sources and size mapping, but the type filter
	 * is applied inside each City.
	 */
	private void showSelectedCities(ArrayList<City> data, int bitmap) {
		try{
			GoogleMap map = getMap();
			int t = Prefs.getInt(getActivity(), "filter_pollutant", 4);
			int st = Prefs.getInt(getActivity(), "station_type", 0);
			MainActivity ma = MainActivity.getInstance(getActivity());
			if (ma.fStationType != -1) {
				st = ma.fStationType;
			}
			if (ma.fIndex != -1) {
				t = ma.fIndex;
			}
			
			// st indexes the station type array directly here, including 0 (as a stored -1, no
			// filter, does), and the string is passed on to City.filter.
			String stationType = getResources().getStringArray(R.array.pref_list_station_type)[Math.max(st, 0)];
			
			// A filter change discards every city marker and clears the map, as city icons also
			// depend on both filters.
			if (lastType != t || lastStationType != st) {
				lastType = t;
				lastStationType = st;
				removeAllCities(cmarkers);
		    	removeAllCities(cmarkersB);
		    	removeAllCities(cmarkersS);
				cmarkersS.clear();
				cmarkersB.clear();
				cmarkers.clear();
				map.clear();
			}
	    	// Station markers are removed so only cities are shown in this mode.
	    	removeAll(markers);
	    	removeAll(markersB);
	    	removeAll(markersS);
			hideAll(markers);
			hideAll(markersB);
			hideAll(markersS);
			if (bitmap == 2) {
				hideAllCities(cmarkersS);
				hideAllCities(cmarkersB);
				hideAllCities(cmarkers, data);
			} else if (bitmap == 1) {
				hideAllCities(cmarkers);
				hideAllCities(cmarkersB);
				hideAllCities(cmarkersS, data);
			} else {
				hideAllCities(cmarkersS);
				hideAllCities(cmarkers);
				hideAllCities(cmarkersB, data);
			}
			
			for (City s : data) {
				// The filter is applied before the check, so a city gets a marker only if it keeps
				// at least one shown station under the current filters.
				s.filter(t, stationType);
				if (s.getShownStations().size() > 0) {
					Marker m;
					
					if (bitmap == 1) {
						m = cmarkersS.get(s);
					} else if (bitmap == 2) {
						m = cmarkers.get(s);
					} else {
						m = cmarkersB.get(s);
					}
					
					// A failure for one city is swallowed so the rest are still drawn.
					try{
						if (m == null) {
							if (bitmap == 2) {
								getNormalMarker(map, s, t, stationType);
								m = cmarkers.get(s);
							} else if (bitmap == 1) {
								getSmallMarker(map, s, t, stationType);
								m = cmarkersS.get(s);
							} else {
								getBigMarker(map, s, t, stationType);
								m = cmarkersB.get(s);
							}
						}
						m.setVisible(true);
					}catch(Exception e){}
				}
			}
		}catch(Exception e){
			Log.e(TAG,"Error: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Station markers carry the station ID as title and snippet "1"; city markers carry the city
	 * name and snippet "0". All are added hidden and shown by the caller.
	 */
	private void getNormalMarker(GoogleMap map, Station s, int t) throws Exception {
		MarkerOptions mo2 = new MarkerOptions();
		mo2.draggable(false);
		mo2.icon(BitmapDescriptorFactory.fromResource(s.getMarkerBitmap(2, t)));
		mo2.title(s.getStationID());
		mo2.snippet("1");
		mo2.position(s.getLatlng());
		mo2.visible(false);
		markers.put(s, map.addMarker(mo2));
	}
	
	/**
	 * Big station icon, size 3, cached in markersB.
	 */
	private void getBigMarker(GoogleMap map, Station s, int t) throws Exception {
		MarkerOptions mo2 = new MarkerOptions();
		mo2.draggable(false);
		mo2.icon(BitmapDescriptorFactory.fromResource(s.getMarkerBitmap(3, t)));
		mo2.title(s.getStationID());
		mo2.snippet("1");
		mo2.position(s.getLatlng());
		mo2.visible(false);
		markersB.put(s, map.addMarker(mo2));
	}
	
	/**
	 * Small city icon, size 1, cached in cmarkersS.
	 */
	private void getSmallMarker(GoogleMap map, City s, int t, String st) throws Exception {
		MarkerOptions mo2 = new MarkerOptions();
		mo2.draggable(false);
		mo2.icon(BitmapDescriptorFactory.fromResource(s.getMarkerBitmap(1, t, st)));
		mo2.title(s.getCity_name());
		mo2.snippet("0");
		mo2.position(s.getLatlng());
		mo2.visible(false);
		cmarkersS.put(s, map.addMarker(mo2));
	}
	
	/**
	 * Normal city icon, size 2, cached in cmarkers.
	 */
	private void getNormalMarker(GoogleMap map, City s, int t, String st) throws Exception {
		MarkerOptions mo2 = new MarkerOptions();
		mo2.draggable(false);
		mo2.icon(BitmapDescriptorFactory.fromResource(s.getMarkerBitmap(2, t, st)));
		mo2.title(s.getCity_name());
		mo2.snippet("0");
		mo2.position(s.getLatlng());
		mo2.visible(false);
		cmarkers.put(s, map.addMarker(mo2));
	}
	
	/**
	 * Big city icon, size 3, cached in cmarkersB.
	 */
	private void getBigMarker(GoogleMap map, City s, int t, String st) throws Exception {
		MarkerOptions mo2 = new MarkerOptions();
		mo2.draggable(false);
		mo2.icon(BitmapDescriptorFactory.fromResource(s.getMarkerBitmap(3, t, st)));
		mo2.title(s.getCity_name());
		mo2.snippet("0");
		mo2.position(s.getLatlng());
		mo2.visible(false);
		cmarkersB.put(s, map.addMarker(mo2));
	}
	
	/**
	 * Small station icon, size 1, cached in markersS.
	 */
	private void getSmallMarker(GoogleMap map, Station s, int t) throws Exception {
		MarkerOptions mo2 = new MarkerOptions();
		mo2.draggable(false);
		mo2.icon(BitmapDescriptorFactory.fromResource(s.getMarkerBitmap(1, t)));
		mo2.title(s.getStationID());
		mo2.snippet("1");
		mo2.position(s.getLatlng());
		mo2.visible(false);
		markersS.put(s, map.addMarker(mo2));
	}
	
	public OnFirstLoadListener getOnFirstLoadListener() {
		return mFirstLoad;
	}

	/**
	 * Must be set before a load finishes to be called; it is cleared after firing.
	 */
	public void setOnFirstLoadListener(OnFirstLoadListener onFirstLoad) {
		this.mFirstLoad = onFirstLoad;
	}

	
	@SuppressLint({ "NewApi", "AlwaysShowAction" })
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Starts from an empty menu so items are not added twice when the menu is rebuilt.
		menu.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	// On action bar devices each main item is always shown as an icon.
        	menu.add(0, Constants.MENU_LIST_NOTIFICATIONS, 0, "Notification").setIcon(R.drawable.ic_action_notification).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        	menu.add(0, Constants.MENU_LIST_FAVORITES, 0, "Favourites").setIcon(R.drawable.ic_action_favorites).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        	menu.add(0, Constants.MENU_MAP, 0, "Map").setIcon(R.drawable.ic_action_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        	menu.add(0, Constants.MENU_MY_LOCATION, 0, "Near me").setIcon(R.drawable.ic_action_near_me).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        	menu.add(0, Constants.MENU_MORE, 0, "More").setIcon(R.drawable.ic_action_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        	// Logout is offered only while logged in and stays in the overflow.
        	if (User.isLoggedIn(getActivity())) {
        		menu.add(0, Constants.MENU_LOGOUT, 0, "Logout").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        	}
        } else {
        	// Older devices get the same items with classic menu icons.
        	menu.add(0, Constants.MENU_LIST_NOTIFICATIONS, 0, "Notification").setIcon(R.drawable.ic_menu_notification);
        	menu.add(0, Constants.MENU_LIST_FAVORITES, 0, "Favourites").setIcon(R.drawable.ic_menu_favorites);
        	menu.add(0, Constants.MENU_MAP, 0, "Map").setIcon(R.drawable.ic_menu_map);
        	menu.add(0, Constants.MENU_MY_LOCATION, 0, "Near me").setIcon(R.drawable.ic_menu_near_me);
        	menu.add(0, Constants.MENU_MORE, 0, "More").setIcon(R.drawable.ic_menu_more);
        	if (User.isLoggedIn(getActivity())) {
        		menu.add(0, Constants.MENU_LOGOUT, 0, "Logout");
        	}
        }
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	    case Constants.MENU_LIST_FAVORITES: {
	    	// Favourites and alerts need a login; otherwise the login flow opens instead.
	    	if (User.isLoggedIn(getActivity())) {
	    		MainActivity.getInstance(getActivity()).listFavorites();
			} else {
				MainActivity.getInstance(getActivity()).login();
			}
	    	break;
	    }
	    case Constants.MENU_LIST_NOTIFICATIONS: {
	    	if (User.isLoggedIn(getActivity())) {
	    		MainActivity.getInstance(getActivity()).listAlerts();
			} else {
				MainActivity.getInstance(getActivity()).login();
			}
	    	break;
	    }
	    case Constants.MENU_MAP: {
			// Returns to the saved zone, or waits for a location fix if none is saved.
			mapZoom();
	    	break;
	    }
	    case Constants.MENU_MY_LOCATION: {
			// Nothing to zoom to before the first location fix.
			if (getMap().getMyLocation() != null)
				getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getMap().getMyLocation().getLatitude(), getMap().getMyLocation().getLongitude()), 9));
			// Returns the superclass result instead of true, so the press is not marked as
			// consumed here.
			return super.onOptionsItemSelected(item);
	    }
	    case Constants.MENU_MORE: {
	    	MainActivity.getInstance(getActivity()).openMore();
	    	break;
	    }
	    case Constants.MENU_LOGOUT: {
	    	MainActivity.getInstance(getActivity()).logout();
	    	break;
	    }
	    // Unknown ids go to the superclass; each handled case that breaks returns true below.
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	    
	    return true;
	}
	
	/**
	 * Linear search by exact name; returns the first match or null. city_name must not be null, as
	 * equals is called on it.
	 */
	public City getCity(String city_name) {
		for (City city : mCities) {
			if (city_name.equals(city.getCity_name())) {
				return city;
			}
		}
		return null;
	}
	
	public void showHowToNavigate() {
		// Shows a full-screen popup over a transparent-styled dialog, with the splash image set as
		// its background by the API call each version supports.
		final Dialog dialog = new Dialog(getActivity(), R.style.FondoTransparente);
		dialog.setContentView(R.layout.init_popup);
		RelativeLayout ll = (RelativeLayout) dialog.findViewById(R.id.content_layout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ll.setBackground(getActivity().getResources().getDrawable(R.drawable.img_splash));
		} else {
			ll.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.img_splash));
		}
		// Transparent button over the whole popup so any tap closes it
		Button b = new Button(getActivity());
		b.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
		// The button reuses the content layout's parameters so it covers the same area.
		dialog.addContentView(b, ll.getLayoutParams());
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The popup layout's progress bar is hidden, as nothing loads here.
		ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);
		pb.setVisibility(View.INVISIBLE);
		dialog.show();
	}
}
