// Stand-in for Google Maps Android API v2 (CameraPosition): where the map looks (target) and its
// zoom level (a world 256 * 2^zoom dp wide). No tilt or bearing: the map is always flat, north up.
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	@Override
	public String toString() {
		return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
	}
}
