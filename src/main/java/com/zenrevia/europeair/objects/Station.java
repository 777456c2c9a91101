/*
 * Holds one monitoring station's identity, location, an overall index with four per-measure
 * indexes and their latest readings, the last update time, and favorite and notify flags.
 * Coordinates are exposed as GeoPoint or LatLng, and getMarkerBitmap turns the chosen index and
 * icon set into a drawable resource ID. Stations sort by overall index. The timestamp and the
 * readings get display-ready variants, and historic series come from a HistoricData object that
 * must be set separately.
 */
package com.zenrevia.europeair.objects;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;
import com.zenrevia.europeair.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Station implements Serializable, Comparable<Station> {

	public static final String TAG = "Station";
	/**
	 * Fixed ID that keeps the Serializable form stable; changing it makes Station objects
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 4550632314838888848L;
	
	/**
	 * Format selectors accepted by getLatest_Update(int); any other value returns the raw
	 * timestamp.
	 */
	public static final int YMD = 0;
	public static final int DMY = 1;
	public static final int DM = 2;
	
	private String StationName;
	private String StationID;
	private String Street;
	private String City;
	private String Description;
	private String ProviderURL;
	private String Country;
	private double Latitude;
	private double Longitude;
	private double Altitude;
	private Record Record;
	private HistoricData Historic;
	
	
	/**
	 * getMarkerBitmap only accepts values equal to one of the five Constants.STATE_* codes and
	 * throws on anything else; the overall index is also the sort key in compareTo.
	 */
	private int Latest_Euro_Index;
	private int Latest_Euro_Index_O;
	private int Latest_Euro_Index_NO;
	private int Latest_Euro_Index_PM;
	private int Latest_Euro_Index_PM25;
	
	
	/**
	 * Readings are kept as text; the boolean-argument getters show the exact string "0.0" as "-".
	 */
	private String Latest_Value_O;
	private String Latest_Value_NO;
	private String Latest_Value_PM;
	private String Latest_Value_PM25;
	/**
	 * getLatest_Update(int) expects a date whose parts are joined by '-', then a space, then the
	 * time.
	 */
	private String Latest_Update;
	
	/**
	 * Stored apart from City, Latitude and Longitude and set only through setters.
	 */
	private String city_name;
	private double city_lat;
	private double city_long;
	
	private boolean favorite;
	private boolean notify;
	
	private String type_of_zone;
	private String type_of_station;

	/**
	 * Leaves every field at its default (null, 0 or false) until setters run.
	 */
	public Station(){
		
	}
	
	public String getStationName() {
		return StationName;
	}

	/**
	 * Sets neither Historic, the readings, Latest_Update, the city_* fields, the flags nor the
	 * zone and station types; those need setters.
	 */
	public Station(String stationName, String stationID, String street, String city,
			String description, String providerURL, String country, double latitude,
			double longitude, double altitude, Record record, 
			int Latest_Euro_Index, int Latest_Euro_Index_O, int Latest_Euro_Index_NO, int Latest_Euro_Index_PM, int Latest_Euro_Index_PM25) {
		super();
		this.StationName = stationName;
		this.StationID = stationID;
		this.Street = street;
		this.City = city;
		this.Description = description;
		this.ProviderURL = providerURL;
		this.Country = country;
		this.Latitude = latitude;
		this.Longitude = longitude;
		this.Altitude = altitude;
		this.Record = record;
		this.Latest_Euro_Index = Latest_Euro_Index;
		this.Latest_Euro_Index_O = Latest_Euro_Index_O ;
		this.Latest_Euro_Index_NO  = Latest_Euro_Index_NO ;
		this.Latest_Euro_Index_PM  = Latest_Euro_Index_PM ;
		this.Latest_Euro_Index_PM25 = Latest_Euro_Index_PM25;
		
	}

	public boolean isFavorite() {
		return favorite;
	}
	
	public String getType_of_zone() {
		return type_of_zone;
	}

	public void setType_of_zone(String type_of_zone) {
		this.type_of_zone = type_of_zone;
	}

	public String getType_of_station() {
		return type_of_station;
	}

	public void setType_of_station(String type_of_station) {
		this.type_of_station = type_of_station;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	
	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}
	
	public int getLatest_Euro_Index() {
		return Latest_Euro_Index;
	}
	
	public void setLatest_Euro_Index(int Latest_Euro_Index) {
		this.Latest_Euro_Index = Latest_Euro_Index;
	}
	
	public int getLatest_Euro_Index_O() {
		return Latest_Euro_Index_O;
	}

	public void setLatest_Euro_Index_O(int Latest_Euro_Index_O) {
		this.Latest_Euro_Index_O = Latest_Euro_Index_O;
	}

	public int getLatest_Euro_Index_NO() {
		return Latest_Euro_Index_NO;
	}

	public void setLatest_Euro_Index_NO(int Latest_Euro_Index_NO) {
		this.Latest_Euro_Index_NO = Latest_Euro_Index_NO;
	}

	public int getLatest_Euro_Index_PM() {
		return Latest_Euro_Index_PM;
	}

	public void setLatest_Euro_Index_PM(int Latest_Euro_Index_PM) {
		this.Latest_Euro_Index_PM = Latest_Euro_Index_PM;
	}
	
	public void setStationName(String stationName) {
		this.StationName = stationName;
	}

	public String getStationID() {
		return StationID;
	}

	public void setStationID(String stationID) {
		this.StationID = stationID;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		this.Street = street;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public String getProviderURL() {
		return ProviderURL;
	}

	public void setProviderURL(String providerURL) {
		this.ProviderURL = providerURL;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		this.Country = country;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		this.Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		this.Longitude = longitude;
	}

	public double getAltitude() {
		return Altitude;
	}

	public void setAltitude(double altitude) {
		this.Altitude = altitude;
	}

	public Record getRecord() {
		return Record;
	}

	public void setRecord(Record record) {
		this.Record = record;
	}

	/**
	 * GeoPoint takes integer microdegrees, so degrees are scaled by 1e6 and truncated toward zero,
	 * e.g. 48.8566 becomes 48856600 and -3.70379 becomes -3703790.
	 */
	public GeoPoint getGeoPoint() {
		return new GeoPoint((int) (Latitude * 1e6),
                (int) (Longitude * 1e6));
	}

	public int getLatest_Euro_Index_PM25() {
		return Latest_Euro_Index_PM25;
	}

	public void setLatest_Euro_Index_PM25(int Latest_Euro_Index_PM25) {
		this.Latest_Euro_Index_PM25 = Latest_Euro_Index_PM25;
	}

	public String getLatest_Value_O() {
		return Latest_Value_O;
	}

	public void setLatest_Value_O(String Latest_Value_O) {
		this.Latest_Value_O = Latest_Value_O;
	}

	public String getLatest_Value_NO() {
		return Latest_Value_NO;
	}

	public void setLatest_Value_NO(String Latest_Value_NO) {
		this.Latest_Value_NO = Latest_Value_NO;
	}

	public String getLatest_Value_PM() {
		return Latest_Value_PM;
	}

	public void setLatest_Value_PM(String Latest_Value_PM) {
		this.Latest_Value_PM = Latest_Value_PM;
	}

	public String getLatest_Value_PM25() {
		return Latest_Value_PM25;
	}

	public void setLatest_Value_PM25(String Latest_Value_PM25) {
		this.Latest_Value_PM25 = Latest_Value_PM25;
	}

	@Override
	public String toString() {
		// Leaves out Historic, Latest_Update and the city_* fields.
		return "Station [StationName=" + StationName + ", StationID=" + StationID
				+ ", Street=" + Street + ", City=" + City + ", Description="
				+ Description + ", ProviderURL=" + ProviderURL + ", Country="
				+ Country + ", Latitude=" + Latitude + ", Longitude="
				+ Longitude + ", Altitude=" + Altitude + ", Record=" + Record
				+ ", Latest_Euro_Index=" + Latest_Euro_Index
				+ ", Latest_Euro_Index_O=" + Latest_Euro_Index_O
				+ ", Latest_Euro_Index_NO=" + Latest_Euro_Index_NO
				+ ", Latest_Euro_Index_PM=" + Latest_Euro_Index_PM
				+ ", Latest_Euro_Index_PM25=" + Latest_Euro_Index_PM25
				+ ", Latest_Value_O=" + Latest_Value_O + ", Latest_Value_NO="
				+ Latest_Value_NO + ", Latest_Value_PM=" + Latest_Value_PM
				+ ", Latest_Value_PM25=" + Latest_Value_PM25 + ", favorite="
				+ favorite + ", notify=" + notify + ", type_of_zone="
				+ type_of_zone + ", type_of_station=" + type_of_station + "]";
	}

	
	/**
	 * type 2 selects the large icons, 3 the black-and-white ones, and any other value the small
	 * ones. filteredType 0 to 3 selects a per-measure index, and other values keep the overall
	 * one. For example, type 3 with filteredType 1 and a PM index of STATE_GOOD returns
	 * R.drawable.good_b. Callers must handle the checked Exception.
	 */
	public int getMarkerBitmap(int type, int filteredType) throws Exception{
		
		//normal
		int vb = R.drawable.verybad_s;
		int b = R.drawable.bad_s;
		int n = R.drawable.normal_s;
		int g = R.drawable.good_s;
		int vg = R.drawable.verygood_s;
		
		// larger
		if(type == 2){
			vb = R.drawable.verybad;
			b = R.drawable.bad;
			n = R.drawable.normal;
			g = R.drawable.good;
			vg = R.drawable.verygood;
		}else if(type == 3){ // blackwhite
			vb = R.drawable.verybad_b;
			b = R.drawable.bad_b;
			n = R.drawable.normal_b;
			g = R.drawable.good_b;
			vg = R.drawable.verygood_b;
		}
		
		// Starting from the overall index means a filteredType outside 0 to 3 falls back to it.
		int index = getLatest_Euro_Index();
		switch(filteredType){
		case 0:
			index = getLatest_Euro_Index_O();
			break;
		case 1:
			index = getLatest_Euro_Index_PM();
			break;
		case 2:
			index = getLatest_Euro_Index_PM25();
			break;
		case 3:
			index = getLatest_Euro_Index_NO();
			break;
		default:
			break;
		}
		
		// vb doubles as the result, so STATE_VERY_BAD only has to leave it alone.
		switch(index){
		case Constants.STATE_VERY_GOOD:
			vb = vg;
			break;
		case Constants.STATE_GOOD:
			vb = g;
			break;
		case Constants.STATE_NORMAL:
			vb = n;
			break;
		case Constants.STATE_BAD:
			vb = b;
			break;
		case Constants.STATE_VERY_BAD:
			// very bad marker is already selected
			break;
		default:
			// Reached for any index outside the five known states, e.g. an index left at 0 when 0
			// is not one of those codes.
			throw new Exception();
		}
		return vb;
	}

	/**
	 * Unlike getGeoPoint, LatLng takes plain degrees, so no scaling is needed.
	 */
	public LatLng getLatlng() {
		return new LatLng(this.Latitude, this.Longitude);
	}

	@Override
	public int compareTo(Station another) {
		// Sorts ascending by overall index; for indexes 2 and 5 this returns -3. Stations with
		// equal indexes compare as 0, whatever their other fields.
		return this.getLatest_Euro_Index() - another.getLatest_Euro_Index();
	}

	public HistoricData getHistoric() {
		return Historic;
	}

	public void setHistoric(HistoricData historic) {
		Historic = historic;
	}
	
	/**
	 * Any exception, including the NullPointerException raised when Historic was never set, is
	 * logged and replaced by a fresh empty list.
	 */
	public List<Double> getHistoricData(int type) {
		List<Double> data;
		try {
			data = getHistoric().getData(type);
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
			data = new ArrayList<Double>();
		}
		return data;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public double getCity_lat() {
		return city_lat;
	}

	public void setCity_lat(double city_lat) {
		this.city_lat = city_lat;
	}

	public double getCity_long() {
		return city_long;
	}

	public void setCity_long(double city_long) {
		this.city_long = city_long;
	}

	public String getLatest_Update() {
		return Latest_Update;
	}
	
	/**
	 * For "2013-05-21 14:00", YMD gives "2013/05/21 14:00", DMY gives "21/05/2013 14:00" and DM
	 * gives "21/05". A null Latest_Update throws for the three known formats.
	 */
	public String getLatest_Update(int format) {
		String salida = "";
		switch(format){
			case YMD: //yyyy/mm/dd
				salida = Latest_Update.replace("-", "/");
				break;
				
			case DMY: //dd/mm/yyyy followed by the time
				String[] tmpTot = Latest_Update.split(" ");
				String[] tmp = tmpTot[0].split("-");
				// Walks the date parts from last to first, adding '/' only between parts, so the
				// day comes first.
				for(int i = (tmp.length-1); i>-1;  i--){
					if(salida.length()>0) salida +="/";
					salida+=tmp[i];
				}
				// Needs a space in the timestamp; without one tmpTot has a single element and this
				// index throws.
				salida+=" "+tmpTot[1];
				break;
			case DM: //dd/mm
				String[] tmpTotD = Latest_Update.split(" ");
				String[] tmpD = tmpTotD[0].split("-");
				// Stopping at i > 0 drops the first part, the year, leaving day and month.
				for(int i = (tmpD.length-1); i > 0;  i--){
					if(salida.length()>0) salida +="/";
					salida+=tmpD[i];
				}
				break;
			default:
				salida = Latest_Update;
		}
		return salida;
	}

	public void setLatest_Update(String latest_Update) {
		Latest_Update = latest_Update;
	}
	
	/**
	 * With rounded true, the parsed value goes through Math.round, so "42.5" gives "43" and "42.4"
	 * gives "42". Text that fails to parse comes back unchanged from the catch. A null field
	 * throws inside equals and is also returned through the catch, as null.
	 */
	public CharSequence getLatest_Value_O(boolean rounded) {
		String s;
		try{
			// This is a string test, so "0" or "0.00" are not replaced by a dash.
			if(Latest_Value_O.equals("0.0")) s = "-";
			else{if(rounded) s = ""+Math.round(Double.parseDouble(Latest_Value_O)); else s = Latest_Value_O;}
		}catch(Exception e){s = Latest_Value_O;}
		return s;
	}

	/**
	 * Same rules as getLatest_Value_O(boolean), applied to the NO reading.
	 */
	public CharSequence getLatest_Value_NO(boolean rounded) {
		String s;
		try{
			if(Latest_Value_NO.equals("0.0")) s = "-";
			else{if(rounded) s = ""+Math.round(Double.parseDouble(Latest_Value_NO)); else s = Latest_Value_NO;}
		}catch(Exception e){s = Latest_Value_NO;}
		return s;
	}

	/**
	 * Same rules as getLatest_Value_O(boolean), applied to the PM reading.
	 */
	public CharSequence getLatest_Value_PM(boolean rounded) {
		String s;
		try{
			if(Latest_Value_PM.equals("0.0")) s = "-";
			else{if(rounded) s = ""+Math.round(Double.parseDouble(Latest_Value_PM)); else s = Latest_Value_PM;}
		}catch(Exception e){s =Latest_Value_PM;}
		return s;
	}

	/**
	 * Same rules as getLatest_Value_O(boolean), applied to the PM25 reading.
	 */
	public CharSequence getLatest_Value_PM25(boolean rounded) {
		String s;
		try{
			if(Latest_Value_PM25.equals("0.0")) s = "-";
			else{if(rounded) s = ""+Math.round(Double.parseDouble(Latest_Value_PM25)); else s = Latest_Value_PM25;}
		}catch(Exception e){s = Latest_Value_PM25;}
		return s;
	}
	
	
}
