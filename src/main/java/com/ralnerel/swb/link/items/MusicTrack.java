/*
 * Holds the artist, album, track, playing state, duration, position and update time of a track,
 * all as strings. A track is built from an Intent's extras or parsed back from the marker string
 * that serialize writes, so the two form a round trip. The live position is the stored position
 * plus the time elapsed since updateTime. The progress, time text and finished checks all build on
 * that live position.
 */
package com.ralnerel.swb.link.items;

import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Store all the information about the track that is currently playing in the music player 
 */

public class MusicTrack {	
	private String typeName = "ItemMusicTrack" ;
	String artist;
	String album;
	String track;
	String playing;
	String duration;
	String position;
	String updateTime;
	
	/**
	 * Playing is stored as "1" or "0", and updateTime is stamped with AppUtils.currentTimeString()
	 * so elapsed time counts from this moment.
	 */
	public MusicTrack (Intent intent){
		Bundle bundle = intent.getExtras();
		artist = intent.getStringExtra("artist");
		album = intent.getStringExtra("album");
		track = intent.getStringExtra("track");
		playing = bundle.getBoolean("playing")?"1":"0";
		duration = String.valueOf(bundle.getLong("duration"));
		position = String.valueOf(bundle.getLong("position"));
		updateTime = AppUtils.currentTimeString();
	}
	
	public MusicTrack (String str){
		artist = AppUtils.extractField(str, "artist");
		album = AppUtils.extractField(str, "album");
		track = AppUtils.extractField(str, "track");
		duration = AppUtils.extractField(str, "duration");
		position = AppUtils.extractField(str, "position");
		playing = AppUtils.extractField(str, "playing");
		updateTime = AppUtils.extractField(str, "updatetime");
	}
	
	/**
	 * Nulls are replaced first, numeric fields by "0", so a parsed copy has strings that
	 * getDuration and getPosition can read.
	 */
	public String serialize(){
		if (artist == null) artist = "";
		if (album         == null) album="";
		if (track         == null) track="";
		if (duration      == null) duration="0";
		if (position      == null) position="0";
		if (playing       == null) playing="0";
		if (updateTime    == null) updateTime="0";

		String jsonValue="";
		// Each value sits between two copies of its marker, e.g. artist X becomes
		// ::artist::X::artist::, matching the names the string constructor extracts.
		jsonValue += "::artist::"+artist+"::artist::";
		jsonValue += "::album::"+album+"::album::";
		jsonValue += "::track::"+track+"::track::";
		jsonValue += "::duration::"+duration+"::duration::";
		jsonValue += "::position::"+position+"::position::";
		jsonValue += "::playing::"+playing+"::playing::";
		jsonValue += "::updatetime::"+updateTime+"::updatetime::";
		return jsonValue;
	}
	
	
	public Boolean isSameTrack(final MusicTrack other){
		
		// The non-short-circuit & compares all three fields every time.
		return other.getArtist().equals(this.getArtist()) & other.getAlbum().equals(this.getAlbum()) & other.getTrack().equals(this.getTrack());
	}
	
	public String getArtist(){return artist;}
	public String getAlbum(){return album;}
	public String getTrack(){return track;}
	public int getDuration(){if (duration.equals(""))duration="0";return Integer.parseInt(duration);}
	public int getPosition(){if (position.equals(""))position="0";return Integer.parseInt(position);}
	/**
	 * A missing, empty or zero update time falls back to the current time, which makes getElapsed
	 * 0.
	 */
	public Long getUpdateTime(){ Long retour = (long) 0; if (updateTime!=null && !updateTime.equals("")) retour = Long.parseLong(updateTime); if (retour ==0) retour = Long.parseLong(AppUtils.currentTimeString()); return retour;}
	public void setPosition(int pos){position = String.valueOf(pos);}
	public void setPlaying(Boolean state){playing = state?"1":"0";}
	public Boolean isPlaying() { return playing.equals("1");}
	public void togglePlaying(){playing = isPlaying()?"0":"1";}
	/**
	 * Example: position 30000, elapsed 0 and duration 120000 give 25; a zero duration returns 0
	 * instead of dividing.
	 */
	public float getProgressPercent() {float retour = 0; if (getDuration() != 0) {retour = (((float)getPosition() + (float)getElapsed())*100)/(float)getDuration();} return retour;}
	public int getCurrentPosition() {int retour = getPosition() + getElapsed(); return retour;}
	/**
	 * Time since the last update, set to 0 when negative or longer than the duration.
	 */
	public int getElapsed() {Long retour = AppUtils.currentTime() -getUpdateTime(); if (retour > getDuration()) retour = (long) 0; if (retour < 0) retour = (long) 0; String ret = ((String.valueOf(retour))); return Integer.parseInt(ret);}
	/**
	 * Capped at the duration and shown as m:ss: 75000 gives sec 75, so "1:15".
	 */
	public String getCurrentTimeText() {int pos=getCurrentPosition(); if (pos > (int)getDuration()) pos = (int)getDuration(); int sec=pos/1000;String min=String.valueOf(sec/60);String s=String.format("%02d",sec%60);return min+":"+s;}
	public String getDurationText(){int sec=getDuration()/1000;String min=String.valueOf(sec/60);String s=String.format("%02d",sec%60);return min+":"+s;}
	public Boolean isFinished(){return (getCurrentPosition()>getDuration());}
}
