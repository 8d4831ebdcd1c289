// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the
// package registry here does not serve. Only the members the app calls; there is no ad server.
package com.google.ads.mediation.admob;

// Only used as the key of the network extras bundle (AdRequest.Builder.addNetworkExtrasBundle).
public final class AdMobAdapter {
}
