/*
 * Sets up the checkpoint map once the map is ready, so the activity's checkpoints and recorded
 * path appear together. The view is centered on the first checkpoint and then zoomed in over two
 * seconds.
 */
package com.ralnerel.swb.smartwearapp;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralnerel.swb.link.items.GpsPoint;

import java.util.List;

/**
 * Hands the map to the activity and registers it as marker-drag and map-click listener. Places a
 * marker, built with its 0-based index, at each checkpoint. Track points are drawn as one polyline.
 */
class CheckpointsMapReadyCallback implements OnMapReadyCallback {
    final SetCheckpointsActivity activity;

    CheckpointsMapReadyCallback(SetCheckpointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored on the activity so that its drag and click handlers can reach the same map.
        activity.map = googleMap;
        googleMap.setOnMarkerDragListener(activity);
        googleMap.setOnMapClickListener(activity);
        // The marker titles count up from 0, in list order, so a marker's title matches its
        // checkpoint's position in the list.
        int index = 0;
        for (GpsPoint p : (List<GpsPoint>) activity.track.checkpoints.locations) {
            LatLng latLng = p.toLatLng();
            MarkerOptions numberMarker = new MarkerOptions()
                .title(String.valueOf(index))
                .position(latLng).draggable(true);
            googleMap.addMarker(numberMarker);
            index++;
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        index = 0;
        for (GpsPoint p : (List<GpsPoint>) activity.track.track.locations) {
            LatLng latLng = p.toLatLng();
            polylineOptions.add(latLng);
            index++;
        }

        googleMap.addPolyline(polylineOptions);
        // The first checkpoint centers the view, so the checkpoint list must hold at least one
        // point here, or get(0) throws.
        LatLng latLng = ((GpsPoint) activity.track.checkpoints.locations.get(0)).toLatLng();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // Jumps straight to zoom 15, then animates to zoom 17 over 2000 ms; null means no
        // completion callback.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);

    }
}
