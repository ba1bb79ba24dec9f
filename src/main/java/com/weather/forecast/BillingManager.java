/*
 * Singleton around a Play Billing client that runs each operation once the client is connected.
 * runWhenReady runs a task at once when the client is ready; otherwise connectThen starts a
 * connection and runs the task only if setup returns code 0, and stateListener hears every setup
 * result. Purchases are read for the "subs" type and each one read is passed to
 * acknowledgePurchases. New purchases arrive through PurchaseUpdateListener, which routes them to
 * resultListener. The listeners are single fields that the facade replaces rather than adds to.
 */
package com.weather.forecast;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile BillingManager instance;
    public BillingClient client;
    public PurchaseStateListener stateListener;
    public PurchaseResultListener resultListener;
    /**
     * The field initializer runs before the constructor body, so this is already non-null when the
     * constructor passes it to setListener.
     */
    public PurchaseUpdateListener updateListener = new PurchaseUpdateListener();

    public BillingManager() {
        BillingClient.Builder builder = BillingClient.newBuilder(BillingFacade.appContext);
        // The billing library requires pending purchases to be enabled before build().
        builder.enablePendingPurchases();
        builder.setListener(updateListener);
        client = builder.build();
    }

    public static BillingManager getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public void setStateListenerInstance(PurchaseStateListener listener) {
        stateListener = listener;
    }

    /**
     * needReconnect only reaches stateListener; it does not change whether a connection is
     * attempted.
     */
    public void runWhenReady(Runnable runnable, boolean needReconnect) {
        if (client.isReady()) {
            runnable.run();
        } else {
            // If setup returns any code other than 0, the task is dropped, and only stateListener
            // learns the code.
            connectThen(runnable, needReconnect);
        }
    }

    public void runAfterSetup(final Runnable runnable) {
        runWhenReady(runnable, false);
    }

    public void queryPurchases(final PurchaseListener listener) {
        runAfterSetup(new Runnable() {
            @Override
            public void run() {

                List<Purchase> purchases = new ArrayList<>();
                // When subscriptions are reported unsupported, the list stays empty and
                // onPurchased receives an empty list.
                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subResult = client.queryPurchases("subs");
                    // A nonzero code reports the error and returns before any acknowledgement.
                    if (subResult.getResponseCode() != 0) {
                        if (listener != null) {
                            listener.onPurchaseError(subResult.getResponseCode());
                        }
                        return;
                    }
                    if (subResult.getPurchasesList() != null) {
                        purchases.addAll(subResult.getPurchasesList());
                    }
                }

                List<Purchase> validPurchases = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    // Only purchases in state 1 go to the listener, but the full list, including
                    // other states, is acknowledged below.
                    boolean valid = purchase.getPurchaseState() == 1;
                    if (valid) {
                        validPurchases.add(purchase);
                    }
                }
                if (listener != null) {
                    listener.onPurchased(validPurchases);
                }
                applyPurchases(purchases);
            }
        });
    }

    public final void applyPurchases(List<Purchase> purchases) {
        acknowledgePurchases(purchases);
    }

    public void launchBillingFlow(final Activity activity, final SkuDetails skuDetails) {
        runAfterSetup(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams.Builder flowBuilder = BillingFlowParams
                        .newBuilder();
                flowBuilder.setSkuDetails(skuDetails);
                client.launchBillingFlow(activity, flowBuilder.build());
            }
        });
    }

    /**
     * Runs on the caller's thread with no callback. Unlike queryPurchases, it skips error codes
     * silently and reports nothing to a listener.
     */
    public final void refreshPurchasesAsync() {
        List<Purchase> purchases = new ArrayList<>();
        if (isSubscriptionSupported()) {
            Purchase.PurchasesResult subResult = client.queryPurchases("subs");
            if ((subResult.getResponseCode() == 0) && (subResult.getPurchasesList() != null)) {
                purchases.addAll(subResult.getPurchasesList());
            }
        }
        applyPurchases(purchases);
    }

    /**
     * Differs from runAfterSetup only by passing true, which stateListener receives as
     * refreshPurchases.
     */
    public void checkSubscriptionStatus() {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                refreshPurchasesAsync();
            }
        }, true);
    }

    public void setResultListenerInstance(PurchaseResultListener listener) {
        resultListener = listener;
    }

    /**
     * 连接Google Service
     *
     * @param runnable      连接成功后执行
     * @param needReconnect 传给连接状态监听器
     */
    public void connectThen(final Runnable runnable, final boolean needReconnect) {
        // Each call starts a new connection attempt; the waiting task runs later from the setup
        // callback, not within this call.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (stateListener != null) {
                    stateListener.onStateChanged(billingResult.getResponseCode(), needReconnect);
                }

                // Only code 0 runs the task.
                int code = billingResult.getResponseCode();
                if (code == 0) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }

            // A disconnect needs no handling here: the next runWhenReady call sees isReady false
            // and connects again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void querySkuDetailsAsync(final String type, final List<String> skuList,
                                     final SkuDetailsResponseListener listener,
                                     final boolean needReconnect) {

        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params =
                        SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(type);
                // The result goes straight to the caller's listener, which must be non-null or the
                // callback throws.
                client.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {

                                listener.onSkuDetailsResponse(billingResult, skuDetailsList);

                            }
                        });
            }
        };
        runWhenReady(queryRequest, needReconnect);
    }

    public final boolean isSubscriptionSupported() {
        // Code -1 also triggers checkSubscriptionStatus, which connects and re-reads purchases.
        // Every code other than 0 counts as unsupported.
        int responseCode = client.isFeatureSupported("subscriptions").getResponseCode();
        switch (responseCode) {
            case -1:
                checkSubscriptionStatus();
                return false;
            case 0:
                return true;
            case 7:
            case 8:
            case 12:
            default:
                return false;
        }
    }

    public final void acknowledgePurchases(List<Purchase> purchases) {

        // Sends one acknowledge request per purchase in the list; the response code is read but
        // not acted on.
        for (Purchase purchase : purchases) {
            AcknowledgePurchaseParams.Builder params =
                    AcknowledgePurchaseParams.newBuilder();
            params.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams acknowledgePurchaseParams = params.build();
            client.acknowledgePurchase(acknowledgePurchaseParams,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            billingResult.getResponseCode();


                        }
                    });
        }
    }

    /**
     * Registered on the client in the constructor; it is an inner class so it can reach
     * applyPurchases and resultListener.
     */
    public class PurchaseUpdateListener implements PurchasesUpdatedListener {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Code 0 with a list acknowledges and then reports the purchases. Code 0 with a null
            // list falls through to the final else and is reported as error 0.
            if (billingResult.getResponseCode() == 0
                    && purchases != null) {

                applyPurchases(purchases);

                if (resultListener != null) {
                    resultListener.onPurchased(purchases);
                }

            } else if (billingResult.getResponseCode() == 7) {
                // Code 7 re-reads owned subscriptions instead of notifying resultListener.
                checkSubscriptionStatus();

            } else if (billingResult.getResponseCode() == -1) {
                if (resultListener != null) {
                    resultListener.onError(billingResult.getResponseCode());
                }
            } else if (billingResult.getResponseCode() == 1) {
                //User canceled
                if (resultListener != null) {
                    resultListener.onCanceled();
                }
            } else {
                if (resultListener != null) {
                    resultListener.onError(billingResult.getResponseCode());
                }
            }
        }
    }
}
