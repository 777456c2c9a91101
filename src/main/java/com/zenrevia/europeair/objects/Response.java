package com.zenrevia.europeair.objects;

import android.util.Log;

import com.google.gson.Gson;

public class Response {
	private static final String TAG = "Response";
	boolean success=false;
	String message="";
	String extra = null;
	String debug = null;
	
	
	public Response(){
		
	}
	
	/**
	 * Gson builds the object through the no-arg constructor, so fields missing from the JSON keep
	 * success false and message "". A null or empty string yields no object, so this one stays a
	 * failed response.
	 */
	public Response(String res){
		Response tmp = new Gson().fromJson(res, Response.class);
		if (tmp == null)
			return;
		
		setSuccess(tmp.success);
		setMessage(tmp.message);
		setExtra(tmp.extra);
		setDebug(tmp.debug);
		
	}
	
	public boolean isSuccess() {
		// Reading success also logs the debug text whenever the server sent one.
		if(debug!=null){
			Log.i(TAG,debug);
		}
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getExtra() {
		return extra;
	}	
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	
	
	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	/**
	 * Returns null when extra is null or fails to parse. The caller must cast the result.
	 */
	public Object getExtra(Class c) {
		
		
		Object o;
		try {
			Gson gson = new Gson();
			o = gson.fromJson(this.getExtra(), c);
		} catch (Exception e) {
			o = null;
			Log.e(TAG,"Error: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		
		return o;
	}
	
	
	
	
	
}
