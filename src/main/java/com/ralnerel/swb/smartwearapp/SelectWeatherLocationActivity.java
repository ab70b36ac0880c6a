/*
 * Keeps the list of weather locations, which always starts with the device-location entry, and
 * lets the user add places through an autocomplete field backed by a Google API client. onCreate
 * connects the client, builds the places adapter and only then calls initViews, so the input field
 * can take that adapter. setupList reloads the saved locations and rebuilds the list with its
 * click handlers. addLocation and removeLocation store changes through
 * AppUtils.setWeatherLocation, and onDestroy disconnects the client.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ralnerel.swb.link.Adapters.PlaceAutocompleteAdapter;
import com.ralnerel.swb.link.Adapters.WeatherLocListAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public class SelectWeatherLocationActivity extends ListActivity implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    static Context appContext;
    static Context activityContext;
    protected com.google.android.gms.common.api.GoogleApiClient apiClient;
    ThemeSettings settings = null;
    String confKey = "Conf";
    private static WeatherLocListAdapter adapter;
    List<String> locations = new ArrayList();
    String tag = "SelectWeatherLocationActivity";
    ImageView addButton;
    RelativeLayout newLocationDialog;
    AutoCompleteTextView locationInput;

    /**
     * Passed as the bounds argument when PlaceAutocompleteAdapter is built.
     */
    private static final LatLngBounds worldBounds = new LatLngBounds(
            new LatLng(-57.965341647205726, 144.9987719580531), new LatLng(
            72.77492067739843, -9.998857788741589));

    String iconRef;
    Boolean isAdding = false;
    String pendingName = "";
    PlaceAutocompleteAdapter placesAdapter;

    private BroadcastReceiver receiver = new WeatherLocationMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.listview_gpslocations);

        settings = AppUtils.loadSettings(appContext);

        Bundle extras = getIntent().getExtras();

        // Requires extras on the launching intent; a null Bundle would throw here.
        iconRef = extras.getString("iconref");

        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.places.e.c)
                .addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this).build();

        // The connection completes later; onConnected and onConnectionSuspended take no action,
        // and a failure is only logged.
        apiClient.connect();

        // Built before initViews, which hands it to locationInput; reversing the order would give
        // the field a null adapter.
        placesAdapter = new PlaceAutocompleteAdapter(this, android.R.layout.simple_list_item_1, apiClient, worldBounds, null);

        initViews();

        setupList();

        // Unregistered in onDestroy, together with the client disconnect.
        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectWeatherLocationActivity"));
    }

    final void setupList() {

        // Reloads first, so the new adapter sees the current saved locations and not the list from
        // an earlier call.
        reloadLocations();

        adapter = new WeatherLocListAdapter(this, R.layout.row_list_weatherlocs, locations);
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener(new WeatherLocationItemLongClickListener(this));

        getListView().setOnItemClickListener(new WeatherLocationItemClickListener(this));
    }

    private void reloadLocations() {
        locations = new ArrayList();
        // Always at position 0, so saved locations start at position 1.
        locations.add(getString(R.string.devicelocation));

        String data = AppUtils.loadWeatherLocations(appContext);
        // Empty pieces are skipped below; e.g. pieces "Paris", "" and "Rome" give the list: device
        // location, Paris, Rome.
        String[] dataStr = AppUtils.split(data, "::weatherloc::");

        for (int i = 0; i < dataStr.length; i++) {

            if (!dataStr[i].equals("")) {
                locations.add(dataStr[i]);
            }
        }


    }

    private void initViews() {

        newLocationDialog = (RelativeLayout) findViewById(R.id.newlocdialog);
        newLocationDialog.setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.lineicon)).setImageBitmap(AppUtils.getIcon(appContext, "pin"));
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectlocation);

        locationInput = (AutoCompleteTextView) findViewById(R.id.newloc);

        // Needs placesAdapter to exist already, which onCreate ensures by building it first.
        locationInput.setAdapter(placesAdapter);

        locationInput.setOnItemClickListener(new WeatherLocationAutocompleteListener(this));

        locationInput.addTextChangedListener(new LocationTextWatcher(this));

        ImageView editloc = ((ImageView) findViewById(R.id.okloc));
        editloc.setImageBitmap(AppUtils.getIcon(appContext, "check"));
        editloc.setOnClickListener(new WeatherLocationConfirmClickListener(this));

        addButton = (ImageView) findViewById(R.id.add);
        addButton.setImageBitmap(AppUtils.getIcon(appContext, "add2"));
        addButton.setOnClickListener(new WeatherLocationResetClickListener(this));


    }

    final void addLocation(String locInfo) {

        // Calls AppUtils.setWeatherLocation with the flag set to true, where removeLocation passes
        // false. The list on screen is not touched here and changes only when setupList runs
        // again.
        AppUtils.setWeatherLocation(appContext, locInfo, true);
    }

    final void removeLocation(String locInfo) {
        AppUtils.setWeatherLocation(appContext, locInfo, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);

        // Paired with the connect call in onCreate.
        apiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) { }

    @Override
    public void onConnectionSuspended(int i) { }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only written to the log, with an empty tag; nothing retries it.
        Log.v("", connectionResult.toString());
    }



}
