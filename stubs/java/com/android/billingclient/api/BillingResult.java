// Stand-in for the Google Play Billing Library (com.android.billingclient), which the package
// registry here does not serve. Only the members the app calls; there is no Play store behind it.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
