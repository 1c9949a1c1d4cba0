/*
 * The host's part for the tests and the start (Robolectric is the app's host here): starts the
 * stand-in servers once and points the app's two address settings at them, gives AsyncTask the
 * thread-pool executor that Android gives apps of this target, and sets the device's last known
 * network location.
 */
package com.prinora;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public final class Hosts {
    private Hosts() {
    }

    public static void start() throws IOException {
        if (System.getProperty("prinora.weatherbug.url") == null) {
            System.setProperty("prinora.weatherbug.url", WeatherbugServer.start("stubs/hosts/weatherbug-places.txt"));
            System.setProperty("prinora.calibration.url", CalibrationServer.start("stubs/hosts/calibration-phrases.txt"));
        }
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }
}
