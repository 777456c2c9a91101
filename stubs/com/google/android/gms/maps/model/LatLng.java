// Stand-in for Google Maps Android API v2 (LatLng): an immutable point in degrees. Latitude is
// clamped to [-90, 90] and longitude wrapped into [-180, 180), so LatLng(-999, 999) is (-90, -81)
// and LatLng(999, -999) is (90, 81).
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = Math.max(-90d, Math.min(90d, latitude));
		if (longitude >= -180d && longitude < 180d) {
			this.longitude = longitude;
		} else {
			// Shift so the range starts at 0, take the positive remainder, shift back.
			double r = (longitude + 180d) % 360d;
			if (r < 0d) {
				r += 360d;
			}
			this.longitude = r - 180d;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LatLng)) {
			return false;
		}
		LatLng other = (LatLng) o;
		return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
	}

	@Override
	public int hashCode() {
		long a = Double.doubleToLongBits(latitude);
		long b = Double.doubleToLongBits(longitude);
		return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
