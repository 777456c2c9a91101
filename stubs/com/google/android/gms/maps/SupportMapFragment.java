// Stand-in for Google Maps Android API v2 (SupportMapFragment, getMap() era, support-v4 r7): a
// Fragment whose view is the map. getMap() returns the GoogleMap from construction on; the map
// draws on the view once it exists.
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	public SupportMapFragment() {
		super();
	}

	public GoogleMap getMap() {
		// Never null here, whereas the library's getMap returns null until the fragment's view and
		// map have been created.
		return mMap;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMap.attach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MapSurface surface = new MapSurface(getActivity(), mMap);
		mMap.setSurface(surface);
		return surface;
	}

	/**
	 * support-v4 r7's Fragment has no onViewStateRestored (later support libraries call it after
	 * onActivityCreated); declared here so subclasses can override it. r7 never calls it.
	 */
	public void onViewStateRestored(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyView() {
		mMap.setSurface(null);
		super.onDestroyView();
	}
}
