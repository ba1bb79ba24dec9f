/*
 * Static entry point to billing that forwards each call to the BillingManager singleton. init must
 * run before the first getInstance call, because the manager builds its BillingClient from
 * appContext. querySkuDetails wraps the library's SkuDetailsResponseListener for the app's
 * SkuDetailsListener by copying the response code and debug message into a BillingResultInfo.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class BillingFacade {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void setStateListener(PurchaseStateListener listener) {
        BillingManager.getInstance().setStateListenerInstance(listener);
    }

    public static void queryPurchases(PurchaseListener listener) {
        BillingManager.getInstance().queryPurchases(listener);
    }

    public static void setResultListener(PurchaseResultListener listener) {
        BillingManager.getInstance().setResultListenerInstance(listener);
    }

    /**
     * 刷新购买记录
     */
    public static void refreshPurchases() {
        // Re-reads subscriptions and acknowledges them, connecting first if needed with
        // needReconnect set to true.
        BillingManager.getInstance().checkSubscriptionStatus();
    }

    public static void queryGooglePlayData(List<String> skuList, final SkuDetailsResponseListener listener, boolean needReconnect) {

        // The product type is fixed to "subs", so only subscription details are queried.
        BillingManager.getInstance().querySkuDetailsAsync("subs", skuList, listener, needReconnect);
    }

    public static void querySkuDetails(List<String> skuList, final SkuDetailsListener listener, boolean needReconnect) {
        queryGooglePlayData(skuList, (result, list) -> listener.onSkuDetailsResult(
                new BillingResultInfo(result.getResponseCode(), result.getDebugMessage()), list), needReconnect);
    }

    public static void launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {

        BillingManager.getInstance().launchBillingFlow(activity, skuDetails);
    }
}
