// Part of the stand-in for Google Maps Android API v2: Web Mercator arithmetic shared by the
// camera updates and the projection. World coordinates are normalised to [0, 1] (x east from
// -180, y south from the top edge at about 85.05 degrees north); at zoom z the world is
// 256 * 2^z dp wide, i.e. 256-pixel tiles at mdpi, scaled by the screen density as on a device.
package com.google.android.gms.maps;

final class Mercator {

	static final double MAX_LAT = 85.05112878d;
	static final float MIN_ZOOM = 2f;
	static final float MAX_ZOOM = 21f;

	private Mercator() {
	}

	static double x(double longitude) {
		return (longitude + 180d) / 360d;
	}

	static double y(double latitude) {
		double lat = Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude));
		double s = Math.sin(Math.toRadians(lat));
		return 0.5d - Math.log((1d + s) / (1d - s)) / (4d * Math.PI);
	}

	static double longitude(double x) {
		return x * 360d - 180d;
	}

	static double latitude(double y) {
		return 90d - 360d * Math.atan(Math.exp((y - 0.5d) * 2d * Math.PI)) / Math.PI;
	}

	/** Width of the whole world in pixels at this zoom. */
	static double worldPx(float zoom, float density) {
		return 256d * density * Math.pow(2d, zoom);
	}

	static float clampZoom(double zoom) {
		if (Double.isNaN(zoom)) {
			return MAX_ZOOM;
		}
		return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
