/*
 * Builds one place from a text-search result object. The name, place_id and geometry.location
 * fields are required, and a missing one throws JSONException. Address, rating and photos fall
 * back to empty, 0 and no photos. Each photo reference becomes a full photo request address, and
 * the distance is measured from the device's last known position at the moment of parsing.
 */
package com.travel.buddy.model;

import android.content.Context;
import android.location.Location;

import com.travel.buddy.GPSTracker;
import com.travel.buddy.PlacesApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result of the Places text search, with its distance in metres from the device.
 */
public class SearchPlaces {

    public String name, address, placeId;
    public double rating, latitude, longitude, distance;
    public ArrayList<Photos> photosArrayList = new ArrayList<>();

    public SearchPlaces(Context context, JSONObject jsonObject) throws JSONException {
        name = jsonObject.getString("name");
        address = jsonObject.optString("formatted_address");
        placeId = jsonObject.getString("place_id");
        rating = jsonObject.optDouble("rating", 0);

        JSONObject location = jsonObject.getJSONObject("geometry").getJSONObject("location");
        latitude = location.getDouble("lat");
        longitude = location.getDouble("lng");

        JSONArray photos = jsonObject.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            // The base address is read for every photo, so the places.api property must be set
            // before parsing for photos to point at the chosen server.
            photosArrayList.add(new Photos(PlacesApi.baseUrl() + "photo?maxwidth=400&photoreference="
                    + photos.getJSONObject(i).getString("photo_reference") + "&key=YOUR_API_KEY"));
        }

        // With no fix, GPSTracker reports 0, 0 and the distance is measured from there.
        // distanceBetween writes metres into results[0].
        GPSTracker gpsTracker = new GPSTracker(context);
        float[] results = new float[1];
        Location.distanceBetween(gpsTracker.getLatitude(), gpsTracker.getLongitude(), latitude, longitude, results);
        distance = results[0];
    }
}
