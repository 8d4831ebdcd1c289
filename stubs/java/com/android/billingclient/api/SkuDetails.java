// Stand-in for the Google Play Billing Library (com.android.billingclient), which the package
// registry here does not serve. Only the members the app calls; there is no Play store behind it.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
