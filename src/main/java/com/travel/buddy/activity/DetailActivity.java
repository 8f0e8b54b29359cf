/*
 * Shows one place picked on the search screen (its first photo, name, address and rating), then
 * asks the Places details endpoint for that place's reviews and lists them. The place arrives
 * through the static searchPlaces field rather than the Intent, so the caller must assign it
 * before starting this screen. The directions button turns the same place's coordinates and name
 * into a maps URL and opens it in the Maps app. The request queue that getData creates is kept in
 * a field so that onDestroy can stop it.
 */
package com.travel.buddy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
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
import com.squareup.picasso.Picasso;
import com.travel.buddy.PlacesApi;
import com.travel.buddy.R;
import com.travel.buddy.adapter.ReviewsAdapter;
import com.travel.buddy.model.Reviews;
import com.travel.buddy.model.SearchPlaces;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {

    ImageView imageIcon;
    TextView textTitle, textAddress;
    Button buttonDirections;
    RatingBar ratingBar;
    RecyclerView recyclerView;
    ArrayList<Reviews> reviewsArrayList;
    RequestQueue requestQueue;

    /**
     * SearchActivity sets this before starting the screen. If it is null, the views stay empty, no
     * details request is made and directions do nothing.
     */
    public static SearchPlaces searchPlaces;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        imageIcon = findViewById(R.id.imageIcon);
        textTitle = findViewById(R.id.textTitle);
        textAddress = findViewById(R.id.textAddress);
        buttonDirections = findViewById(R.id.buttonDirections);
        ratingBar = findViewById(R.id.ratingBar);
        recyclerView = findViewById(R.id.recyclerView);

        if (searchPlaces != null) {

            // The photo loads only when the list has an entry and its first reference is a
            // non-empty string. Otherwise imageIcon keeps whatever the layout gives it.
            if (searchPlaces.photosArrayList.size() > 0 && searchPlaces.photosArrayList.get(0).photoReference != null && !searchPlaces.photosArrayList.get(0).photoReference.isEmpty())
                Picasso.with(this).load(searchPlaces.photosArrayList.get(0).photoReference).placeholder(R.mipmap.ic_launcher).into(imageIcon);

            textTitle.setText(searchPlaces.name);
            // String concatenation turns a null address into the text "Address : null".
            textAddress.setText("Address : " + searchPlaces.address);
            // The rating is a double and is narrowed to float for the RatingBar.
            ratingBar.setRating((float) searchPlaces.rating);


            // getData reads searchPlaces.placeId, so it is called only inside this null check.
            getData();

        }

        // The listener is attached even when searchPlaces is null, which is why onClick checks it
        // again.
        buttonDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (searchPlaces == null)
                    return;

                String directionsRequest = String.format(Locale.ENGLISH,
                        "http://maps.google.com/maps?daddr=%f,%f (%s)",
                        searchPlaces.latitude,
                        searchPlaces.longitude,
                        searchPlaces.name);

                Intent directions =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(directionsRequest))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Pins the intent to the Maps app's activity. When that component is not
                // installed, startActivity throws ActivityNotFoundException.
                directions.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(directions);
            }
        });
    }


    /**
     * Builds the details URL for searchPlaces.placeId and sends one GET through Volley when a
     * network is available. Reviews are listed only when the JSON status equals "OK", ignoring
     * case. Requires searchPlaces to be non-null.
     */
    public void getData() {

        // The fields parameter limits the reply to name, price level, reviews and phone, and only
        // the reviews are read below.
        final String Url = PlacesApi.baseUrl() + "details/json?placeid=" + searchPlaces.placeId +
                "&fields=name,price_level,review,formatted_phone_number&key=YOUR_API_KEY";

        // When offline, only a toast is shown, no queue is created and requestQueue stays null.
        if (isOnline(this)) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.v("Response", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // getString throws JSONException when "status" is missing, which the catch
                        // below handles.
                        String status = jsonObject.getString("status");

                        // Any other status leaves the review list empty and shows no message.
                        if (status.equalsIgnoreCase("OK")) {

                            JSONObject jsonResult = jsonObject.getJSONObject("result");

                            // A result with no "reviews" key throws here, so no adapter is set.
                            JSONArray jsonArray = jsonResult.getJSONArray("reviews");

                            // A fresh list is built for each response rather than appended to.
                            reviewsArrayList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                Reviews reviews = new Reviews(jsonArray.getJSONObject(i));

                                reviewsArrayList.add(reviews);
                            }

                            ReviewsAdapter reviewsAdapter = new ReviewsAdapter(DetailActivity.this, reviewsArrayList);
                            // Volley delivers responses on the main thread, so setting the adapter
                            // directly here is allowed.
                            recyclerView.setAdapter(reviewsAdapter);

                        }

                    } catch (Exception e) {
                        // Parse failures are only logged and no toast is shown.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {

                        // Branches are tested from top to bottom, so the first type that matches
                        // the error picks the message.
                        if (error instanceof NetworkError) {

                            Toast.makeText(DetailActivity.this, "NetworkError", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof ParseError) {
                            Toast.makeText(DetailActivity.this, "ParseError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(DetailActivity.this, "ServerError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(DetailActivity.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(DetailActivity.this, "NoConnectionError", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(DetailActivity.this, "TimeoutError", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DetailActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(DetailActivity.this, "Error Occurred", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            });

            // 500000 ms is a 500-second socket timeout. With 0 retries the request is tried
            // exactly once, so the backoff multiplier never applies.
            int socketTimeout = 500000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            // A new queue is made on each call and kept in the field for onDestroy.
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);

        } else {
            Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Returns true when the active network is connected or still connecting. A request may
     * therefore still fail and reach the error listener. A null ConnectivityManager or no active
     * network gives false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * requestQueue is null when getData never sent a request, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads, which would otherwise outlive the screen.
        if (requestQueue != null)
            requestQueue.stop();
    }
}
