/*
 * Wraps each server request the app makes as a static method. Each method builds a list of
 * name/value pairs starting from getBaseParams, adds an action and its arguments, sends them
 * through Downloader.sp, and turns the JSON reply into Station, Measurement, User, Alert or
 * Response objects. Account-bound calls first read the stored email and password through User, so
 * they depend on a user having been saved beforehand. The only state kept between calls is the
 * station list the caller passes into getStations, which is filled once and reused. Every method
 * catches all exceptions, logs them and returns a fallback value (null, false, an empty array or a
 * blank Response), so callers must check results instead of catching errors.
 */
package com.zenrevia.europeair.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.zenrevia.europeair.objects.Alert;
import com.zenrevia.europeair.objects.Downloader;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Response;
import com.zenrevia.europeair.objects.Station;
import com.zenrevia.europeair.objects.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Interact {
    public static final String TAG="Interact";
    public static final int INDICADOR_OZONE = 0;
    public static final int INDICADOR_NO = 1;
    public static final int INDICADOR_PM10 = 2;
    public static final int INDICADOR_PM25 = 3;
    
    /**
     * Returns the stations inside the given bounds, sorted, and capped near maxElems. allStations
     * acts as a cache owned by the caller: it is filled in place on the first call and only
     * filtered on later calls. If null is passed, a local list is used, so nothing is cached for
     * the caller. bordes must not be null.
     */
    public static ArrayList<Station> getStations(Context c, ArrayList<Station> allStations, LatLngBounds bordes, int maxElems,ProgressBar pb) {
        if (allStations==null) allStations=new ArrayList<Station>();
        ArrayList<Station> stations=new ArrayList<Station>();
        String res = "";
        
        
        // Downloads only when the cache is empty. A failed download leaves the cache empty, so the
        // next call tries again.
        if (allStations.size()==0) {
            try{
                Downloader d = new Downloader();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.addAll(getBaseParams(c));
                params.add(new BasicNameValuePair("action", "liststations_coords"));
                // The very wide latitude/longitude limits make the server return every station;
                // filtering by the real bounds happens locally below.
                params.add(new BasicNameValuePair("max_lat", "99999"));
                params.add(new BasicNameValuePair("min_lat", "-99999"));
                params.add(new BasicNameValuePair("max_lon", "99999"));
                params.add(new BasicNameValuePair("min_lon", "-99999"));
                
                
                long time=System.currentTimeMillis();
                res  = d.sp("http://airquality.example/api.php", params, pb);
                // Integer division of the reply's character count, for the log only. For example,
                // 5000 characters logs as 4 kB.
                int kb=res.length()/1024;
                Log.i(TAG,"Download "+kb+"kB in "+(System.currentTimeMillis()-time)+"ms");
                Station[] ss = new Gson().fromJson(res, Station[].class);
                // The cache is empty whenever this runs, so any non-empty reply replaces it. If
                // parsing yields null, reading length throws, and the catch below logs the raw
                // reply.
                if (ss.length>allStations.size()) {
                    allStations.clear();
                    Collections.addAll(allStations, ss);
                }
            }catch(Exception e){
                Log.e(TAG, "Error: "+e.getLocalizedMessage());
                e.printStackTrace();
                Log.e(TAG, res);
                
            }
        }
        
        boolean continua=true;
        double minLat= bordes.southwest.latitude, maxLat=bordes.northeast.latitude;
        double minLon= bordes.southwest.longitude, maxLon=bordes.northeast.longitude;
        // Only bounds exactly equal to these four values skip filtering. In that case every cached
        // station is returned and maxElems is not applied.
        if (minLat==-90d && maxLat==90d && minLon==-81d && maxLon==81d) {
            stations.addAll(allStations);
        } else {
            for (Station s: allStations) {
                // A station counts when both its latitude and longitude fall within the bounds,
                // inclusive at the edges. Once continua turns false, the remaining stations are
                // skipped.
                if (continua) if (s.getLatitude()>=minLat && s.getLatitude()<=maxLat) if (s.getLongitude()>=minLon && s.getLongitude()<=maxLon) {
                    stations.add(s);
                    
                    // The cap is checked after adding, so at least one matching station is always
                    // kept. For example, with maxElems 3 the third match sets continua to false
                    // and later stations are ignored. With maxElems 0 the first match is added and
                    // then the loop stops.
                    if (stations.size()<maxElems) continua=true;
                    else continua=false;
                }
            }
        }
        // Sorting relies on Station's own ordering and happens after the cap. The cap therefore
        // keeps the first matches in cache order, not the lowest-sorted ones.
        Collections.sort(stations);
        return stations;
    }

    
    /**
     * Fetches one station with its recent data and returns the first element of the reply array.
     * An empty array, a bad reply or a network error all end in the catch, and the method returns
     * null.
     */
    public static Station getStation(Context c, String stationId) {
        Station station=null;
        String res="";
        try{
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "get_site_15"));
            params.add(new BasicNameValuePair("station_id", stationId));
            params.add(new BasicNameValuePair("days", "14"));
            params.add(new BasicNameValuePair("offset", "1"));
            // Credentials are sent only when a user is logged in, so anonymous requests still
            // work.
            if (User.isLoggedIn(c)) {
                User u = new User(c);
                params.add(new BasicNameValuePair("email", u.getEmail()));
                params.add(new BasicNameValuePair("password", u.getPassword()));
                
            }
            res = d.sp("https://airquality.example/api.php", params, null);
            station=new Gson().fromJson(res, Station[].class)[0];
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            Log.e(TAG , "RES: "+res);
            
        }
        
        return station;
    }

    /**
     * Fetches one page of measurements for a station. If the request or parsing fails, the result
     * is null rather than an empty array, so callers must check for null.
     */
    public static Measurement[] getPagedHistory(Context c, String stationId, String what, int page) {
        Measurement[] measurements=null;
        
        try{
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            String action = "get_paged_site_15";
            // The string "overall" switches to a separate server action. Any other value, null
            // included, uses the per-pollutant action and is also sent as "what".
            if ("overall".equals(what)) action = "get_paged_site_15_overall";
            params.add(new BasicNameValuePair("action", action));
            params.add(new BasicNameValuePair("station_id", stationId));
            params.add(new BasicNameValuePair("days", "15"));
            params.add(new BasicNameValuePair("what", what));
            // Pages are 15 entries apart. For example, page 2 sends offset "30".
            params.add(new BasicNameValuePair("offset", ""+page*15));
            String res = d.sp("http://airquality.example/api.php", params, null);
            measurements=new Gson().fromJson(res, Measurement[].class);
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
        
        return measurements;
    }

    
    /**
     * Returns a new empty list on every call. Each request copies it first and then adds its own
     * pairs, so one request's parameters never leak into another.
     */
    private static ArrayList<BasicNameValuePair> getBaseParams(Context c) {
        ArrayList<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>();
        return params;
    }
    
    /**
     * Always returns a non-null Response. If the reply parses to null, or any exception occurs, a
     * blank Response is returned instead.
     */
    public static Response login(Context c, String email, String password) {
        String res="";
        Response r=new Response();
        try{
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "login"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", password));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            r = new Gson().fromJson(res, Response.class);
            if (r==null) {
                Log.e(TAG, "Error: "+res);
                r=new Response();
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            Log.e(TAG, "RES: "+res);
            e.printStackTrace();
        }
        return r;
    }
    
    /**
     * Sends a new account's details and returns the parsed reply. If an exception is thrown, a
     * blank Response is returned instead.
     */
    public static Response register(Context c, String email, String name, String password) {
        Response r;
        try{
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "create_user"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("password", password));
            
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            r=new Gson().fromJson(res, Response.class);
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            r=new Response();
        }
        return r;
    }
    
    /**
     * Updates the name and password of the stored user, identified by the email saved in User. The
     * server's reply is parsed as a User array, and its first element becomes the result. Any
     * failure returns null.
     */
    public static User editUser(Context c, String name, String password) {
        User u = null;
        try{
            u = new User(c);
            String email = u.getEmail();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "update_user"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("password", password));
            
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            u=new Gson().fromJson(res, User[].class)[0];
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            u = null;
        }
        return u;
    }
    
    /**
     * Adds a station to the stored user's favorites. True only when the server's Response reports
     * success; every failure, including an unparseable reply, returns false.
     */
    public static boolean createFavorite(Context c, String station_id) {
        boolean success=false;
        // res is declared outside the try so the raw reply can still be logged in the catch.
        String res="";
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "create_favorite"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", station_id));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            Response r = new Gson().fromJson(res, Response.class);
            Log.i(TAG, "CREATE:["+res+"]");
            success=r.isSuccess();
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            Log.e(TAG,"RES["+res+"]");
            
            
        }
        return success;
    }
    
    /**
     * Removes a station from the user's favorites. Works the same way as createFavorite, but the
     * raw reply is not logged on failure.
     */
    public static boolean deleteFavorite(Context c, String station_id) {
        boolean success=false;
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "delete_favorite"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", station_id));
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            Response r = new Gson().fromJson(res, Response.class);
            Log.i(TAG, "DELETE:["+res+"]");
            success=r.isSuccess();
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
           
        }
        return success;
    }
    
    /**
     * Adds a city, identified by name, to the user's favorites. Success is read from the parsed
     * Response.
     */
    public static boolean createFavoriteCity(Context c, String city_name) {
        boolean success=false;
        String res="";
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "create_favorite_city"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("city_name", city_name));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            Response r = new Gson().fromJson(res, Response.class);
            Log.i(TAG, "CREATE:["+res+"]");
            success=r.isSuccess();
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            Log.e(TAG,"RES["+res+"]");
            
            
        }
        return success;
    }
    
    /**
     * Removes a favorite city by name. Returns true only when the server reports success.
     */
    public static boolean deleteFavoriteCity(Context c, String city_name) {
        boolean success=false;
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "delete_favorite_city"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("city_name", city_name));
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            Response r = new Gson().fromJson(res, Response.class);
            Log.i(TAG, "DELETE:["+res+"]");
            success=r.isSuccess();
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
           
        }
        return success;
    }
    
    /**
     * Registers an alert for one station and indicator with a threshold value. The reply is parsed
     * through Response's own String constructor rather than through Gson.
     */
    public static boolean createNotification(Context c, String station_id, String indicador, String valor) {
        boolean success=false;
        
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "create_notification"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", station_id));
            params.add(new BasicNameValuePair("indicador", indicador));
            params.add(new BasicNameValuePair("valor", valor));
            
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            
            
            Response r=new Response(res);
            Log.i(TAG, "CreateNot: "+r.getDebug()+" ["+station_id+", "+indicador+", "+valor+"]");
            // A "Notification exist" debug message also counts as success, so creating the same
            // alert twice still returns true to the caller.
            if (r.isSuccess() || r.getDebug().equalsIgnoreCase("Notification exist")) {
                success=true;
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            
            
        }
        return success;
    }
    
    /**
     * Changes an existing alert. The indicator, the value and the pollutant are each sent as
     * separate fields.
     */
    public static boolean editNotification(Context c, String station_id, String indicador, String valor, String pollutant) {
        boolean hecho=false;
        
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "update_notification"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", station_id));
            params.add(new BasicNameValuePair("indicador", indicador));
            params.add(new BasicNameValuePair("valor", valor));
            params.add(new BasicNameValuePair("pollutant", pollutant));
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            if (new Response(res).isSuccess()) {
                hecho=true;
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
        return hecho;
    }
    
    /**
     * Deletes one alert. The pollutant argument is sent under the "indicador" key.
     */
    public static boolean deleteNotification(Context c, String station_id, String pollutant) {
        boolean hecho=false;
        
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "delete_notification"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", station_id));
            params.add(new BasicNameValuePair("indicador", pollutant));
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            if (new Response(res).isSuccess()) {
                hecho=true;
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
        return hecho;
    }

    /**
     * Deletes one delivered alert message, identified by station, indicator and time. The int
     * indicator is sent as its decimal string, for example 2 becomes "2".
     */
    public static boolean deleteNotificationMessage(Context c, String station_id, int pollutant, String hora) {
        boolean success=false;
        
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "delete_notification_message"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", station_id));
            params.add(new BasicNameValuePair("indicador", ""+pollutant));
            params.add(new BasicNameValuePair("hora", hora));
            
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            
            Response r=new Response(res);
            if (r.isSuccess()) {
                success=true;
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            
            
        }
        return success;
    }
    
    /**
     * Deletes all of the stored user's alerts in one request.
     */
    public static boolean deleteNotifications(Context c) {
        boolean hecho=false;
        
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "delete_notification_all"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            if (new Response(res).isSuccess()) {
                hecho=true;
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
        }
        return hecho;
    }
    
    /**
     * Deletes every alert tied to the given station, using the station's ID. s must not be null,
     * because a null station throws inside the try and the method returns false.
     */
    public static boolean deleteNotificationsStation(Context c, Station s) {
        boolean success=false;
        
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "delete_notifications_station"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            params.add(new BasicNameValuePair("station_id", s.getStationID()));
            
            String res = d.sp("https://airquality.example/usuari.php", params, null);
            
            Response r=new Response(res);
            if (r.isSuccess()) {
                success=true;
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage());
            e.printStackTrace();
            
            
        }
        return success;
    }
    
    /**
     * Lists the user's alert settings from the extra data of a successful Response. An
     * unsuccessful reply or an exception returns an empty array.
     */
    public static Alert[] listNotifications(Context c) {
        String res="";
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "list_notifications"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            
            Response r=new Response(res);
            if (r.isSuccess())  {
                return (Alert[]) r.getExtra(Alert[].class);
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage()+"\n"+res);
            e.printStackTrace();
        }
        return new Alert[0];
    }
    /**
     * Same flow as listNotifications, but uses the pushed-alerts action, so it returns the alerts
     * that were sent rather than the ones configured.
     */
    public static Alert[] listNotificationResults(Context c) {
        String res="";
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "list_notifications_push"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            
            Response r=new Response(res);
            if (r.isSuccess())  {
                return (Alert[]) r.getExtra(Alert[].class);
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage()+"\n"+res);
            e.printStackTrace();
            
            
        }
        return new Alert[0];
    }
    
    /**
     * Returns the user's favorite stations, parsed from the Response's extra data. Failure returns
     * an empty array.
     */
    public static Station[] listFavorites(Context c) {
        String res="";
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "list_favorites"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            
            
            Response r=new Response(res);
            if (r.isSuccess())  {
                return (Station[]) r.getExtra(Station[].class);
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage()+"\n"+res);
            e.printStackTrace();
            
            
        }
        return new Station[0];
    }
    
    /**
     * Returns the user's favorite cities as an int array taken from the Response's extra data.
     * Failure returns an empty array.
     */
    public static int[] listFavoriteCities(Context c) {
        String res="";
        try{
            User u = new User(c);
            String email=u.getEmail();
            String pass=u.getPassword();
            Downloader d = new Downloader();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.addAll(getBaseParams(c));
            params.add(new BasicNameValuePair("action", "list_favorite_cities"));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("password", pass));
            res = d.sp("https://airquality.example/usuari.php", params, null);
            
            
            Response r=new Response(res);
            if (r.isSuccess())  {
                return (int[]) r.getExtra(int[].class);
            }
        }catch(Exception e){
            Log.e(TAG, "Error: "+e.getLocalizedMessage()+"\n"+res);
            e.printStackTrace();
                      
        }
        return new int[0];
    }
    
    
}
