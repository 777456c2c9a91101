// Stand-in for the Google Maps v1 add-on (MapView): a plain-coloured view that keeps the map's
// centre and integer zoom level (Web Mercator, a world 256 * 2^zoom dp wide), moved by its
// MapController. getMapCenter/getZoomLevel/getLatitudeSpan/getLongitudeSpan tell where it looks.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;
	private static final double MAX_LAT = 85.05112878d;

	private final MapController mController = new MapController(this);
	private GeoPoint mCenter = new GeoPoint(0, 0);
	private int mZoom = MIN_ZOOM;

	public MapView(Context context, String apiKey) {
		// The API key is ignored, and only a plain colour is drawn; the real MapView uses the key
		// to fetch map tiles.
		super(context);
		setBackgroundColor(0xFFE6E4DF);
	}

	/**
	 * Works in any Context; the real MapView throws unless it is created inside a MapActivity.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE6E4DF);
	}

	public MapController getController() {
		return mController;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	public int getZoomLevel() {
		return mZoom;
	}

	/** Height of the view in microdegrees of latitude, at the current centre and zoom. */
	public int getLatitudeSpan() {
		return latitudeSpan(mZoom);
	}

	/** Width of the view in microdegrees of longitude, at the current zoom. */
	public int getLongitudeSpan() {
		return longitudeSpan(mZoom);
	}

	void setCenter(GeoPoint center) {
		mCenter = center;
		invalidate();
	}

	void setZoom(int zoom) {
		mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		invalidate();
	}

	int latitudeSpan(int zoom) {
		double world = worldPx(zoom);
		double cy = mercatorY(mCenter.getLatitudeE6() / 1E6) * world;
		double top = Math.max(0d, cy - viewHeight() / 2d) / world;
		double bottom = Math.min(world, cy + viewHeight() / 2d) / world;
		return (int) Math.round((latitude(top) - latitude(bottom)) * 1E6);
	}

	int longitudeSpan(int zoom) {
		double span = 360d * viewWidth() / worldPx(zoom);
		return (int) Math.round(Math.min(360d, span) * 1E6);
	}

	private double worldPx(int zoom) {
		return 256d * metrics().density * Math.pow(2d, zoom);
	}

	private DisplayMetrics metrics() {
		return getContext().getResources().getDisplayMetrics();
	}

	/** The view's size once laid out, else the display's. */
	private int viewWidth() {
		return getWidth() > 0 ? getWidth() : Math.max(1, metrics().widthPixels);
	}

	private int viewHeight() {
		return getHeight() > 0 ? getHeight() : Math.max(1, metrics().heightPixels);
	}

	private static double mercatorY(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
		return 0.5d - Math.log((1d + s) / (1d - s)) / (4d * Math.PI);
	}

	private static double latitude(double y) {
		return 90d - 360d * Math.atan(Math.exp((y - 0.5d) * 2d * Math.PI)) / Math.PI;
	}
}
