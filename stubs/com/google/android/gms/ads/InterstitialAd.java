// Stand-in for Google Mobile Ads, which no registry here serves. As with no ad server, loadAd
// never loads an ad: isLoaded() stays false, show() has nothing to show and no callback fires.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Drops the id, which the real class keeps for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
