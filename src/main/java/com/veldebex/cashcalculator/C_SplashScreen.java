/*
 * Shows a splash screen for three seconds, then opens C_StartActivity and closes itself. While it
 * waits, it creates an interstitial ad, starts it loading and keeps it in a static field that
 * C_MainActivity shows later. The listener reloads the ad after each dismissal so it can be shown
 * again.
 */
package com.veldebex.cashcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class C_SplashScreen extends AppCompatActivity {

    /**
     * Static so the ad outlives this activity, which finishes after the delay; it stays null until
     * setupInterstitialAd has run in this process.
     */
    public static InterstitialAd interstitialAd;

    /**
     * 3000 milliseconds, so the splash shows for three seconds.
     */
    private static int splashDelayMillis = 3000;

    private final Handler handler = new Handler();

    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal readies a fresh ad for the next time it is shown.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("errror", ":" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        setupInterstitialAd();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing after the start takes the splash off the back stack, so Back from
                // C_StartActivity does not return here.
                Intent i = new Intent(C_SplashScreen.this,C_StartActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, splashDelayMillis);

    }

    @Override
    protected void onDestroy() {
        // Leaving within the delay, or a restart, cancels the pending move to C_StartActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



}
