/*
 * Holds a named map point in decimal degrees. getGeoPoint truncates the coordinates to
 * microdegrees, and setPoint parses strings, throwing NumberFormatException on bad input.
 */
package com.zenrevia.europeair.objects;

import com.google.android.maps.GeoPoint;

public class Point {
	public String mIconUrl;
	public double mLatitude;
	public double mLongitude;
	public String mName;
	public String mDescription;
	
	public GeoPoint getGeoPoint(){
		return new GeoPoint((int)(mLatitude*1E6), (int)(mLongitude*1E6));
	}

	public void setPoint(String lat,String lng){
		mLatitude = Double.parseDouble(lat);
		mLongitude = Double.parseDouble(lng);
	}
	
	
}
