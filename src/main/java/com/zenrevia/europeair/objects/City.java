/*
 * Groups the stations of one city and derives index values and a map marker from them. addStation
 * appends a station and raises the city's per-pollutant maxima over all stations. filter rebuilds
 * shownStations from stations by station type, and the *_Shown getters and getMarkerBitmap read
 * only that filtered list. filter therefore has to run after stations are added and before
 * getMarkerBitmap, because an empty shown list yields index 0, which getMarkerBitmap rejects with
 * an exception.
 */
package com.zenrevia.europeair.objects;

import com.google.android.gms.maps.model.LatLng;
import com.zenrevia.europeair.R;

import java.util.ArrayList;

public class City {

    public static final String TAG = "City";

    /**
     * Every station added; shownStations is the subset kept by the last filter call, held in its
     * own list.
     */
    private ArrayList<Station> stations = new ArrayList<Station>();
    private ArrayList<Station> shownStations = new ArrayList<Station>();

    private String city_name;
    private double city_lat;
    private double city_long;

    /**
     * Highest index per pollutant across all stations, as kept by addStation. They start at 0 and
     * are never lowered.
     */
    private int Latest_Euro_Index;
    private int Latest_Euro_Index_O;
    private int Latest_Euro_Index_NO;
    private int Latest_Euro_Index_PM;
    private int Latest_Euro_Index_PM25;

    private boolean favorite = false;

    public City() {
    }

    public City(String city_name, double city_lat, double city_long) {
        super();
        this.city_name = city_name;
        this.city_lat = city_lat;
        this.city_long = city_long;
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

    public int getLatest_Euro_Index() {
        return Latest_Euro_Index;
    }

    /**
     * Maximum overall index over the shown stations, starting from 0, so an empty list gives 0.
     * The four getters below repeat this for one pollutant each.
     */
    public int getLatest_Euro_Index_Shown(){
        int index = 0;
        for(Station s:shownStations){
            int i = s.getLatest_Euro_Index();
            if(i>index)
                index = i;
        }
        return index;
    }

    public int getLatest_Euro_Index_O_Shown(){
        int index = 0;
        for(Station s:shownStations){
            int i = s.getLatest_Euro_Index_O();
            if(i>index)
                index = i;
        }
        return index;
    }

    public int getLatest_Euro_Index_NO_Shown(){
        int index = 0;
        for(Station s:shownStations){
            int i = s.getLatest_Euro_Index_NO();
            if(i>index)
                index = i;
        }
        return index;
    }

    public int getLatest_Euro_Index_PM_Shown(){
        int index = 0;
        for(Station s:shownStations){
            int i = s.getLatest_Euro_Index_PM();
            if(i>index)
                index = i;
        }
        return index;
    }

    public int getLatest_Euro_Index_PM25_Shown(){
        int index = 0;
        for(Station s:shownStations){
            int i = s.getLatest_Euro_Index_PM25();
            if(i>index)
                index = i;
        }
        return index;
    }

    public void setLatest_Euro_Index(int latest_Euro_Index) {
        Latest_Euro_Index = latest_Euro_Index;
    }

    public int getLatest_Euro_Index_O() {
        return Latest_Euro_Index_O;
    }

    public void setLatest_Euro_Index_O(int latest_Euro_Index_O) {
        Latest_Euro_Index_O = latest_Euro_Index_O;
    }

    public int getLatest_Euro_Index_NO() {
        return Latest_Euro_Index_NO;
    }

    public void setLatest_Euro_Index_NO(int latest_Euro_Index_NO) {
        Latest_Euro_Index_NO = latest_Euro_Index_NO;
    }

    public int getLatest_Euro_Index_PM() {
        return Latest_Euro_Index_PM;
    }

    public void setLatest_Euro_Index_PM(int latest_Euro_Index_PM) {
        Latest_Euro_Index_PM = latest_Euro_Index_PM;
    }

    public int getLatest_Euro_Index_PM25() {
        return Latest_Euro_Index_PM25;
    }

    public void setLatest_Euro_Index_PM25(int latest_Euro_Index_PM25) {
        Latest_Euro_Index_PM25 = latest_Euro_Index_PM25;
    }

    public ArrayList<Station> getStations() {
        return stations;
    }

    /**
     * Replacing the list does not recompute the stored maxima.
     */
    public void setStations(ArrayList<Station> stations) {
        this.stations = stations;
    }

    public void addStation(Station st) {
        // A null list, possible after setStations(null), is replaced before adding.
        if (getStations() == null)
            setStations(new ArrayList<Station>());
        getStations().add(st);
        // Rescans every station but only ever raises a field: adding indices 2 then 4 leaves 4,
        // and a later 1 keeps 4.
        for (Station s : getStations()) {
            if (s.getLatest_Euro_Index() > getLatest_Euro_Index())
                setLatest_Euro_Index(s.getLatest_Euro_Index());
            if (s.getLatest_Euro_Index_O() > getLatest_Euro_Index_O())
                setLatest_Euro_Index_O(s.getLatest_Euro_Index_O());
            if (s.getLatest_Euro_Index_NO() > getLatest_Euro_Index_NO())
                setLatest_Euro_Index_NO(s.getLatest_Euro_Index_NO());
            if (s.getLatest_Euro_Index_PM() > getLatest_Euro_Index_PM())
                setLatest_Euro_Index_PM(s.getLatest_Euro_Index_PM());
            if (s.getLatest_Euro_Index_PM25() > getLatest_Euro_Index_PM25())
                setLatest_Euro_Index_PM25(s.getLatest_Euro_Index_PM25());
        }
    }

    @Override
    public String toString() {
        return "City [city_name=" + city_name + ", city_lat=" + city_lat
                + ", city_long=" + city_long + "]";
    }

    /**
     * type 2 and type 3 pick the plain and '_b' drawable sets; any other type keeps the '_s' set.
     */
    public int getMarkerBitmap(int type, int filteredType, String filteredStationType) throws Exception{
        int vb = R.drawable.cityverybad_s;
        int b = R.drawable.citybad_s;
        int n = R.drawable.citynormal_s;
        int g = R.drawable.citygood_s;
        int vg = R.drawable.cityverygood_s;

        if(type==2){
            vb = R.drawable.cityverybad;
            b = R.drawable.citybad;
            n = R.drawable.citynormal;
            g = R.drawable.citygood;
            vg = R.drawable.cityverygood;
        }else if(type==3){
            vb = R.drawable.cityverybad_b;
            b = R.drawable.citybad_b;
            n = R.drawable.citynormal_b;
            g = R.drawable.citygood_b;
            vg = R.drawable.cityverygood_b;
        }

        // filteredType 0, 1, 2 and 3 choose the O, PM, PM25 and NO maxima; any other value keeps
        // the overall one.
        int index = getLatest_Euro_Index_Shown();
        switch (filteredType) {
            case 0:
                index = getLatest_Euro_Index_O_Shown();
                break;
            case 1:
                index = getLatest_Euro_Index_PM_Shown();
                break;
            case 2:
                index = getLatest_Euro_Index_PM25_Shown();
                break;
            case 3:
                index = getLatest_Euro_Index_NO_Shown();
                break;

            default:
                break;
        }

        // Index 1 to 5 maps to very good through very bad. For example, shown PM indices 2 and 4
        // with filteredType 1 give 4, STATE_BAD, and so the bad drawable. Any other value,
        // including the 0 from an empty shown list, throws.
        switch (index) {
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
                break;
            default:
                throw new Exception();

        }
        return vb;
    }

    /**
     * Builds a new LatLng on each call from the stored coordinates.
     */
    public LatLng getLatlng() {
        return new LatLng(city_lat, city_long);
    }

    public void filter(int filteredType, String filteredStationType) {

        // Clearing changes the same list that getShownStations returns, so earlier callers see the
        // new subset.
        shownStations.clear();

        for (Station s : stations) {
            // 'All' keeps every station; otherwise the station type must match exactly, and a null
            // filteredStationType throws here.
            if(filteredStationType.equals("All")||filteredStationType.equals(s.getType_of_station()))
                shownStations.add(s);
        }
    }

    public ArrayList<Station> getShownStations() {
        return shownStations;
    }

    public void setShownStations(ArrayList<Station> shownStations) {
        this.shownStations = shownStations;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
