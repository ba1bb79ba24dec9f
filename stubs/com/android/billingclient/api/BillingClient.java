// Stand-in for Google Play Billing's BillingClient. There is no store on this machine, so it
// answers unpaid: it connects, returns the products listed with BillingStandIn, owns no purchases,
// and every purchase flow ends cancelled (code 1) without a purchase. Only BillingStandIn's calls
// (made by a test) list products or report a purchase. Callbacks arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    static final List<BillingClient> clients = new ArrayList<>();

    final PurchasesUpdatedListener purchasesListener;
    private boolean ready;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    /**
     * The feature name is ignored: once connected, any feature gets code 0, whereas the library
     * answers -2 for features it lacks.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ready ? new BillingResult(0, "") : new BillingResult(-1, "Service disconnected");
    }

    /**
     * skuType is ignored and every owned purchase is returned, whereas the library returns only
     * purchases of the asked type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(-1, null);
        }
        synchronized (BillingStandIn.class) {
            return new Purchase.PurchasesResult(0, new ArrayList<>(BillingStandIn.owned));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(-1, "Service disconnected"), null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingStandIn.class) {
            for (SkuDetails details : BillingStandIn.listed) {
                if (params.getSkusList().contains(details.d())
                        && (params.getSkuType() == null || params.getSkuType().equals(details.getType()))) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(0, ""), found));
    }

    /** Opens no store screen: the flow starts and then ends cancelled, with nothing bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(-1, "Service disconnected");
        }
        if (purchasesListener != null) {
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(1, "No store here; purchase cancelled"), null));
        }
        return new BillingResult(0, "");
    }

    /**
     * The library answers -1 when it is not connected; this stub acknowledges whether or not
     * startConnection ran.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        int code = 8;
        synchronized (BillingStandIn.class) {
            for (Purchase purchase : BillingStandIn.owned) {
                if (purchase.getPurchaseToken() != null
                        && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledged = true;
                    code = 0;
                }
            }
        }
        final BillingResult result = new BillingResult(code, code == 0 ? "" : "Item not owned");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even without a purchases listener, whereas the library's build throws when none
         * is set.
         */
        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            synchronized (BillingStandIn.class) {
                clients.add(client);
            }
            return client;
        }
    }
}
