// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
// package registry here does not serve. Only the members the app calls; there is no ad server.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** TEST ONLY: number of ad loads made so far (all ad kinds). Tests may reset it to 0. */
    public static int requestsForTest;

    private AdRequest() {
    }

    // Every load goes here: it is counted, and, there being no ad server, it ends in "no fill"
    // delivered on the main looper to whichever listener is current by then.
    static void loadWithoutFill(final ListenerSource source) {
        requestsForTest++;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.currentListener();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    interface ListenerSource {
        AdListener currentListener();
    }

    public static final class Builder {
        // With no ad server, the extras (such as "npa" for non-personalised ads) go nowhere.
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
