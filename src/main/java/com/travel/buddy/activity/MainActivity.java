/*
 * Home screen with four category buttons. Each button starts the search screen with a fixed
 * "Search" extra and then tries to show a full-screen ad. It also loads a banner ad and renders
 * the privacy-policy string resource as clickable HTML. One interstitial object is loaded in
 * onCreate and reloaded after every tap, so an ad appears only when a load finished before that
 * tap.
 */
package com.travel.buddy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.travel.buddy.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button buttonCafe, buttonRestroom, buttonAttractions, buttonGasStation;
    TextView textPrivacy;
    /**
     * A single interstitial reused for all taps. It is created in onCreate, so onClick and showAds
     * depend on onCreate having run.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, getString(R.string.google_ad_id));

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        buttonCafe = findViewById(R.id.buttonCafe);
        // The query each button sends is decided by its view id in onClick, not by the field name
        // it is stored in.
        buttonRestroom = findViewById(R.id.buttonRestaurant);
        buttonAttractions = findViewById(R.id.buttonGas);
        buttonGasStation = findViewById(R.id.button4);
        textPrivacy = findViewById(R.id.textPrivacyPolicy);

        String text = getResources().getString(R.string.privacy_policy);

        // Without LinkMovementMethod, links in the HTML would render but not react to taps.
        textPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The resource text is parsed as HTML, so its tags become styled spans and links.
        textPrivacy.setText(Html.fromHtml(text));


        // All four buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        buttonAttractions.setOnClickListener(this);
        buttonRestroom.setOnClickListener(this);
        buttonCafe.setOnClickListener(this);
        buttonGasStation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The ids map to queries as follows: buttonCafe → "Cafe", buttonRestaurant → "Restroom",
        // buttonGas → "Attractions", button4 → "GasStation". SearchActivity puts this string into
        // its text-search query.
        switch (view.getId()) {

            case R.id.buttonCafe: {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("Search", "Cafe");
                startActivity(intent);
                // The search screen is started before any ad is shown.
                showAds();
            }
            break;
            case R.id.buttonRestaurant: {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("Search", "Restroom");
                startActivity(intent);
                showAds();
            }
            break;
            case R.id.buttonGas: {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("Search", "Attractions");
                startActivity(intent);
                showAds();
            }
            break;

            case R.id.button4: {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("Search", "GasStation");
                startActivity(intent);
                showAds();
            }
            break;

        }

    }

    /**
     * Shows an ad only if one is already loaded, then starts a new ad request for the next tap.
     * Loading is asynchronous, so onCreate starts the first request.
     */
    private void showAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // No ad this time, but navigation has already happened.
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // Runs whether or not an ad was just shown.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
