// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
// package registry here does not serve. Only the members the app calls; there is no ad server.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
