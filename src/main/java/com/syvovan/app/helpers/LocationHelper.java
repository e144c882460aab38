/*
 * Wraps the Google Play services fused location provider behind a singleton that must be set up
 * with createInstance and then init, which builds the client and starts connecting. Because the
 * connection is asynchronous, requestUpdates called before onConnected only records the request,
 * and onConnected calls it again once connected. Each location delivered by the provider is stored
 * as the last location and passed to every registered LocationChangedListener. isConnected, set
 * and cleared by the connection callbacks, decides whether getLastLocation asks the provider at
 * all.
 */
package com.syvovan.app.helpers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    //region Fields
    private static LocationHelper instance;

    GoogleApiClient googleApiClient;
    LocationRequest mLocationRequest;

    boolean isConnected = false;
    /**
     * Set when updates are asked for before the client is connected, and cleared once they are
     * actually requested or stopped.
     */
    boolean updateRequested = false;

    Location lastLocation;
    Context context;

    public interface LocationChangedListener
    {
        void onLocationChanged(Location location);
    }

    /**
     * Listeners are kept without duplicates and are called in the order they were added.
     */
    ArrayList<LocationChangedListener> locationChangedListeners = new ArrayList<>();

    //endregion

    //region Static methods
    private LocationHelper(Context context)
    {
        this.context = context;
    }

    public static void createInstance(Context context)
    {
        LocationHelper.instance = new LocationHelper(context);
    }

    public static LocationHelper getInstance()
    {
        return instance;
    }

    //endregion

    public void init()
    {
        // Builds the client only once, so calling init again does not open a second connection.
        if (googleApiClient == null)
        {
            buildGoogleApiClient();
        }
    }

    public void requestUpdates()
    {
        Log.e("LocationHelper", "requestUpdates");
        if (googleApiClient != null && googleApiClient.isConnected())
        {
            Log.e("LocationHelper", "requestUpdates and googleApiClient is connected");
            updateRequested = false;
            mLocationRequest = new LocationRequest();
            // Asks for updates every 10 seconds, accepting them as often as every 5 seconds, at
            // balanced power accuracy.
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
        }
        else
        {
            updateRequested = true;
        }
    }

    public void stopUpdates()
    {
        // Clearing the flag first also cancels a request still waiting for the connection.
        updateRequested = false;
        if (googleApiClient != null && googleApiClient.isConnected())
        {
            mLocationRequest = null;
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    public Location getLastLocation()
    {
        // Returns null while not connected instead of asking the provider.
        if (isConnected)
        {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            return lastLocation;
        }
        return null;
    }

    //region googleApiClient Callbacks
    protected synchronized void buildGoogleApiClient()
    {
        googleApiClient = new GoogleApiClient.Builder(context)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        isConnected = true;
        if (updateRequested)
        {
            // Replays a request made before the connection was ready.
            requestUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        isConnected = false;
    }

    public void addLocationChangedListener(LocationChangedListener locationChangedListener)
    {
        if(!locationChangedListeners.contains(locationChangedListener))
        {
            locationChangedListeners.add(locationChangedListener);
        }
    }

    public void removeLocationChangedListener(LocationChangedListener locationChangedListener)
    {
        if(locationChangedListeners.contains(locationChangedListener))
        {
            locationChangedListeners.remove(locationChangedListener);
        }
    }

    private void fireLocationChanged(Location location)
    {
        for(LocationChangedListener listener : locationChangedListeners)
        {
            // Null entries are skipped.
            if(listener != null)
            {
                listener.onLocationChanged(location);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        isConnected = false;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        lastLocation = location;
        fireLocationChanged(location);
    }
    //endregion
}
