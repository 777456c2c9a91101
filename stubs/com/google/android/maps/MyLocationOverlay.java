// Stand-in for the Google Maps v1 add-on (MyLocationOverlay): follows the device's location.
// enableMyLocation asks Android's LocationManager for GPS and network updates (delivered on the
// main Looper); each fix goes to onLocationChanged, which keeps it for getMyLocation. Taps on the
// overlay are not consumed.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Unlike the real overlay, this class is no Overlay and draws nothing; it only keeps the latest
 * fix.
 */
public class MyLocationOverlay implements LocationListener {

	private final Context mContext;
	private final MapView mMapView;
	private Location mFix;

	public MyLocationOverlay(Context context, MapView mapView) {
		mContext = context;
		mMapView = mapView;
	}

	/** True when at least one provider (GPS, network) will send fixes. */
	public synchronized boolean enableMyLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		boolean any = false;
		String[] providers = new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				lm.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
				any = true;
			} catch (RuntimeException e) {
				// No permission or no such provider.
			}
		}
		return any;
	}

	public synchronized void onLocationChanged(Location location) {
		mFix = location;
	}

	/** The last fix in microdegrees, or null before the first one. */
	public synchronized GeoPoint getMyLocation() {
		if (mFix == null) {
			return null;
		}
		return new GeoPoint((int) (mFix.getLatitude() * 1E6), (int) (mFix.getLongitude() * 1E6));
	}

	public boolean onTap(GeoPoint p, MapView map) {
		return false;
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
