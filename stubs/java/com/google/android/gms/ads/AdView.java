// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
// package registry here does not serve. Only the members the app calls; there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    // With no ad server, the size and the unit go nowhere.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // No listener can be set on this stand-in (the app sets none), so the no-fill answer has
    // nowhere to go; the load is still counted.
    public void loadAd(AdRequest request) {
        AdRequest.loadWithoutFill(() -> null);
    }
}
