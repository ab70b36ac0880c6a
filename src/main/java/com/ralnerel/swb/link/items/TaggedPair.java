/*
 * Tag/data pair that reads either "::pairetag::"-delimited text or a JSON object, and always
 * writes JSON with "tag" and "data" keys.
 */
package com.ralnerel.swb.link.items;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class TaggedPair {

	String kind = "paire";
	String tag,data;
	
	
	public TaggedPair(String complete){
		// Text form: pairetag and pairedata are read first, and an empty data value triggers a
		// second read with the plain tag and data keys.
		if (complete.contains("::pairetag::")){
			tag = AppUtils.extractTag(complete,"pairetag");
			data =  AppUtils.extractTagData(complete, "pairedata");
			if (data.equals("")) {
				tag = AppUtils.extractTag(complete,"tag");
				data =  AppUtils.extractTagData(complete, "data");
			}
		}else{
			// JSON form: getString throws when a key is missing, the exception is printed, and
			// fields not yet read stay null; {"tag":"x"} leaves tag "x" and data null.
			try {
				JSONObject tout = new JSONObject(complete);
				tag = tout.getString("tag");
				data = tout.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public TaggedPair(String tag,String data){
		this.tag = tag;
		this.data = data;
	}
	
	public String toJsonString(){
		JSONObject toutPaire = this.toJsonObject();
		return toutPaire.toString();
	}
	
	public JSONObject toJsonObject(){
		JSONObject toutPaire = null;
		try {
			toutPaire = new JSONObject();
			toutPaire.put("tag", tag);
			toutPaire.put("data",data);
        } catch (JSONException e){
        	e.printStackTrace();
        	// On failure the method returns null.
        	toutPaire = null;
        }
        return toutPaire;
	}
	
	public String getTag(){
		return this.tag;
	}
	
	public String getData(){
		return this.data;
	}
	
	public Boolean hasSameTag(TaggedPair autre){
		return this.tag.equals(autre.getTag());
	}
	
	/**
	 * tag must be non-null, since equals is called on it; hasSameTag has the same precondition.
	 */
	public Boolean hasTag(String nametag){
		return this.tag.equals(nametag);
	}
	
}
