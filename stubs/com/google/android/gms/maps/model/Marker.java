// Stand-in for Google Maps Android API v2 (Marker): a marker on the stand-in GoogleMap. Changes
// (setVisible, remove) are reported to the map, which redraws it; a removed marker stays hidden.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng mPosition;
	private final String mTitle;
	private final String mSnippet;
	private final BitmapDescriptor mIcon;
	private boolean mVisible;
	private boolean mRemoved = false;
	private final Runnable mOnChange;
	private final Runnable mOnRemove;

	/**
	 * Made by GoogleMap.addMarker: onChange runs after a visibility change, onRemove after remove().
	 */
	public Marker(MarkerOptions options, Runnable onChange, Runnable onRemove) {
		// Unlike the library, whose markers come only from addMarker, this constructor is public.
		mPosition = options.getPosition();
		mTitle = options.getTitle();
		mSnippet = options.getSnippet();
		mIcon = options.getIcon();
		mVisible = options.isVisible();
		mOnChange = onChange;
		mOnRemove = onRemove;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}

	public boolean isVisible() {
		return mVisible && !mRemoved;
	}

	public void setVisible(boolean visible) {
		if (mRemoved || mVisible == visible) {
			return;
		}
		mVisible = visible;
		if (mOnChange != null) {
			mOnChange.run();
		}
	}

	public void remove() {
		if (mRemoved) {
			return;
		}
		mRemoved = true;
		if (mOnRemove != null) {
			mOnRemove.run();
		}
	}

	@Override
	public String toString() {
		return "Marker{title=" + mTitle + ", snippet=" + mSnippet + ", position=" + mPosition + ", visible=" + isVisible() + "}";
	}
}
