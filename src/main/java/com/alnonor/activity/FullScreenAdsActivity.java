package com.alnonor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alnonor.R;

/**
 * This Activity contains Interstitial Ad.
 */
public class FullScreenAdsActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ads);
    /*Interstitial*/

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        //Create AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();

        //load ad
        interstitialAd.loadAd(adRequest);


        // The ad is shown as soon as it loads, and closing it ends the activity. An ad that fails
        // to load ends it as well, so the empty layout does not stay on screen.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void showInterstitial() {
        // show() is called only once the ad reports it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }
}
