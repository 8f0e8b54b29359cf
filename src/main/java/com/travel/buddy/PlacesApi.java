package com.travel.buddy;

/**
 * Where the Places web service is. The system property places.api overrides the default address, so
 * that runs and tests can point the app at a server on this machine.
 */
public final class PlacesApi {

    public static final String DEFAULT_URL = "https://maps.googleapis.com/maps/api/place/";

    public static String baseUrl() {
        return System.getProperty("places.api", DEFAULT_URL);
    }
}
