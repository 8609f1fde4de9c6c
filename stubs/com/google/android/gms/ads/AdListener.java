// Stand-in for Google Mobile Ads, which no registry here serves: the callbacks the app overrides.
// No ad is ever loaded, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
