/*
 * Records a circuit from GPS fixes and then follows runs around it. start puts the tracker in
 * state "create": each accepted fix adds to the running distance and is appended to track, and
 * addCheckPoint or saveWithUpdate marks the current position as a checkpoint; each point stores
 * its cumulative distance. startRun switches to state "run": each fix is matched against the
 * recorded track to set the lap and total distance, checkpoints are passed in order, and wrapping
 * past the last one starts a new lap in laps. serialize builds the string that save writes to the
 * "OneTrack" preference and that the string constructor reads back.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.location.Location;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;
import java.util.List;

public class GpsTracker {

    /**
     * Set by startRun to the position where the run began.
     */
    GpsPoint startPoint;
    /**
     * lapCount counts completed laps from 0; trackPointIndex is the index in track of the last
     * recorded point passed in the current lap.
     */
    public int lapCount, trackPointIndex;
    /**
     * Index in checkpoints of the checkpoint being approached.
     */
    public int checkpointIndex;
    float totalDistance = 0;
    /**
     * Latest fix kept by updateLocation; methods that measure from the current position read it,
     * so they need a first fix.
     */
    GpsPoint lastLocation;
    Long lapStartTime;
    Long startTime;
    float lapDistance;
    String state;
    /**
     * Cumulative distance of the last checkpoint, used as the length of one lap.
     */
    float lapLength;
    List laps;
    public Boolean running = false;
    String tag = "ItemGpsTracker";
    String reference;
    public GpsTrack checkpoints; //list item checkpoint
    public GpsTrack track;
    /**
     * While creating, the last point whose distance was added to the count.
     */
    GpsPoint lastCountedPoint;
    float distanceToNext;

    /**
     * Starts with an empty checkpoint list and no track, so start or the string constructor must
     * create track before serialize is called.
     */
    public GpsTracker() {
        reference = AppUtils.generateId();
        checkpoints = new GpsTrack();
    }


    public String serialize() {
        String resultat = "";
        if (reference == null) reference = "";
        resultat = resultat + "::ref::" + reference + "::ref::";
        resultat = resultat + "::chekpointList::" + checkpoints.serialize() + "::chekpointList::";
        resultat = resultat + "::thetrack::" + track.serialize() + "::thetrack::";
        return resultat;
    }


    public GpsTracker(String stringValue) {
        reference = AppUtils.getTagValue(stringValue, "ref");
        String schekpointList = AppUtils.getTagValue(stringValue, "chekpointList");
        AppUtils.logString(MyApp.appContext, tag, "schekpointList", schekpointList);
        checkpoints = new GpsTrack(schekpointList);
        AppUtils.logValue(MyApp.appContext, tag, "ItemGpsTracker chekpointList", checkpoints.size());
        String sthetrack = AppUtils.getTagValue(stringValue, "thetrack");
        track = new GpsTrack(sthetrack);
        AppUtils.logValue(MyApp.appContext, tag, "ItemGpsTracker thetrack", track.size());
        String itemGPSLocationList = AppUtils.getTagValue(stringValue, "itemGPSLocationList");
        laps = new ArrayList<>();
        // laps stays an empty list unless the string holds an itemGPSLocationList value.
        if (!itemGPSLocationList.equals("")) {
            laps = AppUtils.parseLocationList(itemGPSLocationList);
        }
    }

    public void addCheckPoint() {
        if (checkpoints == null) checkpoints = new GpsTrack();
        checkpoints.addLocation(lastLocation);
        AppUtils.logValue(MyApp.appContext, tag, "ItemGpsTracker chekpointList", checkpoints.size());
        AppUtils.logValue(MyApp.appContext, tag, "addCheckPoint getLatitude", (float) lastLocation.location.getLatitude());
        AppUtils.logValue(MyApp.appContext, tag, "addCheckPoint getLongitude", (float) lastLocation.location.getLongitude());
    }


    public void addTrackPoint() {
        if (track == null) track = new GpsTrack();
        track.addLocation(lastLocation);
    }


    public void start(Location location) {
        // Starting discards any earlier circuit, and the given fix becomes both the first
        // checkpoint and the first track point.
        checkpoints = new GpsTrack();
        track = new GpsTrack();
        lastLocation = new GpsPoint(location, 0);
        lastCountedPoint = new GpsPoint(location);
        AppUtils.logValue(MyApp.appContext, tag, "startCheckPointLog  lastLocation == null", lastLocation == null);
        addCheckPoint();
        addTrackPoint();
        totalDistance = 0;
        startTime = location.getTime();
        state = "create";
        running = true;
    }

    public void saveWithUpdate(Context mCtx) {
        // The current position is added as a checkpoint before the string is built, so the saved
        // and sent copy already includes it.
        addCheckPoint();
        String stringValue = serialize();
        AppUtils.savePreference(mCtx, "OneTrack", stringValue);
        AppUtils.sendMessage(mCtx, "updateTrackInfo/" + stringValue);
        AppUtils.logString(mCtx, tag, "save", stringValue);
    }

    public void save(Context mCtx) {
        AppUtils.savePreference(mCtx, "OneTrack", serialize());
        AppUtils.logString(mCtx, tag, "save", serialize());
    }


    public Boolean hasLocation() {
        if (lastLocation == null) return false;
        return true;
    }


    public Boolean isReady() {
        if (hasLocation()) {
            float distance = getDistanceToStart();
            // Ready once the current position is within 5 of the first checkpoint, as measured by
            // GpsPoint.distanceTo.
            if (distance < 5) return true;
        }
        return false;
    }

    public void startRun() {
        AppUtils.logValue(MyApp.appContext, tag, "lastLocation.getLatitude 0", (float) lastLocation.location.getLatitude());
        // Starts at 1 because checkpoint 0 is the start point where the run begins.
        checkpointIndex = 1;
        trackPointIndex = 0;
        startPoint = lastLocation;
        lastCountedPoint = lastLocation;
        laps = new ArrayList<>();
        // One empty lap exists from the start, so getCurrentLap returns laps.get(0) until the
        // first wrap.
        laps.add(new GpsTrack());
        totalDistance = 0;
        lapDistance = 0;
        lapCount = 0;
        lapLength = checkpoints.getLastDistance();

        startTime = lastLocation.getTimeMillis();
        lapStartTime = lastLocation.getTimeMillis();
        state = "run";
        running = true;
        AppUtils.logValue(MyApp.appContext, tag, "getTrackDistance()", getTrackLength());
        AppUtils.logValue(MyApp.appContext, tag, "lastLocation.getLatitude", (float) lastLocation.location.getLatitude());
        AppUtils.logValue(MyApp.appContext, tag, "lastLocation.getLongitude", (float) lastLocation.location.getLongitude());
        AppUtils.logValue(MyApp.appContext, tag, "getNextCheckpoint().getLatitude", (float) getNextCheckpoint().location.getLatitude());
        AppUtils.logValue(MyApp.appContext, tag, "getNextCheckpoint().getLongitude", (float) getNextCheckpoint().location.getLongitude());
    }

    public Boolean isCreating() {
        if (state.equals("create")) return true;
        return false;
    }


    public GpsPoint getNextCheckpoint() {
        return checkpoints.getLocation(checkpointIndex);
    }

    public GpsPoint getFirstCheckpoint() {
        return checkpoints.getLocation(0);
    }

    public GpsPoint getPreviousCheckpoint() {
        return checkpoints.getLocation(Math.max(checkpointIndex - 1, 0));
    }


    public float getDistanceToStart() {
        GpsPoint startLoc = getFirstCheckpoint();
        return lastLocation.distanceTo(startLoc);
    }

    public float updateDistance() {
        distanceToNext = lastLocation.distanceTo(getNextCheckpoint());
        return distanceToNext;
    }

    /**
     * The distance to the next checkpoint as updateDistance last computed it.
     */
    public float getCheckpointDistance() {
        return distanceToNext;
    }

    public Boolean isNearNext() {
        float nextCivePointDist = getNextCheckpoint().getDistance();
        float mtracDist = lapDistance;
        // True once lapDistance is within 4 of the next checkpoint's cumulative distance; for a
        // checkpoint at 200 this holds for any lapDistance above 196.
        if ((nextCivePointDist - mtracDist) < 4) return true;
        return false;
    }


    public Boolean isApproachingNextTrackPoint() {
        // Reads the track points at trackPointIndex and trackPointIndex + 1, so at least that many
        // points must have been recorded.
        float currentDist = lastLocation.distanceTo(track.getLocation(trackPointIndex));
        float nextDist = lastLocation.distanceTo(track.getLocation(trackPointIndex + 1));
        if (nextDist < currentDist) return true;
        return false;
    }


    public float getTrackPointDistance() {
        return track.getLocation(trackPointIndex).getDistance();
    }


    public void updateLocation(Location location) {
        float dist;
        // Fixes whose Android accuracy radius is 20 metres or more are ignored entirely.
        if (location.getAccuracy() < 20) {
            if (running) {
                if (isCreating()) {
                    dist = lastLocation.distanceTo(location);
                    AppUtils.logValue(MyApp.appContext, tag, "updateTracker dist", dist);
                    // While creating, a fix is kept only if it is more than 5 and less than 30
                    // from the last kept fix, so close repeats and long jumps are dropped.
                    if ((dist < 30) & (dist > 5)) { // new point
                        lastLocation = new GpsPoint(location);
                        updateProgress();
                        lastLocation.setDistance(totalDistance);
                        addTrackPoint();  //keep trace
                    }
                } else {
                    lastLocation = new GpsPoint(location);
                    updateProgress();
                    lastLocation.setDistance(totalDistance);
                    addPointToLap();
                }
            } else {
                // When not running, the fix is only remembered, so isReady and start measure from
                // it.
                lastLocation = new GpsPoint(location);
            }
        }
    }


    public void addPointToLap() {
        AppUtils.logValue(MyApp.appContext, tag, "tracksList.size()", laps.size());
        AppUtils.logValue(MyApp.appContext, tag, "getLap()", getLapCount());
        getCurrentLap().addLocation(lastLocation);
    }

    public GpsTrack getCurrentLap() {
        // laps holds one lap more than lapCount, so laps.size() - 1 is the index of the lap added
        // last.
        return (GpsTrack) laps.get(getLapCount() - 1);
    }


    public void startNewLap() {
        AppUtils.logString(MyApp.appContext, tag, "AddLap", "AddLap");
        laps.add(new GpsTrack());
        lapStartTime = lastLocation.getTimeMillis();
        lapDistance = 0;
        trackPointIndex = 0;
        // lapCount therefore stays one below getLapCount, which returns laps.size().
        lapCount = lapCount + 1;
    }


    public int getLapCount() {
        return laps.size();
    }


    public Boolean advanceCheckpoint() {
        Boolean completeCircuit = false;
        // After the last checkpoint the index wraps to 0 and true is returned; with 4 checkpoints
        // the index goes 1, 2, 3, then 0.
        if (checkpointIndex < (checkpoints.size() - 1)) {
            checkpointIndex = checkpointIndex + 1;
        } else {
            checkpointIndex = 0;
            completeCircuit = true;
        }
        return completeCircuit;
    }

    public void updateProgress() {
        if (!isCreating()) {
            // In run mode distances come from the recorded track rather than from summing fixes:
            // passing a track point copies its cumulative distance.
            if (isApproachingNextTrackPoint()) {
                trackPointIndex = trackPointIndex + 1;
                lapDistance = getTrackPointDistance();
                // With lapLength 400, lapCount 1 and a passed track point at 120, lapDistance
                // becomes 120 and totalDistance 520.
                totalDistance = ((float) lapCount * lapLength) + getTrackPointDistance();
            }
            if (isNearNext()) {
                Boolean circuitComplete = advanceCheckpoint();
                if (circuitComplete) {
                    startNewLap();
                }

            }
        } else {
            // In create mode the distance from lastCountedPoint is added only once it exceeds 5,
            // so small moves build up until they pass that limit.
            float dist = lastCountedPoint.distanceTo(lastLocation);
            AppUtils.logString(MyApp.appContext, tag, "updateInfos dist", "dist");
            if (dist > 5) {
                lapDistance = lapDistance + dist;
                totalDistance = totalDistance + dist;
                lastCountedPoint = lastLocation;
            }
        }
    }


    public float getDistanceDone() {
        return  totalDistance;
    }


    public float getSegmentDistance() {
        // For a previous checkpoint at 100 and a next one at 200, a lapDistance of 150 gives 50
        // here, a segment length of 100 and a segment progress of 50.
        return lapDistance - getPreviousCheckpoint().getDistance();
    }

    public float getSegmentLength() {
        return getNextCheckpoint().getDistance() - getPreviousCheckpoint().getDistance();
    }

    public float getSegmentProgress() {
        return (getSegmentDistance() / getSegmentLength()) * 100;
    }

    public float getTotalProgress() {
        // totalDistance spans all laps, so this passes 100 after the first lap: 520 on a 400 track
        // gives 130.
        return totalDistance / getTrackLength() * 100;
    }


    public float getTrackLength() {
        return getLastCheckpoint().getDistance();
    }


    public GpsPoint getLastCheckpoint() {
        // The last checkpoint's cumulative distance is taken as the full track length.
        return checkpoints.getLocation(checkpoints.size() - 1);
    }

}
