// Stand-in for the Places API entry point (obfuscated name e; play-services-places is not served by
// any registry). Field c is the geo-data API to add to a GoogleApiClient. Its client asks for a
// service that nothing offers, so it never connects.
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class e {

    private static final Api.ClientKey<PlacesClient> CLIENT_KEY = new Api.ClientKey<>();

    /** The geo-data API. */
    public static final Api<Api.ApiOptions.NoOptions> c = new Api<>("GEO_DATA_API",
            new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    return new PlacesClient(context, looper, settings, callbacks, listener);
                }
            }, CLIENT_KEY);

    private e() {
    }

    static final class PlacesClient extends GmsClient<IInterface> {

        PlacesClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
            super(context, looper, 0, settings, callbacks, listener);
        }

        @Override
        protected String getStartServiceAction() {
            return e.class.getName() + ".GEO_DATA_API";
        }

        @Override
        protected String getServiceDescriptor() {
            return PlacesClient.class.getName();
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            return null;
        }
    }
}
