// Part of the Google Play Billing stand-in (no such class in the real library): the store's
// state on this machine. It starts empty: no products listed, nothing owned. Only a test's own
// calls fill it; nothing in the app calls it.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {
    static final List<SkuDetails> listed = new ArrayList<>();
    static final List<Purchase> owned = new ArrayList<>();

    private BillingStandIn() {
    }

    /** Lists a product (its JSON listing) so that product queries return it. */
    public static synchronized void listProduct(String skuDetailsJson) throws org.json.JSONException {
        listed.add(new SkuDetails(skuDetailsJson));
    }

    /**
     * Reports a completed purchase: the user now owns it, and every client's purchases listener
     * hears it with code 0 on the main thread.
     */
    public static void reportPurchase(final Purchase purchase) {
        final List<BillingClient> targets;
        synchronized (BillingStandIn.class) {
            owned.add(purchase);
            targets = new ArrayList<>(BillingClient.clients);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BillingClient client : targets) {
                if (client.purchasesListener != null) {
                    client.purchasesListener.onPurchasesUpdated(new BillingResult(0, ""),
                            Collections.singletonList(purchase));
                }
            }
        });
    }

    /** Empties the store: no products, nothing owned, no clients connected. */
    public static synchronized void reset() {
        listed.clear();
        owned.clear();
        BillingClient.clients.clear();
    }
}
