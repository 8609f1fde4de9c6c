/*
 * Each instance owns one interstitial, loaded once in the constructor, and both showInterstitial
 * overloads end by starting the given intent from the stored context.
 */
package com.calrovio.flower.crown.photo_editor.app;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests an interstitial at once. A screen is then opened behind the ad when one has loaded, or
 * straight away when none has.
 */
public class Ads {

    private final Context context;
    private final InterstitialAd interstitialAd;

    public Ads(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts here and completes later, so isLoaded is true in showInterstitial only if
        // the ad arrived in between.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Class<?> activity) {
        showInterstitial(new Intent(context, activity));
    }

    public void showInterstitial(final Intent intent) {
        if (interstitialAd.isLoaded()) {
            // Setting the listener on each show replaces any earlier one, so only this intent
            // starts when the ad is closed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    context.startActivity(intent);
                }
            });
            interstitialAd.show();
        } else {
            context.startActivity(intent);
        }
    }
}
