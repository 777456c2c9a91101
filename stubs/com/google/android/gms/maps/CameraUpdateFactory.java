// Stand-in for Google Maps Android API v2 (CameraUpdateFactory): the camera updates the code asks
// for (zoom in/out by one level, a point at a zoom, bounds fitted into a size with padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(CameraUpdate.ZOOM_BY, 1f, null, null, 0, 0, 0);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(CameraUpdate.ZOOM_BY, -1f, null, null, 0, 0, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(CameraUpdate.LATLNG_ZOOM, zoom, latLng, null, 0, 0, 0);
	}

	/** Fits bounds into a width x height pixel area (the map's own size need not be known yet). */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
		return new CameraUpdate(CameraUpdate.BOUNDS, 0f, null, bounds, width, height, padding);
	}
}
