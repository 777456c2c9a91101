/*
 * Carries the data of a push notification about a station's index. The constructor reads it from
 * the notification's Bundle extras, getters and setters expose it, and toString is used to log it.
 */
package com.zenrevia.europeair.objects;

import android.os.Bundle;
import android.util.Log;

public class PushInfo {
	public static final String TAG = "PushInfo";
	
	int usuari_id;
	String station_id;
	int indicador;
	int aq_index;
	int previous_index;
	String hora;
	
	// registration id for android push
	String android_regid;
	// registration id for iOS push
	String ios_regid;
	
	/**
	 * Reads five extras. indicador, aq_index and previous_index go through Integer.parseInt, so a
	 * missing or non-numeric one throws NumberFormatException. usuari_id and both registration ids
	 * are not read here and stay 0 or null until set.
	 */
	public PushInfo(Bundle extras) {
		
		station_id    	   = extras.getString("station_id");
		indicador          = Integer.parseInt(extras.getString("indicador"));
		aq_index		   = Integer.parseInt(extras.getString("aq_index"));
		previous_index 	   = Integer.parseInt(extras.getString("previous_index"));
		hora 			   = extras.getString("hora");
		
		// Logs after all fields are assigned, so the entry shows the parsed values.
		Log.i(TAG,this.toString());
		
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

	public int getPrevious_index() {
		return previous_index;
	}

	public void setPrevious_index(int previous_index) {
		this.previous_index = previous_index;
	}

	public String getAndroid_regid() {
		return android_regid;
	}

	public void setAndroid_regid(String android_regid) {
		this.android_regid = android_regid;
	}

	public String getIos_regid() {
		return ios_regid;
	}

	public void setIos_regid(String ios_regid) {
		this.ios_regid = ios_regid;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	@Override
	public String toString() {
		return "PushInfo [usuari_id=" + usuari_id + ", station_id="
				+ station_id + ", indicador=" + indicador + ", aq_index="
				+ aq_index + ", previous_index=" + previous_index + ", hora="
				+ hora + ", android_regid=" + android_regid + ", ios_regid="
				+ ios_regid + "]";
	}	
	
	
}
