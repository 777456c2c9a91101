// Stand-in for Google Maps Android API v2 (CameraUpdate): a camera change made by
// CameraUpdateFactory, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	static final int ZOOM_BY = 0;
	static final int LATLNG_ZOOM = 1;
	static final int BOUNDS = 2;
	static final int LATLNG = 3;

	private final int mKind;
	private final float mZoom;
	private final LatLng mLatLng;
	private final LatLngBounds mBounds;
	private final int mWidth;
	private final int mHeight;
	private final int mPadding;

	CameraUpdate(int kind, float zoom, LatLng latLng, LatLngBounds bounds, int width, int height, int padding) {
		mKind = kind;
		mZoom = zoom;
		mLatLng = latLng;
		mBounds = bounds;
		mWidth = width;
		mHeight = height;
		mPadding = padding;
	}

	/** The camera after this update, starting from current. */
	CameraPosition apply(CameraPosition current, float density) {
		switch (mKind) {
		case ZOOM_BY:
			return new CameraPosition(current.target, Mercator.clampZoom(current.zoom + mZoom));
		case LATLNG_ZOOM:
			return new CameraPosition(mLatLng, Mercator.clampZoom(mZoom));
		case LATLNG:
			return new CameraPosition(mLatLng, current.zoom);
		default:
			return fitBounds(density);
		}
	}

	/** Centre of the bounds, and the largest zoom at which they fit in width x height minus padding. */
	private CameraPosition fitBounds(float density) {
		double x1 = Mercator.x(mBounds.southwest.longitude);
		double x2 = Mercator.x(mBounds.northeast.longitude);
		double dx = x2 - x1;
		if (dx < 0d) {
			// Crosses the antimeridian.
			dx += 1d;
		}
		double yTop = Mercator.y(mBounds.northeast.latitude);
		double yBottom = Mercator.y(mBounds.southwest.latitude);
		double dy = Math.abs(yBottom - yTop);

		double availW = Math.max(1, mWidth - 2 * mPadding);
		double availH = Math.max(1, mHeight - 2 * mPadding);
		double tile = 256d * density;
		double zoom = Mercator.MAX_ZOOM;
		if (dx > 0d) {
			zoom = Math.min(zoom, Math.log(availW / (dx * tile)) / Math.log(2d));
		}
		if (dy > 0d) {
			zoom = Math.min(zoom, Math.log(availH / (dy * tile)) / Math.log(2d));
		}

		double cx = x1 + dx / 2d;
		if (cx >= 1d) {
			cx -= 1d;
		}
		double cy = (yTop + yBottom) / 2d;
		LatLng target = new LatLng(Mercator.latitude(cy), Mercator.longitude(cx));
		return new CameraPosition(target, Mercator.clampZoom(zoom));
	}
}
