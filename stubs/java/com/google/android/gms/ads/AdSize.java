// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
// package registry here does not serve. Only the members the app calls; there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize();
    }
}
