package com.travel.buddy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's part for the app on Robolectric: the Places stand-in of stubs/ running on this machine
 * with the app pointed at it, the location permission granted and a GPS fix.
 */
public final class TestHost {

    public static final double LATITUDE = 40.7580, LONGITUDE = -73.9855;
    private static String placesUrl;

    public static synchronized String start() throws Exception {
        if (placesUrl == null) {
            Process server = new ProcessBuilder("python3", new File("stubs/places_server.py").getAbsolutePath())
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            placesUrl = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        }
        System.setProperty("places.api", placesUrl);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return placesUrl;
    }

    /** Runs the main looper until the condition holds, for 10 s at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
