// Stand-in for Google Maps Android API v2 (Projection): a snapshot of the camera and the map's
// size, giving the visible region (Web Mercator, see Mercator) and screen positions of points.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

	private final int mWidth;
	private final int mHeight;
	private final double mWorld;
	private final double mCenterX;
	private final double mCenterY;
	private final VisibleRegion mRegion;

	Projection(CameraPosition camera, int width, int height, float density) {
		mWidth = width;
		mHeight = height;
		mWorld = Mercator.worldPx(camera.zoom, density);
		mCenterX = Mercator.x(camera.target.longitude) * mWorld;
		mCenterY = Mercator.y(camera.target.latitude) * mWorld;

		double top = Math.max(0d, mCenterY - height / 2d);
		double bottom = Math.min(mWorld, mCenterY + height / 2d);
		double north = Mercator.latitude(top / mWorld);
		double south = Mercator.latitude(bottom / mWorld);
		double west;
		double east;
		if (width >= mWorld) {
			// The whole world's width is in view. LatLng wraps 180 to -180, so the east edge is
			// kept just short of it.
			west = -180d;
			east = 180d - 1e-9;
		} else {
			west = Mercator.longitude((mCenterX - width / 2d) / mWorld);
			east = Mercator.longitude((mCenterX + width / 2d) / mWorld);
		}
		mRegion = new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
	}

	public VisibleRegion getVisibleRegion() {
		return mRegion;
	}

	/** Pixel position of a point inside the map view (may lie outside it). */
	Point toScreen(LatLng p) {
		double dx = Mercator.x(p.longitude) * mWorld - mCenterX;
		// Take the copy of the point nearest the centre (the world repeats sideways).
		if (dx > mWorld / 2d) {
			dx -= mWorld;
		} else if (dx < -mWorld / 2d) {
			dx += mWorld;
		}
		double dy = Mercator.y(p.latitude) * mWorld - mCenterY;
		return new Point((int) Math.round(mWidth / 2d + dx), (int) Math.round(mHeight / 2d + dy));
	}

	int getWidth() {
		return mWidth;
	}

	int getHeight() {
		return mHeight;
	}
}
