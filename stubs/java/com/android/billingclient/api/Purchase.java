// Stand-in for the Google Play Billing Library (com.android.billingclient), which the package
// registry here does not serve. Only the members the app calls; there is no Play store behind it.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    Purchase(String sku, int purchaseState, boolean acknowledged, String purchaseToken) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", state=" + purchaseState + ", acknowledged=" + acknowledged + "}";
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
