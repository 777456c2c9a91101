/*
 * Holds one alert record that ties a user id to a station, with an indicator, three integer index
 * values, a time string and an optional station name. Plain getters and setters move the values in
 * and out. getStationName trims the name to its last dash-separated part. getHora(int) rewrites
 * the stored time text into one of three layouts chosen by the YMD, DMY and DM codes.
 */
package com.zenrevia.europeair.objects;

public class Alert {

    private String StationName;
    private int usuari_id;
    private String station_id;
    private int indicador;
    private int aq_index;
    private int current_index;
    private String hora;
    private int from_index;

    //DATE FORMAT
    public static final int YMD = 0;
    public static final int DMY = 1;
    public static final int DM = 2;

    public Alert() {

    }

    public int getUsuari_id() {
        return usuari_id;
    }

    public void setUsuari_id(int usuari_id) {
        this.usuari_id = usuari_id;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public int getIndicador() {
        return indicador;
    }

    public void setIndicador(int indicador) {
        this.indicador = indicador;
    }

    public int getAq_index() {
        return aq_index;
    }

    public void setAq_index(int aq_index) {
        this.aq_index = aq_index;
    }

    public int getCurrent_index() {
        return current_index;
    }

    public void setCurrent_index(int current_index) {
        this.current_index = current_index;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getFrom_index() {
        return from_index;
    }

    public void setFrom_index(int from_index) {
        this.from_index = from_index;
    }

    @Override
    public String toString() {
        return "Alert [usuari_id=" + usuari_id + ", station_id=" + station_id
                + ", indicador=" + indicador + ", aq_index=" + aq_index
                + ", current_index=" + current_index + ", hora=" + hora
                + ", from_index=" + from_index + "]";
    }

    /**
     * A null name is replaced by an empty string and stored. The result is the text after the last
     * '-', so 'A-B-C' gives 'C', and a name with no dash comes back whole.
     */
    public String getStationName() {
        if (StationName == null)
            StationName = "";
        String[] tmp = StationName.split("-");
        return tmp[tmp.length - 1];
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getHora(int format) {
        // Every branch except default reads hora, so a null hora throws there; default returns it
        // as is.
        String salida = "";
        switch (format) {
            // YMD keeps the order and only swaps '-' for '/': 'a-b-c t' becomes 'a/b/c t'.
            case YMD:
                salida = hora.replace("-", "/");
                break;
            case DMY:
                // DMY needs a space between the date and the time, or tmpTot[1] below throws. The
                // date parts are joined in reverse, so 'a-b-c t' becomes 'c/b/a t'.
                String[] tmpTot = hora.split(" ");
                String[] tmp = tmpTot[0].split("-");
                for (int i = tmp.length - 1; i > -1; i--) {
                    if (salida.length() > 0)
                        salida += "/";
                    salida += tmp[i];
                }
                salida += " " + tmpTot[1];
                break;
            case DM:
                // DM splits the whole text on '-' and walks down to index 1, dropping the first
                // part: 'a-b-c' becomes 'c/b'.
                tmp = hora.split("-");
                for (int i = tmp.length - 1; i > 0; i--) {
                    if (salida.length() > 0)
                        salida += "/";
                    salida += tmp[i];
                }
                break;

            default:
                salida = hora;
                break;
        }
        return salida;
    }


}
