// Stand-in for the Google Play Billing Library (com.android.billingclient), which the package
// registry here does not serve. Only the members the app calls; there is no Play store behind it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    private static final int ITEM_NOT_OWNED = 8;

    // The purchases held by the "store account": one list for the whole process.
    private static final List<Purchase> held = new ArrayList<>();
    private static boolean approveNext;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private boolean pendingEnabled;
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            pendingEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required.");
            }
            if (!pendingEnabled) {
                throw new IllegalArgumentException("enablePendingPurchases() must be called.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, unlike the real client,
     * which binds to the Play Store service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> copy = SkuType.INAPP.equals(skuType) ? heldCopy() : new ArrayList<>();
        return new Purchase.PurchasesResult(copy);
    }

    /**
     * Every requested in-app SKU gets details at the fixed price €1.99, unlike the real client,
     * which returns only products defined for the app.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> details = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getType())) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku, "\u20ac1.99"));
            }
        }
        main.post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    // No payment is taken here: the flow "launches" (OK) and the user's answer arrives later
    // on the listener. It is USER_CANCELED unless a test approved this flow beforehand.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.getSkuDetails().getSku();
        final boolean approved;
        synchronized (held) {
            approved = approveNext;
            approveNext = false;
        }
        main.post(() -> {
            if (!approved) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            Purchase bought = null;
            synchronized (held) {
                if (findOwned(sku) == null) {
                    bought = new Purchase(sku, Purchase.PurchaseState.PURCHASED, false,
                            "stand-in-" + UUID.randomUUID());
                    held.add(bought);
                }
            }
            if (bought == null) {
                // A one-time product already owned cannot be bought twice.
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(bought));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener l) {
        final String token = params.getPurchaseToken();
        main.post(() -> {
            boolean found = false;
            synchronized (held) {
                for (int i = 0; i < held.size(); i++) {
                    Purchase p = held.get(i);
                    if (p.getPurchaseToken().equals(token)) {
                        held.set(i, new Purchase(p.getSku(), p.getPurchaseState(), true, token));
                        found = true;
                        break;
                    }
                }
            }
            l.onAcknowledgePurchaseResponse(new BillingResult(found ? BillingResponseCode.OK : ITEM_NOT_OWNED));
        });
    }

    private static List<Purchase> heldCopy() {
        synchronized (held) {
            return new ArrayList<>(held);
        }
    }

    private static Purchase findOwned(String sku) {
        for (Purchase p : held) {
            if (p.getSku().equals(sku) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return p;
            }
        }
        return null;
    }

    // ---- TEST-ONLY hooks. App code must never call these. ----

    /** TEST ONLY: the next launchBillingFlow is paid for (one shot). */
    public static void approveNextPurchaseForTest() {
        synchronized (held) {
            approveNext = true;
        }
    }

    /** TEST ONLY: puts a purchase straight into the held list, e.g. a PENDING one. */
    public static Purchase holdPurchaseForTest(String sku, int state, boolean acknowledged) {
        Purchase p = new Purchase(sku, state, acknowledged, "stand-in-" + UUID.randomUUID());
        synchronized (held) {
            held.add(p);
        }
        return p;
    }

    /** TEST ONLY: empties the held purchases and clears the approval flag. */
    public static void resetForTest() {
        synchronized (held) {
            held.clear();
            approveNext = false;
        }
    }
}
