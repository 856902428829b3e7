/*
 * Keeps a started service listening for location fixes from both the network and GPS providers and
 * rebroadcasts the better ones. onStartCommand registers one shared LocationUpdateListener. Each
 * fix it receives is compared with lastLocation by isBetterLocation, and an accepted fix replaces
 * lastLocation and is broadcast as latitude and longitude strings. onDestroy unregisters the
 * listener, and onHandleIntent is empty, so all the work is done in the listener callbacks.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

public class LocationService extends IntentService {


    Intent serviceIntent;
    public LocationUpdateListener locationListener;
    public LocationManager locationManager;
    /**
     * The last accepted fix; it is null until the first fix, which isBetterLocation then always
     * accepts.
     */
    public Location lastLocation = null;

    /**
     * Two null providers count as equal, so fixes that have no provider are treated as coming from
     * the same source.
     */
    private boolean isEqualNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * Example: the previous fix is 10 m accurate, and a new fix from the same provider comes 30 s
     * later at 150 m. The time delta of 30000 is within two minutes, accuracyDelta is 140, which
     * is less accurate but not over 200, so the fix is accepted; at 250 m it would be rejected.
     * Any fix more than two minutes older is always rejected.
     */
    protected boolean isBetterLocation(Location location, Location previousLocation) {
        if (previousLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - previousLocation.getTime();
        final int TWO_MINUTES = 1000 * 60 * 2;

        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // The float difference is truncated toward zero, so a gap under one metre counts as
        // neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - previousLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isEqualNullSafe(location.getProvider(), previousLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }


    private void broadcastLocation(String Latitude, String Longitude) {
        try {
            Intent intent = new Intent();
            // This is an implicit broadcast: any receiver registered for this action string gets
            // both coordinates as string extras.
            intent.setAction("com.lorlelor.sonikdriver");
            intent.putExtra("Latitude", Latitude);
            intent.putExtra("Longitude", Longitude);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LocationService() {
        super("LocationService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceIntent = new Intent("com.lorlelor.sonikdriver.ui.activities.LocationService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("STOP_SERVICE", "DONE");
        // One object was registered with both providers, so this single call stops updates from
        // both.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    @SuppressLint("MissingPermission")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Lifts all StrictMode thread checks for the thread that runs onStartCommand, which is the
        // main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A second start keeps the one listener, so its updates are not delivered twice.
            if (locationListener == null) {
                locationListener = new LocationUpdateListener();
            }
            // A zero minimum time and distance ask for every update each provider produces. Both
            // providers feed the same listener, so isBetterLocation chooses across them. A failure
            // here, such as a missing provider, is only printed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand is then called again with a null intent.
        return START_STICKY;
    }


    public class LocationUpdateListener implements LocationListener {


        @Override
        public void onLocationChanged(Location location) {
            Log.i("******************", "Location changed");
            if (isBetterLocation(location, lastLocation)) {
                lastLocation = location;
                location.getLatitude();
                location.getLongitude();
                broadcastLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Disabling either provider calls the static DashBoardActivity.initContainer; enabling
            // a provider or a status change does nothing.
            DashBoardActivity.initContainer();
        }
    }
}
