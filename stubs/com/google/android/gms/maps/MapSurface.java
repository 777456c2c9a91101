// Part of the stand-in for Google Maps Android API v2: the view a SupportMapFragment shows, a
// plain-coloured FrameLayout on which GoogleMap places its markers' icons (ImageViews tagged with
// their Marker, content description = marker title).
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

final class MapSurface extends FrameLayout {

	static final int BACKGROUND = 0xFFE6E4DF;

	private final GoogleMap mMap;

	MapSurface(Context context, GoogleMap map) {
		super(context);
		mMap = map;
		// A flat colour in place of the map tiles the library draws.
		setBackgroundColor(BACKGROUND);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The projection depends on the size: place the markers again, after this layout pass.
		post(new Runnable() {
			public void run() {
				mMap.renderAll();
			}
		});
	}
}
