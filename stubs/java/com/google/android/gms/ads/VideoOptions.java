// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
// package registry here does not serve. Only the members the app calls; there is no ad server.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    // No video ever plays here, so the options go nowhere.
    public static final class Builder {
        /**
         * Drops startMuted; the SDK keeps it.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
