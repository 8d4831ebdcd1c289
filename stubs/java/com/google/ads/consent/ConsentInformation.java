// Stand-in for the Google Mobile Ads Consent SDK (com.google.android.ads.consent:consent-library),
// which the package registry here does not serve. Only the members the app calls.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

// There is no consent server, so the user's location is unknown (treated like the EEA) and the
// status is the one last stored with setConsentStatus, kept in the app's SharedPreferences.
public final class ConsentInformation {
    private static final String PREFS = "consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Ignores the publisher ids and never reports failure, unlike the real SDK, which asks a
     * server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(storedStatus()));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    private ConsentStatus storedStatus() {
        String name = prefs.getString(KEY_STATUS, null);
        if (name != null) {
            for (ConsentStatus s : ConsentStatus.values()) {
                if (s.name().equals(name)) {
                    return s;
                }
            }
        }
        return ConsentStatus.UNKNOWN;
    }
}
