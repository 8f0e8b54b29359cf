/*
 * Runs a Places text search near the device's location for the category passed in the "Search"
 * extra, lists the results nearest first, and puts a red marker for each on a map. The search
 * response and the map-ready callback can arrive in either order. Both write shared fields
 * (placesArrayList and googleMap), and whichever arrives second calls loadMap, which needs both.
 * Tapping a marker finds the place by its title, stores it in DetailActivity.searchPlaces and
 * opens the details screen. The queue that getData creates is kept so onDestroy can stop it.
 */
package com.travel.buddy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.travel.buddy.GPSTracker;
import com.travel.buddy.PlacesApi;
import com.travel.buddy.R;
import com.travel.buddy.adapter.SearchAdapter;
import com.travel.buddy.model.SearchPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements OnMapReadyCallback {

    GPSTracker gpsTracker;
    RecyclerView recyclerView;
    ArrayList<SearchPlaces> placesArrayList;
    /**
     * The camera box around all results, assigned only inside loadMap.
     */
    LatLngBounds bounds;
    /**
     * Stays null when the Intent has no extras.
     */
    String searchBy;
    private GoogleMap googleMap;
    ProgressBar progressBar;

    SupportMapFragment mapFragment;
    /**
     * Reassigned on each pass of loadMap's loop. Afterwards it holds the options of the last place
     * in the sorted list, which the marker listener reads.
     */
    MarkerOptions marker;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // getData reads the tracker's coordinates, so the tracker must exist before the getData
        // call at the end of onCreate.
        gpsTracker = new GPSTracker(this);

        // Without extras, searchBy stays null and concatenation puts "null" into the query.
        if (getIntent().getExtras() != null)
            searchBy = getIntent().getStringExtra("Search");

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        // Hidden again on a parsed response or on an error, including a body that fails JSON
        // parsing.
        progressBar.setVisibility(View.VISIBLE);

        DividerItemDecoration dividerItemDecoration =  new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the app's drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // onMapReady runs later and assigns googleMap. getData is started in parallel, not after
        // it, so whichever of the two finishes last loads the map.
        mapFragment.getMapAsync(this);

        getData();
    }

    /**
     * Builds the text-search URL from searchBy and the tracker's coordinates, then sends one GET
     * through Volley when a network is available. For example, "Cafe" at 40.7, -74.0 gives
     * "textsearch/json?query=Cafe&location=40.7,-74.0" after the base URL.
     */
    public void getData() {

        final String Url = PlacesApi.baseUrl() + "textsearch/json?query=" + searchBy
                + "&location="
                + gpsTracker.getLatitude()
                + "," + gpsTracker.getLongitude() + "&key=YOUR_API_KEY";

        if (isOnline(this)) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.v("Response", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Hidden as soon as the body parses, before the status check. A status
                        // other than "OK" therefore hides the bar and shows nothing else.
                        progressBar.setVisibility(View.GONE);

                        String status = jsonObject.getString("status");

                        if (status.equalsIgnoreCase("OK")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("results");

                            // A fresh list for each response. onMapReady reads this field if the
                            // map becomes ready afterwards.
                            placesArrayList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                SearchPlaces searchPlaces = new SearchPlaces(getApplicationContext(), jsonArray.getJSONObject(i));

                                placesArrayList.add(searchPlaces);
                            }

                            // Sorts ascending by distance. For example, 3.2, 0.8 and 1.5 become
                            // 0.8, 1.5 and 3.2. Collections.sort is stable, so places with equal
                            // distances keep the order of the response.
                            Collections.sort(placesArrayList, new Comparator<SearchPlaces>() {
                                @Override
                                public int compare(SearchPlaces place1, SearchPlaces place2) {

                                    Double distance1 = place1.distance;
                                    Double distance2 = place2.distance;

                                    if (distance1.compareTo(distance2) < 0) {
                                        return -1;
                                    } else if (distance1.compareTo(distance2) > 0) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            // The adapter receives the sorted list, so row order matches the index
                            // each marker stores in its snippet.
                            SearchAdapter searchAdapter = new SearchAdapter(SearchActivity.this, placesArrayList);
                            recyclerView.setAdapter(searchAdapter);

                            // If loadMap throws, the catch below reports it after the list is
                            // already shown.
                            if (googleMap != null)
                                loadMap();
                        }

                    } catch (Exception e) {
                        // Reached by JSON errors, by failures while building places, and by
                        // exceptions thrown from loadMap.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SearchActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {
                        // Hidden first so it is gone whichever message follows.
                        progressBar.setVisibility(View.GONE);
                        // Branches are tested from top to bottom, so the first type that matches
                        // the error picks the message.
                        if (error instanceof NetworkError) {

                            Toast.makeText(SearchActivity.this, "NetworkError", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(SearchActivity.this, "ParseError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(SearchActivity.this, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(SearchActivity.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(SearchActivity.this, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(SearchActivity.this, "TimeoutError", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SearchActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(SearchActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            });

            // 500000 ms is a 500-second socket timeout, and 0 retries means one attempt only.
            int socketTimeout = 500000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            // A new queue is made on each call and kept for onDestroy.
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);

        } else {
            // No request is made here, and requestQueue stays null.
            Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Runs once the map is ready. setMyLocationEnabled needs location permission already granted
     * and throws SecurityException without it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.setMyLocationEnabled(true);

        // The search answered first; an empty list has no bounds to fit.
        if (placesArrayList != null && !placesArrayList.isEmpty())
            loadMap();

    }

    /**
     * Requires googleMap and placesArrayList to be non-null. It adds one red marker per place,
     * titled with the name and carrying the list index as its snippet. It then moves the camera to
     * fit every place with 50 px of padding and installs the marker-tap handler.
     */
    public void loadMap() {

        for (int i = 0; i < placesArrayList.size(); i++) {

            marker = new MarkerOptions().position(new LatLng(placesArrayList.get(i).latitude, placesArrayList.get(i).longitude));
            marker.title(placesArrayList.get(i).name);
            // The index in the sorted list as text, for example "0" for the nearest place.
            marker.snippet("" + i);
            marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            googleMap.addMarker(marker);
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // The fragment is looked up again by id to get its root view.
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();

        // Bounds are fitted only while the view's tree observer is alive.
        if (mapView.getViewTreeObserver().isAlive()) {

            for (int i = 0; i < placesArrayList.size(); i++) {

                builder.include(new LatLng(placesArrayList.get(i).latitude, placesArrayList.get(i).longitude));

            }
            // build needs at least one point, so an "OK" response with an empty results array
            // throws here, and the response's catch handles it.
            bounds = builder.build();

            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }

        // Returning true consumes the tap, so the map's default info window and camera move do not
        // run.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                marker.visible(false);
                clickedMarker.hideInfoWindow();
                String clickedMarkerTitle;

                // When a marker has no title, the last place's title from the loop above is used
                // instead.
                if (clickedMarker.getTitle() != null)
                    clickedMarkerTitle = clickedMarker.getTitle();
                else
                    clickedMarkerTitle = marker.getTitle();


                // Matches by name, ignoring case, and the first match wins. Two places both named
                // "Cafe" therefore both open the nearer one, because the list is sorted.
                for (int i = 0; i < placesArrayList.size(); i++) {

                    if ((placesArrayList.get(i).name).equalsIgnoreCase(clickedMarkerTitle)) {

                        // Must be assigned before startActivity, because DetailActivity reads it
                        // in onCreate.
                        DetailActivity.searchPlaces = placesArrayList.get(i);
                        startActivity(new Intent(SearchActivity.this, DetailActivity.class));
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns true when the active network is connected or still connecting. A null manager or no
     * active network gives false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * requestQueue is null when no request was sent, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads, which would otherwise outlive the screen.
        if (requestQueue != null)
            requestQueue.stop();
    }

}
