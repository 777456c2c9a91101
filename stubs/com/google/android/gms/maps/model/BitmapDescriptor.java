// Stand-in for Google Maps Android API v2 (BitmapDescriptor): a marker icon, here the drawable
// resource it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}

	/** The drawable resource id; read by the stand-in map to draw the marker. */
	public int getResourceId() {
		return mResourceId;
	}
}
