/*
 * Extends the map's my-location overlay to keep the view on the user. On each location fix with
 * auto-zoom on, hazAutoZoom either centers on the user when following, or frames the current
 * position and a destination together. Framing is spaced at least 2000 ms apart via
 * ultimoFixAutoZoom. A listener is called once on the first fix, and taps are passed to a Runnable
 * on the UI thread through the static field p.
 */
package com.zenrevia.europeair.objects;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

public class MiPosicionOverlay extends MyLocationOverlay {
	public static final String TAG = "MiLocationOverlay";
	private final Activity mActivity;
	private onFirstLocationChange firstLocationChanged;
	private long ultimoFixAutoZoom = 0;
	private final MapView mapView;
	private final long maxTiempoAutoZoom = 2000;
	private Location destino;
	private boolean autoZoom = false;
	private boolean following = false;
	/**
	 * Cleared only when the listener actually runs, so a fix that arrives before a listener is set
	 * does not use up the single call.
	 */
	private boolean firstLocation = true;
	public boolean locationReal;

	/**
	 * Static and shared by every instance; holds the latest tapped point when the tap Runnable is
	 * posted.
	 */
	public static GeoPoint p;
	private Runnable onTap;

	public interface onFirstLocationChange {
		public void firstLocationChange(MapController controller,GeoPoint myLocation);
	}
	
	public onFirstLocationChange getFirstLocationChanged() {
		return firstLocationChanged;
	}

	public void setFirstLocationChanged(onFirstLocationChange firstLocationChanged) {
		this.firstLocationChanged = firstLocationChanged;
	}

	public MiPosicionOverlay(Activity context, MapView mapView) {
		super(context, mapView);
		mActivity = context;
		this.mapView = mapView;
	}

	@Override
	public synchronized boolean enableMyLocation() {
		return super.enableMyLocation();
	}

	public void setDestino(Location destino) {
		Log.i(TAG, "Comenzando destino.");
		autoZoom = true;
		this.destino = destino;
		hazAutoZoom();
	}
	

	/**
	 * Does not set autoZoom, so later fixes recenter the map only while autoZoom is also on.
	 */
	public void followMe() {
		following = true;
		hazAutoZoom();
	}

	/**
	 * Unlike pauseAutoZoom, also drops the destination, so startAutoZoom afterwards only recenters
	 * when following.
	 */
	public void stopAutoZoom() {
		autoZoom = false;
		destino = null;
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		super.onLocationChanged(location);

		long ahora = System.currentTimeMillis();
		if (autoZoom) {
			if (ahora - ultimoFixAutoZoom > maxTiempoAutoZoom) {
				hazAutoZoom();
			}
		}
		
		if(firstLocationChanged!=null && firstLocation){
			firstLocation = false;
			firstLocationChanged.firstLocationChange(mapView.getController(),getMyLocation());
		}

	}

	public void hazAutoZoom() {
		GeoPoint origenPunto = getMyLocation();
		// Following takes precedence over framing the destination; both need a fix.
		if (following && origenPunto != null) {
			mapView.getController().animateTo(getMyLocation());
		} else if (origenPunto != null) {
			Location origen = new Location("");
			origen.setLatitude(origenPunto.getLatitudeE6() / 1E6);
			origen.setLongitude(origenPunto.getLongitudeE6() / 1E6);

			if (destino != null) {
				MapController mc = mapView.getController();
				mc.animateTo(MiPosicionOverlay.puntoCentral(origen, destino));
				// Pads each span by 2000 microdegrees: origin and destination latitudes 0.01
				// degrees apart give a latitude span of 12000.
				int offset = 2000;
				int distanceLat = (int) ((Math.abs(origen.getLatitude() * 1E6 - destino.getLatitude() * 1E6)) + offset);
				int distanceLon = (int) (Math.abs(origen.getLongitude() * 1E6 - destino.getLongitude() * 1E6) + offset);

				// Zoom the map view
				mc.zoomToSpan(distanceLat, distanceLon);
				// Only this branch stamps the time, so following is not throttled.
				ultimoFixAutoZoom = System.currentTimeMillis();
			} else {
				Log.i(TAG, "Destino error");
			}
		}
	}

	public static GeoPoint puntoCentral(Location origen, Location destino) {
		if (origen == null || destino == null) {
			return null;
		}
		// Plain average of the coordinates, scaled to microdegrees: (40, 2) and (42, 4) give
		// GeoPoint(41000000, 3000000).
		return new GeoPoint((int) (((origen.getLatitude() + destino.getLatitude()) / 2f) * 1E6), (int) (((origen.getLongitude() + destino.getLongitude()) / 2f) * 1E6));
	}

	public void pauseAutoZoom() {
		autoZoom = false;
	}

	public void startAutoZoom() {
		autoZoom = true;
		hazAutoZoom();
	}

	public void setOnTapListener(Runnable r) {
		onTap = r;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView map) {
		if (onTap != null) {
			MiPosicionOverlay.p = p;
			mActivity.runOnUiThread(onTap);
			return true;
		}
		return super.onTap(p, map);
	}

	public void pauseFollowMe() {
		following = false;
	}

	public boolean isFollowingMe() {
		return following;
	}

}
