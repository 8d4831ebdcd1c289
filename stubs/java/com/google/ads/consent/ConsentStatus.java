// Stand-in for the Google Mobile Ads Consent SDK (com.google.android.ads.consent:consent-library),
// which the package registry here does not serve. Only the members the app calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
