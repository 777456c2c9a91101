// Stand-in for Google Maps Android API v2 (VisibleRegion): the area the map shows, as the
// latLngBounds the code reads from Projection.getVisibleRegion().
package com.google.android.gms.maps.model;

public final class VisibleRegion {

	public final LatLngBounds latLngBounds;

	/**
	 * Takes only the bounds; the real class also holds the four corner points.
	 */
	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}
