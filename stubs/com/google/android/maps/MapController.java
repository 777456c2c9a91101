// Stand-in for the Google Maps v1 add-on (MapController): moves its MapView. animateTo centres it
// on a point (no animation); zoomToSpan picks the closest zoom level at which the view shows at
// least the given spans.
package com.google.android.maps;

public class MapController {

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		if (point != null) {
			// Centres at once; the real controller animates the move.
			mMapView.setCenter(point);
		}
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM
				&& (mMapView.latitudeSpan(zoom) < latSpanE6 || mMapView.longitudeSpan(zoom) < lonSpanE6)) {
			zoom--;
		}
		mMapView.setZoom(zoom);
	}
}
