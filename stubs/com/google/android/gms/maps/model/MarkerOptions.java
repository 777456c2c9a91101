// Stand-in for Google Maps Android API v2 (MarkerOptions): what a marker is made from. Markers are
// visible unless visible(false) is set; draggable is kept but the stand-in map never drags.
package com.google.android.gms.maps.model;

/**
 * Unlike the real MarkerOptions, this stub is not Parcelable and has no anchor, alpha or rotation
 * setters.
 */
public final class MarkerOptions {

	private LatLng mPosition;
	private String mTitle;
	private String mSnippet;
	private BitmapDescriptor mIcon;
	private boolean mVisible = true;
	private boolean mDraggable = false;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		mSnippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		mVisible = visible;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		mDraggable = draggable;
		return this;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public boolean isDraggable() {
		return mDraggable;
	}
}
