/*
 * Holds one update record parsed from a JSON object. Every field is read with a default of empty
 * string, 0 or false, so missing keys never throw. The integer "state" key is mapped to a State
 * constant. Both constructors parse the same keys: one takes JSON text and throws JSONException if
 * that text is not a JSON object, and the other takes an object that has already been parsed.
 * isBusy reports whether the record is in a downloading or installing state.
 */
package com.dorvilin.cyjx.market.util.ownupdate;

import org.json.JSONException;
import org.json.JSONObject;

public class NewVersion {

	/**
	 * Local path of the downloaded package. OwenUpdate checks whether this file exists before it
	 * announces an install.
	 */
	public String filePath;	
	
	public String content;
	
	public int versionCode;
	
	public String version;

	public String downloadUrl;
	
	public int fileSize;
	
	public String title;
	
	public boolean force;
	
	public String publishDate;
	
	public State state;
	
	public NewVersion(String info) throws JSONException{
		JSONObject resultJson = new JSONObject(info);
		this.content = resultJson.optString("content", "");
		this.downloadUrl = resultJson.optString("downloadurl", "");
		this.fileSize = resultJson.optInt("filesize", 0);
		this.title = resultJson.optString("title", "");
		this.force = resultJson.optBoolean("isforce",false);
		this.publishDate = resultJson.optString("publishdate","");
		this.version = resultJson.optString("version", "");
		this.versionCode = resultJson.optInt("versioncode", 0);
		this.filePath = resultJson.optString("filepath", "");
		// A missing or unknown "state" becomes NOTSTATE, because fromValue falls back to it.
		this.state = State.fromValue(resultJson.optInt("state", 0));
	}
	
	public NewVersion(JSONObject resultJson){
		this.content = resultJson.optString("content", "");
		this.downloadUrl = resultJson.optString("downloadurl", "");
		this.fileSize = resultJson.optInt("filesize", 0);
		this.title = resultJson.optString("title", "");
		this.force = resultJson.optBoolean("isforce",false);
		this.publishDate = resultJson.optString("publishdate","");
		this.version = resultJson.optString("version", "");
		this.versionCode = resultJson.optInt("versioncode", 0);
		this.filePath = resultJson.optString("filepath", "");
		this.state = State.fromValue(resultJson.optInt("state", 0));
	}
	
	public enum State
    {
		NOTSTATE("notstate",0),
		DOWNLOADING("downloading",1),
		PAUSE("pause",2),
		DOWNLOADED("downloaded",3),
		FAIL("fail",4),
		INSTALLING("installing",5),
		INSTALLED("installed",6);
		
        private String label;
        private int value;
        State(String label, int value) {
            this.label = label;
            this.value = value;
        }
        
        public final int getValue() {
            return value;
        }
        
        /**
         * Compares the code against each constant in turn. 0 and any value outside 1 to 6 give
         * NOTSTATE; for example, 7 yields NOTSTATE.
         */
        public static State fromValue(int value) {
        	return value == DOWNLOADING.getValue() ? DOWNLOADING :
        	   ( value == PAUSE.getValue() ? PAUSE :
        	   ( value == DOWNLOADED.getValue() ? DOWNLOADED :
        	   ( value == FAIL.getValue() ? FAIL : (
        		value == INSTALLING.getValue() ? INSTALLING : (
        		value == INSTALLED.getValue() ? INSTALLED : NOTSTATE ) ) ) ) );
        }
    }
	
	/**
	 * Only DOWNLOADING and INSTALLING count as busy, so a PAUSE or FAIL record can be downloaded
	 * again.
	 */
	public final boolean isBusy() {
		return this.state == State.DOWNLOADING || this.state == State.INSTALLING;
	}
	
}
