// Stand-in for Google Maps Android API v2 (GoogleMap, getMap() era): the map behind a
// SupportMapFragment. It keeps the camera (moves apply at once; the camera-change listener is
// posted to the main Looper), computes the projection from the camera and the view's size (the
// display size until the view is laid out), keeps the markers and draws the visible ones as
// tappable icons on its view; tapping one calls the marker-click listener. getMyLocation is the
// device's last known fix from LocationManager (GPS or network), when my-location is enabled.
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final UiSettings mUiSettings = new UiSettings();
	private final LinkedHashSet<Marker> mMarkers = new LinkedHashSet<Marker>();
	private final HashMap<Marker, ImageView> mViews = new HashMap<Marker, ImageView>();
	private final HashMap<Integer, int[]> mIconSizes = new HashMap<Integer, int[]>();

	private volatile CameraPosition mCamera = new CameraPosition(new LatLng(0d, 0d), Mercator.MIN_ZOOM);
	private int mMapType = MAP_TYPE_NORMAL;
	private boolean mMyLocationEnabled = false;
	private OnMarkerClickListener mMarkerClickListener;
	private OnCameraChangeListener mCameraChangeListener;
	private Context mContext;
	private FrameLayout mSurface;

	GoogleMap() {
	}

	// ---------------------------------------------------------------- set by SupportMapFragment

	void attach(Context context) {
		mContext = context;
	}

	void setSurface(FrameLayout surface) {
		if (mSurface != null) {
			mSurface.removeAllViews();
		}
		mViews.clear();
		mSurface = surface;
		renderAll();
	}

	// ---------------------------------------------------------------- settings

	public void setMapType(int type) {
		// Only recorded: no tiles are drawn for any type, so unlike the library the type changes
		// nothing on screen.
		mMapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mCameraChangeListener = listener;
	}

	/** The device's last known fix (the newer of GPS and network), or null without one. */
	public Location getMyLocation() {
		if (!mMyLocationEnabled || mContext == null) {
			return null;
		}
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		Location best = null;
		String[] providers = new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (RuntimeException e) {
				// No permission or no such provider: no fix from it.
			}
		}
		return best;
	}

	// ---------------------------------------------------------------- camera

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public Projection getProjection() {
		int[] size = getSize();
		return new Projection(mCamera, size[0], size[1], getDensity());
	}

	public void moveCamera(CameraUpdate update) {
		applyCamera(update);
	}

	/** No animation: the camera jumps to its end position, then the listener is told. */
	public void animateCamera(CameraUpdate update) {
		applyCamera(update);
	}

	private void applyCamera(final CameraUpdate update) {
		// Calls from other threads are posted to the main thread here, while the library throws
		// IllegalStateException when the map is used off the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				public void run() {
					applyCamera(update);
				}
			});
			return;
		}
		mCamera = update.apply(mCamera, getDensity());
		renderAll();
		final CameraPosition position = mCamera;
		mHandler.post(new Runnable() {
			public void run() {
				if (mCameraChangeListener != null) {
					mCameraChangeListener.onCameraChange(position);
				}
			}
		});
	}

	// ---------------------------------------------------------------- markers

	public Marker addMarker(MarkerOptions options) {
		final Marker[] holder = new Marker[1];
		final Marker marker = new Marker(options, new Runnable() {
			public void run() {
				onMain(new Runnable() {
					public void run() {
						render(holder[0]);
					}
				});
			}
		}, new Runnable() {
			public void run() {
				onMain(new Runnable() {
					public void run() {
						mMarkers.remove(holder[0]);
						render(holder[0]);
					}
				});
			}
		});
		holder[0] = marker;
		// Off the main thread the marker is returned at once but only added later by a post; the
		// library instead requires the main thread.
		onMain(new Runnable() {
			public void run() {
				mMarkers.add(marker);
				render(marker);
			}
		});
		return marker;
	}

	/** Removes every marker. */
	public void clear() {
		onMain(new Runnable() {
			public void run() {
				ArrayList<Marker> all = new ArrayList<Marker>(mMarkers);
				mMarkers.clear();
				for (Marker m : all) {
					m.remove();
				}
				if (mSurface != null) {
					mSurface.removeAllViews();
				}
				mViews.clear();
			}
		});
	}

	// ---------------------------------------------------------------- drawing

	private void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}

	void renderAll() {
		if (mSurface == null) {
			return;
		}
		Projection p = getProjection();
		for (Marker m : mMarkers) {
			render(m, p);
		}
	}

	private void render(Marker m) {
		if (mSurface == null) {
			return;
		}
		render(m, getProjection());
	}

	/** Shows the marker's icon, anchored at its bottom centre, if the marker is visible and in view. */
	private void render(final Marker m, Projection p) {
		ImageView v = mViews.get(m);
		boolean show = false;
		int[] size = null;
		Point pt = null;
		if (m.isVisible() && mMarkers.contains(m) && m.getPosition() != null) {
			size = iconSize(m);
			pt = p.toScreen(m.getPosition());
			show = pt.x + size[0] / 2 > 0 && pt.x - size[0] / 2 < p.getWidth() && pt.y > 0 && pt.y - size[1] < p.getHeight();
		}
		if (!show) {
			if (v != null) {
				mSurface.removeView(v);
				mViews.remove(m);
			}
			return;
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size[0], size[1], Gravity.LEFT | Gravity.TOP);
		lp.leftMargin = pt.x - size[0] / 2;
		lp.topMargin = pt.y - size[1];
		if (v == null) {
			v = new ImageView(mSurface.getContext());
			if (m.getIcon() != null) {
				v.setImageResource(m.getIcon().getResourceId());
			}
			v.setTag(m);
			v.setContentDescription(m.getTitle());
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onMarkerTapped(m);
				}
			});
			mViews.put(m, v);
			mSurface.addView(v, lp);
		} else {
			v.setLayoutParams(lp);
		}
	}

	private void onMarkerTapped(Marker m) {
		if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(m)) {
			return;
		}
		// Default behaviour: centre the camera on the marker.
		animateCamera(new CameraUpdate(CameraUpdate.LATLNG, 0f, m.getPosition(), null, 0, 0, 0));
	}

	private int[] iconSize(Marker m) {
		int res = m.getIcon() == null ? 0 : m.getIcon().getResourceId();
		int[] size = mIconSizes.get(res);
		if (size == null) {
			int fallback = Math.round(24 * getDensity());
			size = new int[] { fallback, fallback };
			try {
				Drawable d = mSurface.getContext().getResources().getDrawable(res);
				if (d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
					size = new int[] { d.getIntrinsicWidth(), d.getIntrinsicHeight() };
				}
			} catch (RuntimeException e) {
				// No such drawable: the default size.
			}
			mIconSizes.put(res, size);
		}
		return size;
	}

	private DisplayMetrics getMetrics() {
		if (mContext != null) {
			return mContext.getResources().getDisplayMetrics();
		}
		return Resources.getSystem().getDisplayMetrics();
	}

	private float getDensity() {
		return getMetrics().density;
	}

	/** The view's size once laid out, else the display's. */
	private int[] getSize() {
		FrameLayout s = mSurface;
		if (s != null && s.getWidth() > 0 && s.getHeight() > 0) {
			return new int[] { s.getWidth(), s.getHeight() };
		}
		DisplayMetrics dm = getMetrics();
		return new int[] { Math.max(1, dm.widthPixels), Math.max(1, dm.heightPixels) };
	}
}
