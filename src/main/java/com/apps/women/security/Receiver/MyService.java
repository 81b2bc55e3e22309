/*
 * Started service that follows GPS updates while fine location permission is granted. Each fix
 * becomes a map query link built from the coordinates and is committed under "locLink". If a
 * non-empty "wid" is stored, the link and coordinates are also sent through setLocation, with a
 * callback that shows no progress and ignores the reply. Updates are removed in onDestroy.
 */
package com.apps.women.security.Receiver;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.apps.women.security.DataModel.SignupModel;
import com.apps.women.security.api.CustomCallBacks;
import com.apps.women.security.api.RestServiceConnector;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the last location fix as a map link under "locLink", which every report sends, and
 * reports the place to the server once a user is stored.
 */
public class MyService extends Service implements LocationListener {

    /**
     * Minimum of 10,000 ms between GPS updates.
     */
    private static final long MIN_TIME = 10000;
    /**
     * Minimum of 10 metres of movement between GPS updates.
     */
    private static final float MIN_DISTANCE = 10;

    LocationManager mLocationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the permission the service stops itself, and START_NOT_STICKY keeps the system
        // from restarting it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Later start commands reuse the existing registration instead of adding a second one.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Example: latitude 12.5 and longitude 77.25 give a link ending in q=12.5,77.25.
        String locLink = "https://maps.google.com/maps?q=" + location.getLatitude() + "," + location.getLongitude();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The link is stored before, and whether or not, the network call is made.
        sp.edit().putString("locLink", locLink).commit();
        String wid = sp.getString("wid", "");
        // An empty "wid", which is also the default when none is stored, skips the upload.
        if (!wid.equals("")) {
            RestServiceConnector.getService().setLocation(wid, locLink, location.getLatitude(), location.getLongitude(), callback());
        }
    }

    private CustomCallBacks<SignupModel> callback() {
        // Passing false means no progress dialog is created, since a service has no screen to show
        // one on.
        return new CustomCallBacks<SignupModel>(this, false) {
            @Override
            public void onSucess(SignupModel model, Response response) {
            }

            @Override
            public void onFailure(RetrofitError error) {
            }
        };
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationManager is null if every start was refused for lack of permission.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }
}
